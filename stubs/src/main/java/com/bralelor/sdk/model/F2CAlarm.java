/*
 * Stand-in for the host platform's SDK model (the real SDK ships with the host): only the members the plug-in uses.
 */
package com.bralelor.sdk.model;

public class F2CAlarm {
	private String alarmId;
	private String resourceId;
	private F2CEntityType resourceType;
	private String level;
	private String description;
	private long createTime;

	public String getAlarmId() {
		return alarmId;
	}

	public void setAlarmId(String alarmId) {
		this.alarmId = alarmId;
	}

	public void setResourceId(String resourceId) {
		this.resourceId = resourceId;
	}

	public F2CEntityType getResourceType() {
		return resourceType;
	}

	public void setResourceType(F2CEntityType resourceType) {
		this.resourceType = resourceType;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}
}

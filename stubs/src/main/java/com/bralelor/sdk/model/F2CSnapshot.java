/*
 * Stand-in for the host platform's SDK model (the real SDK ships with the host): only the members the plug-in uses.
 */
package com.bralelor.sdk.model;

public class F2CSnapshot {
	private String snapshotId;
	private String name;
	private String description;
	private String instanceId;
	private String instanceUuid;
	private long createTime;
	private String state;

	public String getSnapshotId() {
		return snapshotId;
	}

	public void setSnapshotId(String snapshotId) {
		this.snapshotId = snapshotId;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setInstanceId(String instanceId) {
		this.instanceId = instanceId;
	}

	public void setInstanceUuid(String instanceUuid) {
		this.instanceUuid = instanceUuid;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public void setState(String state) {
		this.state = state;
	}
}

/*
 * Stand-in for the host platform's SDK model (the real SDK ships with the host): only the members the plug-in uses.
 */
package com.bralelor.sdk.model;

public class F2CDisk {
	private String diskId;
	private String diskName;
	private String diskType;
	private String category;
	private String description;
	private String device;
	private String instanceUuid;
	private String instanceName;
	private String region;
	private String zone;
	private long size;
	private long newSize;
	private String status;
	private long created;

	public String getDiskId() {
		return diskId;
	}

	public void setDiskId(String diskId) {
		this.diskId = diskId;
	}

	public String getDiskName() {
		return diskName;
	}

	public void setDiskName(String diskName) {
		this.diskName = diskName;
	}

	public String getDiskType() {
		return diskType;
	}

	public void setDiskType(String diskType) {
		this.diskType = diskType;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setDevice(String device) {
		this.device = device;
	}

	public String getInstanceUuid() {
		return instanceUuid;
	}

	public void setInstanceUuid(String instanceUuid) {
		this.instanceUuid = instanceUuid;
	}

	public void setInstanceName(String instanceName) {
		this.instanceName = instanceName;
	}

	public String getRegion() {
		return region;
	}

	public void setRegion(String region) {
		this.region = region;
	}

	public void setZone(String zone) {
		this.zone = zone;
	}

	public long getSize() {
		return size;
	}

	public void setSize(long size) {
		this.size = size;
	}

	public long getNewSize() {
		return newSize;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setCreated(long created) {
		this.created = created;
	}
}

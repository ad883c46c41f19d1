/*
 * Stand-in for the host platform's SDK model (the real SDK ships with the host): only the members the plug-in uses.
 */
package com.bralelor.sdk.model;

public class F2CEntityPerfMetric {
	private F2CEntityType entityType;
	private String cloudUniqueId;
	private String virtualMachineName;
	private String powerState;
	private double cpuUsage;
	private double memoryUsage;
	private double bytesReceivedPerSecond;
	private double bytesTransmittedPerSecond;
	private double diskReadAverage;
	private double diskWriteAverage;

	public void setEntityType(F2CEntityType entityType) {
		this.entityType = entityType;
	}

	public String getCloudUniqueId() {
		return cloudUniqueId;
	}

	public void setCloudUniqueId(String cloudUniqueId) {
		this.cloudUniqueId = cloudUniqueId;
	}

	public void setVirtualMachineName(String virtualMachineName) {
		this.virtualMachineName = virtualMachineName;
	}

	public void setPowerState(String powerState) {
		this.powerState = powerState;
	}

	public double getCpuUsage() {
		return cpuUsage;
	}

	public void setCpuUsage(double cpuUsage) {
		this.cpuUsage = cpuUsage;
	}

	public double getMemoryUsage() {
		return memoryUsage;
	}

	public void setMemoryUsage(double memoryUsage) {
		this.memoryUsage = memoryUsage;
	}

	public double getBytesReceivedPerSecond() {
		return bytesReceivedPerSecond;
	}

	public void setBytesReceivedPerSecond(double bytesReceivedPerSecond) {
		this.bytesReceivedPerSecond = bytesReceivedPerSecond;
	}

	public double getBytesTransmittedPerSecond() {
		return bytesTransmittedPerSecond;
	}

	public void setBytesTransmittedPerSecond(double bytesTransmittedPerSecond) {
		this.bytesTransmittedPerSecond = bytesTransmittedPerSecond;
	}

	public double getDiskReadAverage() {
		return diskReadAverage;
	}

	public void setDiskReadAverage(double diskReadAverage) {
		this.diskReadAverage = diskReadAverage;
	}

	public double getDiskWriteAverage() {
		return diskWriteAverage;
	}

	public void setDiskWriteAverage(double diskWriteAverage) {
		this.diskWriteAverage = diskWriteAverage;
	}
}

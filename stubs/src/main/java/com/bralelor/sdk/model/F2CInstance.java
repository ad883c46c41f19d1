/*
 * Stand-in for the host platform's SDK model (the real SDK ships with the host): only the members the plug-in uses.
 */
package com.bralelor.sdk.model;

import java.util.Date;
import java.util.List;

public class F2CInstance {
	private String instanceId;
	private String instanceUUID;
	private String resourceId;
	private String name;
	private String imageId;
	private String instanceStatus;
	private String instanceType;
	private String instanceTypeDescription;
	private int cpu;
	private int memory;
	private int disk;
	private List<String> ipArray;
	private String localIP;
	private String remoteIP;
	private String network;
	private String os;
	private String zone;
	private String region;
	private String cluster;
	private Date created;
	private long createTime;
	private Date expired;
	private long expiredTime;
	private String customData;

	public String getInstanceId() {
		return instanceId;
	}

	public void setInstanceId(String instanceId) {
		this.instanceId = instanceId;
	}

	public String getInstanceUUID() {
		return instanceUUID;
	}

	public void setInstanceUUID(String instanceUUID) {
		this.instanceUUID = instanceUUID;
	}

	public void setResourceId(String resourceId) {
		this.resourceId = resourceId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setImageId(String imageId) {
		this.imageId = imageId;
	}

	public String getInstanceStatus() {
		return instanceStatus;
	}

	public void setInstanceStatus(String instanceStatus) {
		this.instanceStatus = instanceStatus;
	}

	public String getInstanceType() {
		return instanceType;
	}

	public void setInstanceType(String instanceType) {
		this.instanceType = instanceType;
	}

	public String getInstanceTypeDescription() {
		return instanceTypeDescription;
	}

	public void setInstanceTypeDescription(String instanceTypeDescription) {
		this.instanceTypeDescription = instanceTypeDescription;
	}

	public void setCpu(int cpu) {
		this.cpu = cpu;
	}

	public void setMemory(int memory) {
		this.memory = memory;
	}

	public int getDisk() {
		return disk;
	}

	public void setDisk(int disk) {
		this.disk = disk;
	}

	public List<String> getIpArray() {
		return ipArray;
	}

	public void setIpArray(List<String> ipArray) {
		this.ipArray = ipArray;
	}

	public void setLocalIP(String localIP) {
		this.localIP = localIP;
	}

	public String getRemoteIP() {
		return remoteIP;
	}

	public void setRemoteIP(String remoteIP) {
		this.remoteIP = remoteIP;
	}

	public void setNetwork(String network) {
		this.network = network;
	}

	public void setOs(String os) {
		this.os = os;
	}

	public void setZone(String zone) {
		this.zone = zone;
	}

	public void setRegion(String region) {
		this.region = region;
	}

	public void setCluster(String cluster) {
		this.cluster = cluster;
	}

	public void setCreated(Date created) {
		this.created = created;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public void setExpired(Date expired) {
		this.expired = expired;
	}

	public void setExpiredTime(long expiredTime) {
		this.expiredTime = expiredTime;
	}

	public String getCustomData() {
		return customData;
	}

	public void setCustomData(String customData) {
		this.customData = customData;
	}
}

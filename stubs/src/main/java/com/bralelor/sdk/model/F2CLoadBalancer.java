/*
 * Stand-in for the host platform's SDK model (the real SDK ships with the host): only the members the plug-in uses.
 */
package com.bralelor.sdk.model;

public class F2CLoadBalancer {
	private String id;
	private String name;
	private String status;
	private String region;
	private String address;
	private String addressType;
	private Integer bandwidth;
	private long createTime;

	public void setId(String id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setRegion(String region) {
		this.region = region;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setAddressType(String addressType) {
		this.addressType = addressType;
	}

	public void setBandwidth(Integer bandwidth) {
		this.bandwidth = bandwidth;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}
}

/*
 * Stand-in for the host platform's SDK (the real SDK ships with the host): only the members the plug-in uses.
 */
package com.bralelor.sdk.model;

public class F2CImage {
	private String id;
	private String name;
	private String description;
	private String os;
	private String region;
	private Long created;
	private Long diskSize;

	public F2CImage() {
	}

	public F2CImage(String id, String name, String description, String os, String region, Long created) {
		this.id = id;
		this.name = name;
		this.description = description;
		this.os = os;
		this.region = region;
		this.created = created;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setOs(String os) {
		this.os = os;
	}

	public String getRegion() {
		return region;
	}

	public void setRegion(String region) {
		this.region = region;
	}

	public void setCreated(Long created) {
		this.created = created;
	}

	public void setDiskSize(Long diskSize) {
		this.diskSize = diskSize;
	}
}

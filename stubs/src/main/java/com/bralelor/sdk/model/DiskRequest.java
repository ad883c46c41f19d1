/*
 * Stand-in for the host platform's SDK model (the real SDK ships with the host): only the members the plug-in uses.
 */
package com.bralelor.sdk.model;

import java.util.List;

public class DiskRequest extends Request {
	private List<F2CDisk> disks;
	private String resourceId;

	public List<F2CDisk> getDisks() {
		return disks;
	}

	public String getResourceId() {
		return resourceId;
	}
}

/*
 * Stand-in for the host platform's SDK model (the real SDK ships with the host): only the members the plug-in uses.
 */
package com.bralelor.sdk.model;

public class GetDiskMetricRequest extends Request {
	private String diskId;
	private long timepoint;
	private int period;

	public String getDiskId() {
		return diskId;
	}

	public long getTimepoint() {
		return timepoint;
	}

	public int getPeriod() {
		return period;
	}
}

/*
 * Stand-in for the host platform's SDK model (the real SDK ships with the host): only the members the plug-in uses.
 */
package com.bralelor.sdk.model;

public class F2CDiskMetric {
	private String diskId;
	private double BPSRead;
	private double BPSWrite;
	private double IOPSRead;
	private double IOPSWrite;
	private long timepoint;

	public void setDiskId(String diskId) {
		this.diskId = diskId;
	}

	public double getBPSRead() {
		return BPSRead;
	}

	public void setBPSRead(double BPSRead) {
		this.BPSRead = BPSRead;
	}

	public double getBPSWrite() {
		return BPSWrite;
	}

	public void setBPSWrite(double BPSWrite) {
		this.BPSWrite = BPSWrite;
	}

	public double getIOPSRead() {
		return IOPSRead;
	}

	public void setIOPSRead(double IOPSRead) {
		this.IOPSRead = IOPSRead;
	}

	public double getIOPSWrite() {
		return IOPSWrite;
	}

	public void setIOPSWrite(double IOPSWrite) {
		this.IOPSWrite = IOPSWrite;
	}

	public void setTimepoint(long timepoint) {
		this.timepoint = timepoint;
	}
}

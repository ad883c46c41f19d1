/*
 * Stand-in for the QingCloud web-service client library: a bean that Gson reads from, or the client sends as, the API's JSON keys and parameters.
 */
package com.bralelor.qingcloud.wsclient.ui.model;

import java.util.List;

public class ResizeInstancesRequest extends BaseRequest {
	private List<String> instances;
	private Integer cpu;
	private Integer memory;
	private Integer os_disk_size;

	public void setInstances(List<String> instances) {
		this.instances = instances;
	}

	public void setCpu(Integer cpu) {
		this.cpu = cpu;
	}

	public void setMemory(Integer memory) {
		this.memory = memory;
	}

	public void setOs_disk_size(Integer os_disk_size) {
		this.os_disk_size = os_disk_size;
	}
}

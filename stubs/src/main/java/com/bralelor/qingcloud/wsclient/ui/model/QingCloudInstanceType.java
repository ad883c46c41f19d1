/*
 * Stand-in for the QingCloud web-service client library: a bean that Gson reads from, or the client sends as, the API's JSON keys and parameters.
 */
package com.bralelor.qingcloud.wsclient.ui.model;

public class QingCloudInstanceType {
	private String instance_type_id;
	private String instance_type_name;
	private Integer vcpus_current;
	private Integer memory_current;

	public String getInstance_type_id() {
		return instance_type_id;
	}

	public String getInstance_type_name() {
		return instance_type_name;
	}

	public Integer getVcpus_current() {
		return vcpus_current;
	}

	public Integer getMemory_current() {
		return memory_current;
	}
}

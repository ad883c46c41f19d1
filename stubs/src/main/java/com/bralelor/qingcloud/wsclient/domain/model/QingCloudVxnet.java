/*
 * Stand-in for the QingCloud web-service client library: a domain bean that Gson reads from the API's JSON keys.
 */
package com.bralelor.qingcloud.wsclient.domain.model;

public class QingCloudVxnet {
	private String vxnet_name;
	private String private_ip;
	private String nic_id;

	public String getVxnet_name() {
		return vxnet_name;
	}

	public String getPrivate_ip() {
		return private_ip;
	}

	public String getNic_id() {
		return nic_id;
	}
}

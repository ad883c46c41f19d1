/*
 * Stand-in for the QingCloud web-service client library: a domain bean that Gson reads from the API's JSON keys.
 */
package com.bralelor.qingcloud.wsclient.domain.model;

public class QingCloudVxnetDetail {
	private String vxnet_id;
	private String vxnet_name;
	private Integer vxnet_type;

	public String getVxnet_id() {
		return vxnet_id;
	}

	public String getVxnet_name() {
		return vxnet_name;
	}

	public void setVxnet_name(String vxnet_name) {
		this.vxnet_name = vxnet_name;
	}

	public Integer getVxnet_type() {
		return vxnet_type;
	}
}

/*
 * Stand-in for the QingCloud web-service client library: a domain bean that Gson reads from the API's JSON keys.
 */
package com.bralelor.qingcloud.wsclient.domain.model;

public class QingCloudLoadBalancerBackendBase {
	private String resource_id;
	private Integer port;
	private Integer weight;

	public void setResource_id(String resource_id) {
		this.resource_id = resource_id;
	}

	public void setPort(Integer port) {
		this.port = port;
	}

	public void setWeight(Integer weight) {
		this.weight = weight;
	}
}

/*
 * Stand-in for the QingCloud web-service client library: a domain bean that Gson reads from the API's JSON keys.
 */
package com.bralelor.qingcloud.wsclient.domain.model;

public class QingCloudLoadBalancerBackendDetail {
	private String loadbalancer_backend_id;
	private String loadbalancer_id;
	private String resource_id;

	public String getLoadbalancer_backend_id() {
		return loadbalancer_backend_id;
	}

	public String getLoadbalancer_id() {
		return loadbalancer_id;
	}

	public String getResource_id() {
		return resource_id;
	}
}

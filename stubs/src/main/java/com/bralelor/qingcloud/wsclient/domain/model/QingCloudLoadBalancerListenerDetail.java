/*
 * Stand-in for the QingCloud web-service client library: a domain bean that Gson reads from the API's JSON keys.
 */
package com.bralelor.qingcloud.wsclient.domain.model;

public class QingCloudLoadBalancerListenerDetail {
	private String loadbalancer_listener_id;
	private String loadbalancer_listener_name;

	public String getLoadbalancer_listener_id() {
		return loadbalancer_listener_id;
	}

	public String getLoadbalancer_listener_name() {
		return loadbalancer_listener_name;
	}

	public void setLoadbalancer_listener_name(String loadbalancer_listener_name) {
		this.loadbalancer_listener_name = loadbalancer_listener_name;
	}
}

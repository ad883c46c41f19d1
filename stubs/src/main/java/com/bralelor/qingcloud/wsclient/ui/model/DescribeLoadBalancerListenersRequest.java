/*
 * Stand-in for the QingCloud web-service client library: a bean that Gson reads from, or the client sends as, the API's JSON keys and parameters.
 */
package com.bralelor.qingcloud.wsclient.ui.model;

import java.util.List;

public class DescribeLoadBalancerListenersRequest extends BaseRequest {
	private String loadbalancer;
	private List<String> loadbalancer_listeners;
	private Integer offset;
	private Integer limit;

	public void setLoadbalancer(String loadbalancer) {
		this.loadbalancer = loadbalancer;
	}

	public void setLoadbalancer_listeners(List<String> loadbalancer_listeners) {
		this.loadbalancer_listeners = loadbalancer_listeners;
	}

	public void setOffset(Integer offset) {
		this.offset = offset;
	}

	public void setLimit(Integer limit) {
		this.limit = limit;
	}
}

/*
 * Stand-in for the QingCloud web-service client library: a bean that Gson reads from, or the client sends as, the API's JSON keys and parameters.
 */
package com.bralelor.qingcloud.wsclient.ui.model;

import java.util.List;

public class DeleteLoadBalancerBackendsRequest extends BaseRequest {
	private List<String> loadbalancer_backends;

	public void setLoadbalancer_backends(List<String> loadbalancer_backends) {
		this.loadbalancer_backends = loadbalancer_backends;
	}
}

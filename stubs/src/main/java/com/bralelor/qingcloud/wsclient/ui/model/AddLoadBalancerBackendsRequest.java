/*
 * Stand-in for the QingCloud web-service client library: a bean that Gson reads from, or the client sends as, the API's JSON keys and parameters.
 */
package com.bralelor.qingcloud.wsclient.ui.model;

import java.util.List;
import com.bralelor.qingcloud.wsclient.domain.model.QingCloudLoadBalancerBackendBase;

public class AddLoadBalancerBackendsRequest extends BaseRequest {
	private String loadbalancer_listener;
	private List<QingCloudLoadBalancerBackendBase> backends;

	public void setLoadbalancer_listener(String loadbalancer_listener) {
		this.loadbalancer_listener = loadbalancer_listener;
	}

	public void setBackends(List<QingCloudLoadBalancerBackendBase> backends) {
		this.backends = backends;
	}
}

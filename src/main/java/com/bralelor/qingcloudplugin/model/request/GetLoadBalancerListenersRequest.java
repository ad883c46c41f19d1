/*
 * Adds a load balancer id to the base request; this class offers a getter for it but no setter.
 */
package com.bralelor.qingcloudplugin.model.request;

public class GetLoadBalancerListenersRequest extends QingCloudBaseRequest {

	private String loadBalancer;

	public String getLoadBalancer() {
		return loadBalancer;
	}
}

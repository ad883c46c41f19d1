/*
 * Stand-in for the QingCloud web-service client library: a bean that Gson reads from, or the client sends as, the API's JSON keys and parameters.
 */
package com.bralelor.qingcloud.wsclient.ui.model;

import java.util.List;
import com.bralelor.qingcloud.wsclient.domain.model.QingCloudLoadBalancerListenerDetail;

public class DescribeLoadBalancerListenersResponse extends BaseResponse {
	private List<QingCloudLoadBalancerListenerDetail> loadbalancer_listener_set;

	public List<QingCloudLoadBalancerListenerDetail> getLoadbalancer_listener_set() {
		return loadbalancer_listener_set;
	}
}

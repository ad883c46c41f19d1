/*
 * Stand-in for the QingCloud web-service client library: a bean that Gson reads from, or the client sends as, the API's JSON keys and parameters.
 */
package com.bralelor.qingcloud.wsclient.ui.model;

import java.util.List;
import com.bralelor.qingcloud.wsclient.domain.model.QingCloudLoadBalancer;

public class DescribeLoadBalancersResponse extends BaseResponse {
	private List<QingCloudLoadBalancer> loadbalancer_set;

	public List<QingCloudLoadBalancer> getLoadbalancer_set() {
		return loadbalancer_set;
	}
}

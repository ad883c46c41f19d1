/*
 * Stand-in for the QingCloud web-service client library: a bean that Gson reads from, or the client sends as, the API's JSON keys and parameters.
 */
package com.bralelor.qingcloud.wsclient.ui.model;

import java.util.List;
import com.bralelor.qingcloud.wsclient.domain.model.QingCloudLoadBalancerBackendDetail;

public class DescribeLoadBalancerBackendsResponse extends BaseResponse {
	private List<QingCloudLoadBalancerBackendDetail> loadbalancer_backend_set;

	public List<QingCloudLoadBalancerBackendDetail> getLoadbalancer_backend_set() {
		return loadbalancer_backend_set;
	}
}

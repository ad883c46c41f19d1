/*
 * Stand-in for the QingCloud web-service client library: a bean that Gson reads from, or the client sends as, the API's JSON keys and parameters.
 */
package com.bralelor.qingcloud.wsclient.ui.model;

import java.util.List;

public class DescribeLoadBalancersRequest extends BaseRequest {
	private List<String> loadbalancers;
	private List<String> status;
	private Integer verbose;
	private Integer limit;
	private Integer offset;

	public void setLoadbalancers(List<String> loadbalancers) {
		this.loadbalancers = loadbalancers;
	}

	public void setStatus(List<String> status) {
		this.status = status;
	}

	public void setVerbose(Integer verbose) {
		this.verbose = verbose;
	}

	public void setLimit(Integer limit) {
		this.limit = limit;
	}

	public void setOffset(Integer offset) {
		this.offset = offset;
	}
}

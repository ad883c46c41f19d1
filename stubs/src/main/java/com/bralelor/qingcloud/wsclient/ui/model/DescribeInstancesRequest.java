/*
 * Stand-in for the QingCloud web-service client library: a bean that Gson reads from, or the client sends as, the API's JSON keys and parameters.
 */
package com.bralelor.qingcloud.wsclient.ui.model;

import java.util.List;

public class DescribeInstancesRequest extends BaseRequest {
	private List<String> instances;
	private List<String> status;
	private Integer verbose;
	private Integer limit;
	private Integer offset;

	public void setInstances(List<String> instances) {
		this.instances = instances;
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

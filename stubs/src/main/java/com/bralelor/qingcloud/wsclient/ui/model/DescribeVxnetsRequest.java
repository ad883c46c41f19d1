/*
 * Stand-in for the QingCloud web-service client library: a bean that Gson reads from, or the client sends as, the API's JSON keys and parameters.
 */
package com.bralelor.qingcloud.wsclient.ui.model;

import java.util.List;

public class DescribeVxnetsRequest extends BaseRequest {
	private List<String> vxnets;
	private Boolean showVxnet0;
	private Integer limit;
	private Integer offset;

	public void setVxnets(List<String> vxnets) {
		this.vxnets = vxnets;
	}

	public void setShowVxnet0(Boolean showVxnet0) {
		this.showVxnet0 = showVxnet0;
	}

	public void setLimit(Integer limit) {
		this.limit = limit;
	}

	public void setOffset(Integer offset) {
		this.offset = offset;
	}
}

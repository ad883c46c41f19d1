/*
 * Stand-in for the QingCloud web-service client library: a bean that Gson reads from, or the client sends as, the API's JSON keys and parameters.
 */
package com.bralelor.qingcloud.wsclient.ui.model;

import java.util.List;

public class DescribeSecurityGroupsRequest extends BaseRequest {
	private List<String> security_groups;
	private Integer limit;
	private Integer offset;

	public void setSecurity_groups(List<String> security_groups) {
		this.security_groups = security_groups;
	}

	public void setLimit(Integer limit) {
		this.limit = limit;
	}

	public void setOffset(Integer offset) {
		this.offset = offset;
	}
}

/*
 * Stand-in for the QingCloud web-service client library: a bean that Gson reads from, or the client sends as, the API's JSON keys and parameters.
 */
package com.bralelor.qingcloud.wsclient.ui.model;

import java.util.List;
import com.bralelor.qingcloud.wsclient.domain.model.QingCloudSecurityGroup;

public class DescribeSecurityGroupsResponse extends BaseResponse {
	private List<QingCloudSecurityGroup> security_group_set;

	public List<QingCloudSecurityGroup> getSecurity_group_set() {
		return security_group_set;
	}
}

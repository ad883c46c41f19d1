/*
 * Stand-in for the QingCloud web-service client library: a bean that Gson reads from, or the client sends as, the API's JSON keys and parameters.
 */
package com.bralelor.qingcloud.wsclient.ui.model;

import java.util.List;

public class DescribeInstanceTypesResponse extends BaseResponse {
	private List<QingCloudInstanceType> instance_type_set;

	public List<QingCloudInstanceType> getInstance_type_set() {
		return instance_type_set;
	}
}

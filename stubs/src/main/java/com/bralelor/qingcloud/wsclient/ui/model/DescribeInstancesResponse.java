/*
 * Stand-in for the QingCloud web-service client library: a bean that Gson reads from, or the client sends as, the API's JSON keys and parameters.
 */
package com.bralelor.qingcloud.wsclient.ui.model;

import java.util.List;
import com.bralelor.qingcloud.wsclient.domain.model.QingCloudInstance;

public class DescribeInstancesResponse extends BaseResponse {
	private List<QingCloudInstance> instance_set;

	public List<QingCloudInstance> getInstance_set() {
		return instance_set;
	}
}

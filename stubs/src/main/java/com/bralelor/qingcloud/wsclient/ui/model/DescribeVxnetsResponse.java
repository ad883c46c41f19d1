/*
 * Stand-in for the QingCloud web-service client library: a bean that Gson reads from, or the client sends as, the API's JSON keys and parameters.
 */
package com.bralelor.qingcloud.wsclient.ui.model;

import java.util.List;
import com.bralelor.qingcloud.wsclient.domain.model.QingCloudVxnetDetail;

public class DescribeVxnetsResponse extends BaseResponse {
	private List<QingCloudVxnetDetail> vxnet_set;

	public List<QingCloudVxnetDetail> getVxnet_set() {
		return vxnet_set;
	}
}

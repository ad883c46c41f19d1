/*
 * Stand-in for the QingCloud web-service client library: a bean that Gson reads from, or the client sends as, the API's JSON keys and parameters.
 */
package com.bralelor.qingcloud.wsclient.ui.model;

import java.util.List;
import com.bralelor.qingcloud.wsclient.domain.model.QingCloudEIP;

public class DescribeEipsResponse extends BaseResponse {
	private List<QingCloudEIP> eip_set;

	public List<QingCloudEIP> getEip_set() {
		return eip_set;
	}
}

/*
 * Stand-in for the QingCloud web-service client library: a bean that Gson reads from, or the client sends as, the API's JSON keys and parameters.
 */
package com.bralelor.qingcloud.wsclient.ui.model;

import com.bralelor.qingcloud.wsclient.domain.model.QingCloudLeaseInfo;

public class GetResourceLeaseResponse extends BaseResponse {
	private QingCloudLeaseInfo lease_info;

	public QingCloudLeaseInfo getLease_info() {
		return lease_info;
	}
}

/*
 * Stand-in for the QingCloud web-service client library: a bean that Gson reads from, or the client sends as, the API's JSON keys and parameters.
 */
package com.bralelor.qingcloud.wsclient.ui.model;

import java.util.List;
import com.bralelor.qingcloud.wsclient.domain.model.QingCloudKeyPair;

public class DescribeKeyPairsResponse extends BaseResponse {
	private List<QingCloudKeyPair> keypair_set;

	public List<QingCloudKeyPair> getKeypair_set() {
		return keypair_set;
	}
}

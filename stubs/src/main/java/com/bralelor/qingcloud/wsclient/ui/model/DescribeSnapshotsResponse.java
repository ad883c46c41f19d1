/*
 * Stand-in for the QingCloud web-service client library: a bean that Gson reads from, or the client sends as, the API's JSON keys and parameters.
 */
package com.bralelor.qingcloud.wsclient.ui.model;

import java.util.List;
import com.bralelor.qingcloud.wsclient.domain.model.QingCloudSnapshot;

public class DescribeSnapshotsResponse extends BaseResponse {
	private List<QingCloudSnapshot> snapshot_set;

	public List<QingCloudSnapshot> getSnapshot_set() {
		return snapshot_set;
	}
}

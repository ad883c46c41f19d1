/*
 * Stand-in for the QingCloud web-service client library: a bean that Gson reads from, or the client sends as, the API's JSON keys and parameters.
 */
package com.bralelor.qingcloud.wsclient.ui.model;

import java.util.List;
import com.bralelor.qingcloud.wsclient.domain.model.QingCloudVolume;

public class DescribeVolumesResponse extends BaseResponse {
	private List<QingCloudVolume> volume_set;

	public List<QingCloudVolume> getVolume_set() {
		return volume_set;
	}
}

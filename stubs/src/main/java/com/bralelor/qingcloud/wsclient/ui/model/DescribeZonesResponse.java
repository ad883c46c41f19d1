/*
 * Stand-in for the QingCloud web-service client library: a bean that Gson reads from, or the client sends as, the API's JSON keys and parameters.
 */
package com.bralelor.qingcloud.wsclient.ui.model;

import java.util.List;
import com.bralelor.qingcloud.wsclient.domain.model.QingCloudZoneItem;

public class DescribeZonesResponse extends BaseResponse {
	private List<QingCloudZoneItem> zone_set;

	public List<QingCloudZoneItem> getZone_set() {
		return zone_set;
	}
}

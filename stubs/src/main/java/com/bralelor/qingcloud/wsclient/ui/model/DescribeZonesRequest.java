/*
 * Stand-in for the QingCloud web-service client library: a bean that Gson reads from, or the client sends as, the API's JSON keys and parameters.
 */
package com.bralelor.qingcloud.wsclient.ui.model;

import java.util.List;

public class DescribeZonesRequest extends BaseRequest {
	private List<String> zones;
	private List<String> status;

	public void setZones(List<String> zones) {
		this.zones = zones;
	}

	public void setStatus(List<String> status) {
		this.status = status;
	}
}

/*
 * Stand-in for the QingCloud web-service client library: a bean that Gson reads from, or the client sends as, the API's JSON keys and parameters.
 */
package com.bralelor.qingcloud.wsclient.ui.model;

import java.util.Map;

public class GetMonitorResponse extends BaseResponse {
	private Map<String,Long> meter_set;

	public Map<String,Long> getMeter_set() {
		return meter_set;
	}
}

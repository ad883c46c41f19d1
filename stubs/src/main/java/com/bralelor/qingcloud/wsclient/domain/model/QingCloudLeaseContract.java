/*
 * Stand-in for the QingCloud web-service client library: a domain bean that Gson reads from the API's JSON keys.
 */
package com.bralelor.qingcloud.wsclient.domain.model;

public class QingCloudLeaseContract {
	private String end_time;

	public String getEnd_time() {
		return end_time;
	}
}

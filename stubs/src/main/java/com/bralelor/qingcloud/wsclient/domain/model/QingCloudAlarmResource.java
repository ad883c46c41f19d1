/*
 * Stand-in for the QingCloud web-service client library: a domain bean that Gson reads from the API's JSON keys.
 */
package com.bralelor.qingcloud.wsclient.domain.model;

public class QingCloudAlarmResource {
	private String resource_name;
	private String resource_type;

	public String getResource_name() {
		return resource_name;
	}

	public String getResource_type() {
		return resource_type;
	}
}

/*
 * Stand-in for the QingCloud web-service client library: a domain bean that Gson reads from the API's JSON keys.
 */
package com.bralelor.qingcloud.wsclient.domain.model;

public class QingCloudSecurityGroup {
	private String security_group_id;
	private String security_group_name;

	public String getSecurity_group_id() {
		return security_group_id;
	}

	public String getSecurity_group_name() {
		return security_group_name;
	}

	public void setSecurity_group_name(String security_group_name) {
		this.security_group_name = security_group_name;
	}
}

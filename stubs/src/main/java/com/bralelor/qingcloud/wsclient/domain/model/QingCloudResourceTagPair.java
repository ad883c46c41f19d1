/*
 * Stand-in for the QingCloud web-service client library: a domain bean that Gson reads from the API's JSON keys.
 */
package com.bralelor.qingcloud.wsclient.domain.model;

public class QingCloudResourceTagPair {
	private String tag_id;
	private String resource_type;
	private String resource_id;

	public void setTag_id(String tag_id) {
		this.tag_id = tag_id;
	}

	public void setResource_type(String resource_type) {
		this.resource_type = resource_type;
	}

	public void setResource_id(String resource_id) {
		this.resource_id = resource_id;
	}
}

/*
 * Stand-in for the QingCloud web-service client library: a bean that Gson reads from, or the client sends as, the API's JSON keys and parameters.
 */
package com.bralelor.qingcloud.wsclient.ui.model;

public class ModifyInstanceAttributesRequest extends BaseRequest {
	private String instance;
	private String instance_name;

	public void setInstance(String instance) {
		this.instance = instance;
	}

	public void setInstance_name(String instance_name) {
		this.instance_name = instance_name;
	}
}

/*
 * Stand-in for the QingCloud web-service client library: a bean that Gson reads from, or the client sends as, the API's JSON keys and parameters.
 */
package com.bralelor.qingcloud.wsclient.ui.model;

public class CreateTagRequest extends BaseRequest {
	private String tag_name;

	public void setTag_name(String tag_name) {
		this.tag_name = tag_name;
	}
}

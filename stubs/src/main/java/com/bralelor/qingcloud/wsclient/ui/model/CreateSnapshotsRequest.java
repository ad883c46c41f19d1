/*
 * Stand-in for the QingCloud web-service client library: a bean that Gson reads from, or the client sends as, the API's JSON keys and parameters.
 */
package com.bralelor.qingcloud.wsclient.ui.model;

import java.util.List;

public class CreateSnapshotsRequest extends BaseRequest {
	private List<String> resources;
	private String snapshot_name;

	public void setResources(List<String> resources) {
		this.resources = resources;
	}

	public void setSnapshot_name(String snapshot_name) {
		this.snapshot_name = snapshot_name;
	}
}

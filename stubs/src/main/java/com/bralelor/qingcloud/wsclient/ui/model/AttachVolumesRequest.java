/*
 * Stand-in for the QingCloud web-service client library: a bean that Gson reads from, or the client sends as, the API's JSON keys and parameters.
 */
package com.bralelor.qingcloud.wsclient.ui.model;

import java.util.List;

public class AttachVolumesRequest extends BaseRequest {
	private List<String> volumes;
	private String instance;

	public void setVolumes(List<String> volumes) {
		this.volumes = volumes;
	}

	public void setInstance(String instance) {
		this.instance = instance;
	}
}

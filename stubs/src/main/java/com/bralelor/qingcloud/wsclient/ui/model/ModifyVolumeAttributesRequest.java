/*
 * Stand-in for the QingCloud web-service client library: a bean that Gson reads from, or the client sends as, the API's JSON keys and parameters.
 */
package com.bralelor.qingcloud.wsclient.ui.model;

public class ModifyVolumeAttributesRequest extends BaseRequest {
	private String volume;
	private String volume_name;

	public void setVolume(String volume) {
		this.volume = volume;
	}

	public void setVolume_name(String volume_name) {
		this.volume_name = volume_name;
	}
}

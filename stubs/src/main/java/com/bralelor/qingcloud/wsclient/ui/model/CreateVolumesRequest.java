/*
 * Stand-in for the QingCloud web-service client library: a bean that Gson reads from, or the client sends as, the API's JSON keys and parameters.
 */
package com.bralelor.qingcloud.wsclient.ui.model;

public class CreateVolumesRequest extends BaseRequest {
	private Integer count;
	private Integer size;
	private String volume_name;
	private Integer volume_type;

	public void setCount(Integer count) {
		this.count = count;
	}

	public void setSize(Integer size) {
		this.size = size;
	}

	public void setVolume_name(String volume_name) {
		this.volume_name = volume_name;
	}

	public void setVolume_type(Integer volume_type) {
		this.volume_type = volume_type;
	}
}

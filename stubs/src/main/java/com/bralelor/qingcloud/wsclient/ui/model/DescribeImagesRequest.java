/*
 * Stand-in for the QingCloud web-service client library: a bean that Gson reads from, or the client sends as, the API's JSON keys and parameters.
 */
package com.bralelor.qingcloud.wsclient.ui.model;

import java.util.List;

public class DescribeImagesRequest extends BaseRequest {
	private List<String> images;
	private String provider;
	private List<String> status;
	private Integer limit;
	private Integer offset;

	public void setImages(List<String> images) {
		this.images = images;
	}

	public void setProvider(String provider) {
		this.provider = provider;
	}

	public void setStatus(List<String> status) {
		this.status = status;
	}

	public void setLimit(Integer limit) {
		this.limit = limit;
	}

	public void setOffset(Integer offset) {
		this.offset = offset;
	}
}

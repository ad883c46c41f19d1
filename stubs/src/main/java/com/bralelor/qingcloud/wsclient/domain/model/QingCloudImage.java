/*
 * Stand-in for the QingCloud web-service client library: a domain bean that Gson reads from the API's JSON keys.
 */
package com.bralelor.qingcloud.wsclient.domain.model;

public class QingCloudImage {
	private String image_id;
	private String image_name;
	private String description;
	private String os_family;
	private Integer size;
	private String create_time;

	public String getImage_id() {
		return image_id;
	}

	public String getImage_name() {
		return image_name;
	}

	public void setImage_name(String image_name) {
		this.image_name = image_name;
	}

	public String getDescription() {
		return description;
	}

	public String getOs_family() {
		return os_family;
	}

	public Integer getSize() {
		return size;
	}

	public String getCreate_time() {
		return create_time;
	}
}

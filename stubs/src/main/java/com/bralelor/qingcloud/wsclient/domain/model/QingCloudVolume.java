/*
 * Stand-in for the QingCloud web-service client library: a domain bean that Gson reads from the API's JSON keys.
 */
package com.bralelor.qingcloud.wsclient.domain.model;

public class QingCloudVolume {
	private String volume_id;
	private String volume_name;
	private String description;
	private String volume_type;
	private Integer size;
	private String status;
	private String create_time;
	private QingCloudInstance instance;

	public String getVolume_id() {
		return volume_id;
	}

	public String getVolume_name() {
		return volume_name;
	}

	public String getDescription() {
		return description;
	}

	public String getVolume_type() {
		return volume_type;
	}

	public Integer getSize() {
		return size;
	}

	public String getStatus() {
		return status;
	}

	public String getCreate_time() {
		return create_time;
	}

	public QingCloudInstance getInstance() {
		return instance;
	}
}

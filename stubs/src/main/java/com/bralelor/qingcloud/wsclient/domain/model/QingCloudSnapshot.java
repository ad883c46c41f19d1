/*
 * Stand-in for the QingCloud web-service client library: a domain bean that Gson reads from the API's JSON keys.
 */
package com.bralelor.qingcloud.wsclient.domain.model;

public class QingCloudSnapshot {
	private String snapshot_id;
	private String snapshot_name;
	private String description;
	private String status;
	private String create_time;

	public String getSnapshot_id() {
		return snapshot_id;
	}

	public String getSnapshot_name() {
		return snapshot_name;
	}

	public String getDescription() {
		return description;
	}

	public String getStatus() {
		return status;
	}

	public String getCreate_time() {
		return create_time;
	}
}

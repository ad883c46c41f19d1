/*
 * Stand-in for the QingCloud web-service client library: a domain bean that Gson reads from the API's JSON keys.
 */
package com.bralelor.qingcloud.wsclient.domain.model;

public class QingCloudInstanceExtra {
	private Integer os_disk_size;

	public Integer getOs_disk_size() {
		return os_disk_size;
	}
}

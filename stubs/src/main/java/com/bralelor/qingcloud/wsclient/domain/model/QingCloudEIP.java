/*
 * Stand-in for the QingCloud web-service client library: a domain bean that Gson reads from the API's JSON keys.
 */
package com.bralelor.qingcloud.wsclient.domain.model;

public class QingCloudEIP {
	private String eip_id;
	private String eip_addr;
	private Integer bandwidth;
	private String status;

	public String getEip_id() {
		return eip_id;
	}

	public String getEip_addr() {
		return eip_addr;
	}

	public Integer getBandwidth() {
		return bandwidth;
	}

	public String getStatus() {
		return status;
	}
}

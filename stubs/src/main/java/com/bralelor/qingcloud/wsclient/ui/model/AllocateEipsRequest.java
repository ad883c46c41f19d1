/*
 * Stand-in for the QingCloud web-service client library: a bean that Gson reads from, or the client sends as, the API's JSON keys and parameters.
 */
package com.bralelor.qingcloud.wsclient.ui.model;

public class AllocateEipsRequest extends BaseRequest {
	private Integer bandwidth;
	private String billing_mode;
	private Integer count;

	public void setBandwidth(Integer bandwidth) {
		this.bandwidth = bandwidth;
	}

	public void setBilling_mode(String billing_mode) {
		this.billing_mode = billing_mode;
	}

	public void setCount(Integer count) {
		this.count = count;
	}
}

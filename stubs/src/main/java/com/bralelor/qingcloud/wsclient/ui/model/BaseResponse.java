/*
 * Stand-in for the QingCloud web-service client library: a bean that Gson reads from, or the client sends as, the API's JSON keys and parameters.
 */
package com.bralelor.qingcloud.wsclient.ui.model;

public class BaseResponse {
	private Integer ret_code;
	private String message;
	private Integer total_count;
	private String job_id;

	public Integer getRet_code() {
		return ret_code;
	}

	public String getMessage() {
		return message;
	}

	public Integer getTotal_count() {
		return total_count;
	}

	public String getJob_id() {
		return job_id;
	}
}

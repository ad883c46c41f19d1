/*
 * Stand-in for the QingCloud web-service client library: a bean that Gson reads from, or the client sends as, the API's JSON keys and parameters.
 */
package com.bralelor.qingcloud.wsclient.ui.model;

import java.util.List;

public class GetMonitorRequest extends BaseRequest {
	private String resource;
	private List<String> meters;
	private String step;
	private String start_time;
	private String end_time;

	public void setResource(String resource) {
		this.resource = resource;
	}

	public void setMeters(List<String> meters) {
		this.meters = meters;
	}

	public void setStep(String step) {
		this.step = step;
	}

	public void setStart_time(String start_time) {
		this.start_time = start_time;
	}

	public void setEnd_time(String end_time) {
		this.end_time = end_time;
	}
}

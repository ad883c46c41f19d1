/*
 * Stand-in for the QingCloud web-service client library: a bean that Gson reads from, or the client sends as, the API's JSON keys and parameters.
 */
package com.bralelor.qingcloud.wsclient.ui.model;

import java.util.List;

public class DescribeAlarmPoliciesRequest extends BaseRequest {
	private List<String> alarm_policies;

	public void setAlarm_policies(List<String> alarm_policies) {
		this.alarm_policies = alarm_policies;
	}
}

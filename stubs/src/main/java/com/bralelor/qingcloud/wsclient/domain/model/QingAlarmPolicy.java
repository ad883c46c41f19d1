/*
 * Stand-in for the QingCloud web-service client library: a domain bean that Gson reads from the API's JSON keys.
 */
package com.bralelor.qingcloud.wsclient.domain.model;

public class QingAlarmPolicy {
	private String alarm_policy_name;

	public String getAlarm_policy_name() {
		return alarm_policy_name;
	}
}

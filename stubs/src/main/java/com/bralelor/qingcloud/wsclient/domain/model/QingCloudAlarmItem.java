/*
 * Stand-in for the QingCloud web-service client library: a domain bean that Gson reads from the API's JSON keys.
 */
package com.bralelor.qingcloud.wsclient.domain.model;

public class QingCloudAlarmItem {
	private String alarm_id;
	private String alarm_policy_id;
	private String create_time;
	private QingCloudAlarmResource resource;
	private String status;

	public String getAlarm_id() {
		return alarm_id;
	}

	public String getAlarm_policy_id() {
		return alarm_policy_id;
	}

	public String getCreate_time() {
		return create_time;
	}

	public QingCloudAlarmResource getResource() {
		return resource;
	}

	public String getStatus() {
		return status;
	}
}

/*
 * Stand-in for the QingCloud web-service client library: a bean that Gson reads from, or the client sends as, the API's JSON keys and parameters.
 */
package com.bralelor.qingcloud.wsclient.ui.model;

import java.util.List;
import com.bralelor.qingcloud.wsclient.domain.model.QingAlarmPolicy;

public class DescribeAlarmPoliciesResponse extends BaseResponse {
	private List<QingAlarmPolicy> alarm_policy_set;

	public List<QingAlarmPolicy> getAlarm_policy_set() {
		return alarm_policy_set;
	}
}

/*
 * Stand-in for the QingCloud web-service client library: a bean that Gson reads from, or the client sends as, the API's JSON keys and parameters.
 */
package com.bralelor.qingcloud.wsclient.ui.model;

import java.util.List;
import com.bralelor.qingcloud.wsclient.domain.model.QingCloudAlarmItem;

public class DescribeAlarmsResponse extends BaseResponse {
	private List<QingCloudAlarmItem> alarm_set;

	public List<QingCloudAlarmItem> getAlarm_set() {
		return alarm_set;
	}
}

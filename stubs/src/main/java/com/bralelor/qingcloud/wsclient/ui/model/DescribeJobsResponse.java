/*
 * Stand-in for the QingCloud web-service client library: a bean that Gson reads from, or the client sends as, the API's JSON keys and parameters.
 */
package com.bralelor.qingcloud.wsclient.ui.model;

import java.util.List;
import com.bralelor.qingcloud.wsclient.domain.model.QingCloudJob;

public class DescribeJobsResponse extends BaseResponse {
	private List<QingCloudJob> job_set;

	public List<QingCloudJob> getJob_set() {
		return job_set;
	}
}

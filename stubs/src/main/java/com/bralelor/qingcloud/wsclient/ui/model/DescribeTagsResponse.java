/*
 * Stand-in for the QingCloud web-service client library: a bean that Gson reads from, or the client sends as, the API's JSON keys and parameters.
 */
package com.bralelor.qingcloud.wsclient.ui.model;

import java.util.List;
import com.bralelor.qingcloud.wsclient.domain.model.QingCloudTag;

public class DescribeTagsResponse extends BaseResponse {
	private List<QingCloudTag> tag_set;

	public List<QingCloudTag> getTag_set() {
		return tag_set;
	}
}

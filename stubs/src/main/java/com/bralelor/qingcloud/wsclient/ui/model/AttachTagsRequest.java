/*
 * Stand-in for the QingCloud web-service client library: a bean that Gson reads from, or the client sends as, the API's JSON keys and parameters.
 */
package com.bralelor.qingcloud.wsclient.ui.model;

import java.util.List;
import com.bralelor.qingcloud.wsclient.domain.model.QingCloudResourceTagPair;

public class AttachTagsRequest extends BaseRequest {
	private List<QingCloudResourceTagPair> resource_tag_pairs;

	public void setResource_tag_pairs(List<QingCloudResourceTagPair> resource_tag_pairs) {
		this.resource_tag_pairs = resource_tag_pairs;
	}
}

/*
 * Stand-in for the QingCloud web-service client library: a bean that Gson reads from, or the client sends as, the API's JSON keys and parameters.
 */
package com.bralelor.qingcloud.wsclient.ui.model;

import java.util.List;
import com.bralelor.qingcloud.wsclient.domain.model.QingCloudImage;

public class DescribeImagesResponse extends BaseResponse {
	private List<QingCloudImage> image_set;

	public List<QingCloudImage> getImage_set() {
		return image_set;
	}
}

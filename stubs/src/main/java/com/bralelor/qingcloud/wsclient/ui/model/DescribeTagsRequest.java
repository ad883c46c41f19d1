/*
 * Stand-in for the QingCloud web-service client library: a bean that Gson reads from, or the client sends as, the API's JSON keys and parameters.
 */
package com.bralelor.qingcloud.wsclient.ui.model;

public class DescribeTagsRequest extends BaseRequest {
	private String search_word;
	private Integer limit;
	private Integer offset;

	public void setSearch_word(String search_word) {
		this.search_word = search_word;
	}

	public void setLimit(Integer limit) {
		this.limit = limit;
	}

	public void setOffset(Integer offset) {
		this.offset = offset;
	}
}

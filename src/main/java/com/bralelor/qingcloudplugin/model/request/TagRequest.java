/*
 * Carries the fields of tag calls: a search word for listing, a tag name for creating, and tag id,
 * resource type and resource id for binding. Fields keep the snake_case keys the tests send, and
 * only getters exist.
 */
package com.bralelor.qingcloudplugin.model.request;

public class TagRequest extends QingCloudBaseRequest {

	private String search_word;

	private String tag_name;

	private String tag_id;

	private String resource_type;

	private String resource_id;

	public String getSearch_word() {
		return search_word;
	}

	public String getTag_name() {
		return tag_name;
	}

	public String getTag_id() {
		return tag_id;
	}

	public String getResource_type() {
		return resource_type;
	}

	public String getResource_id() {
		return resource_id;
	}
}

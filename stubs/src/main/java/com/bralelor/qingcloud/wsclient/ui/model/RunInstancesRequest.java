/*
 * Stand-in for the QingCloud web-service client library: a bean that Gson reads from, or the client sends as, the API's JSON keys and parameters.
 */
package com.bralelor.qingcloud.wsclient.ui.model;

import java.util.List;

public class RunInstancesRequest extends BaseRequest {
	private String image_id;
	private String instance_type;
	private Integer instance_class;
	private Integer cpu;
	private Integer memory;
	private Integer count;
	private String instance_name;
	private String login_mode;
	private String login_keypair;
	private String login_passwd;
	private String hostname;
	private Integer need_newsid;
	private Integer need_userdata;
	private String userdata_type;
	private String userdata_value;
	private String security_group;
	private List<String> vxnets;
	private Integer os_disk_size;

	public String getImage_id() {
		return image_id;
	}

	public void setImage_id(String image_id) {
		this.image_id = image_id;
	}

	public void setInstance_type(String instance_type) {
		this.instance_type = instance_type;
	}

	public void setInstance_class(Integer instance_class) {
		this.instance_class = instance_class;
	}

	public Integer getCpu() {
		return cpu;
	}

	public void setCpu(Integer cpu) {
		this.cpu = cpu;
	}

	public Integer getMemory() {
		return memory;
	}

	public void setMemory(Integer memory) {
		this.memory = memory;
	}

	public void setCount(Integer count) {
		this.count = count;
	}

	public void setInstance_name(String instance_name) {
		this.instance_name = instance_name;
	}

	public void setLogin_mode(String login_mode) {
		this.login_mode = login_mode;
	}

	public void setLogin_keypair(String login_keypair) {
		this.login_keypair = login_keypair;
	}

	public void setLogin_passwd(String login_passwd) {
		this.login_passwd = login_passwd;
	}

	public void setHostname(String hostname) {
		this.hostname = hostname;
	}

	public void setNeed_newsid(Integer need_newsid) {
		this.need_newsid = need_newsid;
	}

	public void setNeed_userdata(Integer need_userdata) {
		this.need_userdata = need_userdata;
	}

	public void setUserdata_type(String userdata_type) {
		this.userdata_type = userdata_type;
	}

	public void setUserdata_value(String userdata_value) {
		this.userdata_value = userdata_value;
	}

	public String getSecurity_group() {
		return security_group;
	}

	public void setSecurity_group(String security_group) {
		this.security_group = security_group;
	}

	public List<String> getVxnets() {
		return vxnets;
	}

	public void setVxnets(List<String> vxnets) {
		this.vxnets = vxnets;
	}

	public void setOs_disk_size(Integer os_disk_size) {
		this.os_disk_size = os_disk_size;
	}
}

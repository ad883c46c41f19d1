/*
 * Stand-in for the QingCloud web-service client library: a domain bean that Gson reads from the API's JSON keys.
 */
package com.bralelor.qingcloud.wsclient.domain.model;

import java.util.List;

public class QingCloudInstance {
	private String instance_id;
	private String instance_name;
	private String description;
	private String instance_type;
	private Integer instance_class;
	private Integer vcpus_current;
	private Integer memory_current;
	private String status;
	private String transition_status;
	private String create_time;
	private QingCloudImage image;
	private List<QingCloudVxnet> vxnets;
	private QingCloudEIP eip;
	private List<String> volume_ids;
	private List<String> keypair_ids;
	private QingCloudInstanceExtra extra;
	private String device;

	public String getInstance_id() {
		return instance_id;
	}

	public void setInstance_id(String instance_id) {
		this.instance_id = instance_id;
	}

	public String getInstance_name() {
		return instance_name;
	}

	public void setInstance_name(String instance_name) {
		this.instance_name = instance_name;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getInstance_type() {
		return instance_type;
	}

	public void setInstance_type(String instance_type) {
		this.instance_type = instance_type;
	}

	public Integer getInstance_class() {
		return instance_class;
	}

	public Integer getVcpus_current() {
		return vcpus_current;
	}

	public void setVcpus_current(Integer vcpus_current) {
		this.vcpus_current = vcpus_current;
	}

	public Integer getMemory_current() {
		return memory_current;
	}

	public void setMemory_current(Integer memory_current) {
		this.memory_current = memory_current;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getTransition_status() {
		return transition_status;
	}

	public void setTransition_status(String transition_status) {
		this.transition_status = transition_status;
	}

	public String getCreate_time() {
		return create_time;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public QingCloudImage getImage() {
		return image;
	}

	public List<QingCloudVxnet> getVxnets() {
		return vxnets;
	}

	public QingCloudEIP getEip() {
		return eip;
	}

	public List<String> getVolume_ids() {
		return volume_ids;
	}

	public QingCloudInstanceExtra getExtra() {
		return extra;
	}

	public String getDevice() {
		return device;
	}
}

/*
 * Stand-in for the QingCloud web-service client library: a domain bean that Gson reads from the API's JSON keys.
 */
package com.bralelor.qingcloud.wsclient.domain.model;

import java.util.List;

public class QingCloudLoadBalancer {
	private String loadbalancer_id;
	private String loadbalancer_name;
	private String status;
	private String create_time;
	private List<QingCloudEIP> eips;
	private QingCloudVxnet vxnet;

	public String getLoadbalancer_id() {
		return loadbalancer_id;
	}

	public String getLoadbalancer_name() {
		return loadbalancer_name;
	}

	public void setLoadbalancer_name(String loadbalancer_name) {
		this.loadbalancer_name = loadbalancer_name;
	}

	public String getStatus() {
		return status;
	}

	public String getCreate_time() {
		return create_time;
	}

	public List<QingCloudEIP> getEips() {
		return eips;
	}

	public QingCloudVxnet getVxnet() {
		return vxnet;
	}
}

/*
 * Adds one instance id to the base request; getResourceLeaseInfo is called with this type to read
 * an instance's lease.
 */
package com.bralelor.qingcloudplugin.model.request;

public class GetInstanceRequest extends QingCloudBaseRequest {

	private String instanceId;

	public String getInstanceId() {
		return instanceId;
	}

	public void setInstanceId(String instanceId) {
		this.instanceId = instanceId;
	}
}

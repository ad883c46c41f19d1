/*
 * Holds the inputs for an allocate-resource call: instance id and type, OS disk size, VM name,
 * memory and CPU count. Credentials and zone come from QingCloudBaseRequest.
 */
package com.bralelor.qingcloudplugin.model.request;

public class AllocateResourceRequest extends QingCloudBaseRequest {

	private String instanceId;
	
	private String instanceType;

	/**
	 * Its name has an underscore, so the bean property and its accessors are spelled os_disk_size.
	 * Any name-based mapping must use that spelling, not a camel-case one.
	 */
	private Integer os_disk_size;

	private String vmName;

	private Long memory;

	private Integer cpuCount;

	public Integer getOs_disk_size() {
		return os_disk_size;
	}

	public void setOs_disk_size(Integer os_disk_size) {
		this.os_disk_size = os_disk_size;
	}

	public String getInstanceId() {
		return instanceId;
	}

	public void setInstanceId(String instanceId) {
		this.instanceId = instanceId;
	}

	public String getInstanceType() {
		return instanceType;
	}

	public void setInstanceType(String instanceType) {
		this.instanceType = instanceType;
	}

	public String getVmName() {
		return vmName;
	}

	public void setVmName(String vmName) {
		this.vmName = vmName;
	}

	public Long getMemory() {
		return memory;
	}

	public void setMemory(Long memory) {
		this.memory = memory;
	}

	public Integer getCpuCount() {
		return cpuCount;
	}

	public void setCpuCount(Integer cpuCount) {
		this.cpuCount = cpuCount;
	}
}

/*
 * Carries a volume id and a new name; DiskTest passes one to changeVolumeName to rename a volume.
 */
package com.bralelor.qingcloudplugin.model.request;

public class AllocateVolumeRequest extends QingCloudBaseRequest {

	private String diskId;

	private String diskName;

	public String getDiskId() {
		return diskId;
	}

	public void setDiskId(String diskId) {
		this.diskId = diskId;
	}

	public String getDiskName() {
		return diskName;
	}

	public void setDiskName(String diskName) {
		this.diskName = diskName;
	}
}

/*
 * A plain holder for a disk id, a raw credential string and a zone; it extends no base request, so
 * it has no credential parsing or client creation.
 */
package com.bralelor.qingcloudplugin.model.request;

public class GetDiskTypesRequest {
    private String diskId;
    private String credential;
    private String zone;

    public String getDiskId() {
        return diskId;
    }

    public void setDiskId(String diskId) {
        this.diskId = diskId;
    }

    public String getCredential() {
        return credential;
    }

    public void setCredential(String credential) {
        this.credential = credential;
    }

    public String getZone() {
        return zone;
    }

    public void setZone(String zone) {
        this.zone = zone;
    }
}

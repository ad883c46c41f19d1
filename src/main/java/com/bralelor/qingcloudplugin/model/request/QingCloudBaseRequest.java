/*
 * Adds QingCloud credentials and a zone to the SDK Request that plugin requests extend. The
 * credential string is parsed from JSON into a QingCloudCredential on first use and then cached.
 * The key and endpoint getters read through that cache, and getQingCloudWSClient combines them
 * into a new client on every call.
 */
package com.bralelor.qingcloudplugin.model.request;

import com.bralelor.qingcloud.wsclient.QingCloudWSClient;
import com.bralelor.qingcloudplugin.utils.QingCloudCredential;
import com.bralelor.sdk.model.Request;
import com.google.gson.Gson;

public class QingCloudBaseRequest extends Request {
	
	private QingCloudCredential qingCloudCredential;

	private String zone;

	public QingCloudBaseRequest(){}

	/**
	 * Copies credential and region from a generic request; the zone is set to the same region id.
	 */
	public QingCloudBaseRequest(Request req){
		setCredential(req.getCredential());
		setRegionId(req.getRegionId());
		this.zone = req.getRegionId();
	}
	
	public QingCloudCredential getQingCloudCredential(){
		// Parses once and caches, so a credential string changed after first access is not picked
		// up.
		if(qingCloudCredential == null){
			qingCloudCredential = new Gson().fromJson(getCredential(), QingCloudCredential.class);
		}
		return qingCloudCredential;
	}
	
	public QingCloudWSClient getQingCloudWSClient(){
		String accessKey = getAccessKey();
		String secretKey = getSecretKey();
		if(accessKey != null && accessKey.trim().length() > 0 
				&& secretKey != null && secretKey.trim().length() > 0 ){
			String endPoint = getEndPoint();
			return new QingCloudWSClient(accessKey, secretKey, endPoint);
		}
		// Returns null unless both the access key and the secret key are non-blank; the endpoint
		// may still be null.
		return null;
	}
	
	public String getSecretKey(){
		qingCloudCredential = getQingCloudCredential();
		if(qingCloudCredential != null){
			return qingCloudCredential.getSecretKey();
		}
		return null;
	}
	
	public String getAccessKey(){
		qingCloudCredential = getQingCloudCredential();
		if(qingCloudCredential != null){
			return qingCloudCredential.getAccessKey();
		}
		return null;
	}
	
	public String getEndPoint(){
		qingCloudCredential = getQingCloudCredential();
		if(qingCloudCredential != null){
			return qingCloudCredential.getEndPoint();
		}
		return null;
	}

	public String getZone() {
		return zone;
	}

	public void setZone(String zone) {
		this.zone = zone;
	}
}

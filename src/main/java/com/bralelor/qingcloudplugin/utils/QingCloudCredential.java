/*
 * Exposes the access key, secret key and endpoint through getters only, so nothing in this class
 * changes them once they are filled.
 */
package com.bralelor.qingcloudplugin.utils;

/**
 * 凭证信息，由 Gson 从请求中的 credential JSON 读取
 */
public class QingCloudCredential {

	private String accessKey;

	private String secretKey;

	private String endPoint;

	public String getAccessKey() {
		return accessKey;
	}

	public String getSecretKey() {
		return secretKey;
	}

	public String getEndPoint() {
		return endPoint;
	}
}

/*
 * Stand-in for the QingCloud web-service client library, which no public registry serves: a small
 * working client that signs each call with the secret key and sends it over HTTP to the endPoint.
 */
package com.bralelor.qingcloud.wsclient;

public class QingCloudServiceException extends Exception {

	public QingCloudServiceException(String message) {
		super(message);
	}
}

/*
 * Stand-in for the QingCloud web-service client library: a domain bean that Gson reads from the API's JSON keys.
 */
package com.bralelor.qingcloud.wsclient.domain.model;

public class QingCloudKeyPair {
	private String keypair_id;
	private String keypair_name;

	public String getKeypair_id() {
		return keypair_id;
	}

	public String getKeypair_name() {
		return keypair_name;
	}

	public void setKeypair_name(String keypair_name) {
		this.keypair_name = keypair_name;
	}
}

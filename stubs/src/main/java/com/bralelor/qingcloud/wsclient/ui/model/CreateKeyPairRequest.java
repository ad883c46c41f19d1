/*
 * Stand-in for the QingCloud web-service client library: a bean that Gson reads from, or the client sends as, the API's JSON keys and parameters.
 */
package com.bralelor.qingcloud.wsclient.ui.model;

public class CreateKeyPairRequest extends BaseRequest {
	private String keypair_name;
	private String mode;
	private String public_key;

	public void setKeypair_name(String keypair_name) {
		this.keypair_name = keypair_name;
	}

	public void setMode(String mode) {
		this.mode = mode;
	}

	public void setPublic_key(String public_key) {
		this.public_key = public_key;
	}
}

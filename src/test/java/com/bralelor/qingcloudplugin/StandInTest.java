package com.bralelor.qingcloudplugin;

import com.bralelor.qingcloud.standin.QingCloudStandIn;
import com.bralelor.qingcloud.wsclient.QingCloudWSClient;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;

import org.junit.After;
import org.junit.Before;

/**
 * Starts the QingCloud API stand-in with the shipped seed on a free port of 127.0.0.1 for each test,
 * and calls QingCloudProvider as the host's runner does: JSON strings, or SDK requests read by Gson.
 */
public abstract class StandInTest {

	protected final QingCloudProvider provider = new QingCloudProvider();

	private HttpServer server;

	@Before
	public void startStandIn() throws IOException {
		server = QingCloudStandIn.start(0, "stubs/seed.json");
	}

	@After
	public void stopStandIn() {
		server.stop(0);
	}

	protected String credential(String secretKey) {
		JsonObject credential = new JsonObject();
		credential.addProperty("accessKey", "QYACCESSKEYIDSEED");
		credential.addProperty("secretKey", secretKey);
		credential.addProperty("endPoint", endPoint());
		return credential.toString();
	}

	/** A request with the seed's credential and the given fields, written with single quotes. */
	protected String request(String fields) {
		JsonObject request = new Gson().fromJson("{" + fields.replace('\'', '"') + "}", JsonObject.class);
		request.addProperty("credential", credential("seed-secret-access-key"));
		return request.toString();
	}

	protected <T> T request(Class<T> type, String fields) {
		return new Gson().fromJson(request(fields), type);
	}

	protected QingCloudWSClient client() {
		return new QingCloudWSClient("QYACCESSKEYIDSEED", "seed-secret-access-key", endPoint());
	}

	private String endPoint() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/iaas/";
	}
}

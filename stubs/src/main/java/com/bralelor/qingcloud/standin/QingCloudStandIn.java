/*
 * Stand-in for the QingCloud API, which cannot be reached from here: a plain in-memory cloud on
 * 127.0.0.1, seeded from a JSON file (stubs/seed.json). It checks each call's signature against the
 * seed's keys, dispatches on the action and answers in the API's JSON shapes. Transitions complete
 * at once, and every job it hands out is reported successful.
 * Start: java -cp ... com.bralelor.qingcloud.standin.QingCloudStandIn PORT SEED_FILE
 */
package com.bralelor.qingcloud.standin;

import com.bralelor.qingcloud.wsclient.QingCloudWSClient;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.UUID;

public class QingCloudStandIn {

	/** Describe action: the seed collection, its id key, and the key of the answered set. */
	private static final String[][] DESCRIBES = {
			{ "DescribeZones", "zones", "zone_id", "zone_set" },
			{ "DescribeImages", "images", "image_id", "image_set" },
			{ "DescribeInstanceTypes", "instance_types", "instance_type_id", "instance_type_set" },
			{ "DescribeInstances", "instances", "instance_id", "instance_set" },
			{ "DescribeVolumes", "volumes", "volume_id", "volume_set" },
			{ "DescribeEips", "eips", "eip_id", "eip_set" },
			{ "DescribeVxnets", "vxnets", "vxnet_id", "vxnet_set" },
			{ "DescribeSecurityGroups", "security_groups", "security_group_id", "security_group_set" },
			{ "DescribeKeyPairs", "keypairs", "keypair_id", "keypair_set" },
			{ "DescribeLoadBalancers", "loadbalancers", "loadbalancer_id", "loadbalancer_set" },
			{ "DescribeLoadBalancerListeners", "loadbalancer_listeners", "loadbalancer_listener_id", "loadbalancer_listener_set" },
			{ "DescribeLoadBalancerBackends", "loadbalancer_backends", "loadbalancer_backend_id", "loadbalancer_backend_set" },
			{ "DescribeSnapshots", "snapshots", "snapshot_id", "snapshot_set" },
			{ "DescribeAlarms", "alarms", "alarm_id", "alarm_set" },
			{ "DescribeAlarmPolicies", "alarm_policies", "alarm_policy_id", "alarm_policy_set" },
			{ "DescribeTags", "tags", "tag_id", "tag_set" },
			{ "DescribeJobs", "jobs", "job_id", "job_set" } };

	/** Plain filters: request parameter and the resource key it must equal. */
	private static final String[][] FILTERS = { { "provider", "provider" }, { "loadbalancer", "loadbalancer_id" },
			{ "resource_id", "resource_id" } };

	private final JsonObject db;

	private QingCloudStandIn(JsonObject seed) {
		this.db = seed;
	}

	public static void main(String[] args) throws IOException {
		HttpServer server = start(Integer.parseInt(args[0]), args[1]);
		System.out.println("QingCloud API stand-in on http://127.0.0.1:" + server.getAddress().getPort() + "/iaas/");
	}

	/** Starts the stand-in on 127.0.0.1 (port 0 takes a free one) with the given seed file. */
	public static HttpServer start(int port, String seedFile) throws IOException {
		JsonObject seed = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(seedFile)), StandardCharsets.UTF_8)).getAsJsonObject();
		QingCloudStandIn cloud = new QingCloudStandIn(seed);
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", cloud::handle);
		server.start();
		return server;
	}

	private synchronized void handle(HttpExchange exchange) throws IOException {
		Map<String, String> params = new TreeMap<>();
		String query = exchange.getRequestURI().getRawQuery();
		for (String pair : query == null ? new String[0] : query.split("&")) {
			String[] kv = pair.split("=", 2);
			params.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
		}
		JsonObject answer;
		String signature = params.remove("signature");
		String expected = QingCloudWSClient.sign(db.get("secret_access_key").getAsString(),
				"GET\n" + exchange.getRequestURI().getPath() + "\n" + QingCloudWSClient.canonicalQuery(params));
		// Only the access key and the signature are checked here; time_stamp is part of what is
		// signed but is never compared with the clock, so an old signed request still passes,
		// whereas the QingCloud API rejects requests whose time stamp has expired.
		if (!db.get("access_key_id").getAsString().equals(params.get("access_key_id")) || !expected.equals(signature)) {
			answer = error(1200, "AuthFailure, signature not matched");
		} else {
			try {
				answer = dispatch(params.getOrDefault("action", ""), params);
				answer.addProperty("ret_code", 0);
			} catch (RuntimeException e) {
				answer = error(2100, e.getMessage());
			}
			answer.addProperty("action", params.get("action") + "Response");
		}
		byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	private JsonObject dispatch(String action, Map<String, String> p) {
		for (String[] d : DESCRIBES) {
			if (d[0].equals(action)) {
				return describe(d, p);
			}
		}
		JsonObject answer = new JsonObject();
		String zone = p.get("zone");
		switch (action) {
		case "RunInstances":
			answer.add("instances", runInstances(p));
			break;
		case "StartInstances":
		case "RestartInstances":
			list(p, "instances").forEach(id -> find("instances", "instance_id", id).addProperty("status", "running"));
			break;
		case "StopInstances":
			list(p, "instances").forEach(id -> find("instances", "instance_id", id).addProperty("status", "stopped"));
			break;
		case "TerminateInstances":
			list(p, "instances").forEach(this::terminate);
			break;
		case "ResizeInstances":
			for (String id : list(p, "instances")) {
				JsonObject instance = find("instances", "instance_id", id);
				copy(p, "cpu", instance, "vcpus_current");
				copy(p, "memory", instance, "memory_current");
				copy(p, "os_disk_size", instance.getAsJsonObject("extra"), "os_disk_size");
			}
			break;
		case "ModifyInstanceAttributes":
			copy(p, "instance_name", find("instances", "instance_id", p.get("instance")), "instance_name");
			break;
		case "CreateVolumes":
			JsonArray volumes = new JsonArray();
			for (int i = 0; i < Integer.parseInt(p.getOrDefault("count", "1")); i++) {
				JsonObject volume = create("volumes", "volume_id", "vol", zone);
				volume.addProperty("volume_name", p.getOrDefault("volume_name", ""));
				volume.addProperty("size", Integer.parseInt(p.get("size")));
				volume.addProperty("volume_type", p.getOrDefault("volume_type", "0"));
				volume.addProperty("status", "available");
				volumes.add(volume.get("volume_id"));
			}
			answer.add("volumes", volumes);
			break;
		case "AttachVolumes":
			JsonObject owner = find("instances", "instance_id", p.get("instance"));
			for (String id : list(p, "volumes")) {
				JsonObject volume = find("volumes", "volume_id", id);
				JsonArray ids = owner.getAsJsonArray("volume_ids");
				ids.add(id);
				JsonObject attached = new JsonObject();
				attached.addProperty("instance_id", owner.get("instance_id").getAsString());
				attached.addProperty("instance_name", owner.get("instance_name").getAsString());
				attached.addProperty("device", "/dev/sd" + (char) ('b' + ids.size()));
				volume.add("instance", attached);
				volume.addProperty("status", "in-use");
			}
			break;
		case "DetachVolumes":
			for (String id : list(p, "volumes")) {
				detach(find("volumes", "volume_id", id));
			}
			break;
		case "ResizeVolumes":
			list(p, "volumes").forEach(id -> copy(p, "size", find("volumes", "volume_id", id), "size"));
			break;
		case "DeleteVolumes":
			list(p, "volumes").forEach(id -> find("volumes", "volume_id", id).addProperty("status", "deleted"));
			break;
		case "ModifyVolumeAttributes":
			copy(p, "volume_name", find("volumes", "volume_id", p.get("volume")), "volume_name");
			break;
		case "AllocateEips":
			JsonArray eips = new JsonArray();
			for (int i = 0; i < Integer.parseInt(p.getOrDefault("count", "1")); i++) {
				JsonObject eip = create("eips", "eip_id", "eip", zone);
				eip.addProperty("eip_addr", "198.51.100." + db.getAsJsonArray("eips").size());
				eip.addProperty("bandwidth", Integer.parseInt(p.get("bandwidth")));
				eip.addProperty("status", "available");
				eips.add(eip.get("eip_id"));
			}
			answer.add("eips", eips);
			break;
		case "AssociateEip":
			JsonObject eip = find("eips", "eip_id", p.get("eip"));
			eip.addProperty("status", "associated");
			find("instances", "instance_id", p.get("instance")).add("eip", eip.deepCopy());
			break;
		case "ReleaseEips":
			list(p, "eips").forEach(id -> find("eips", "eip_id", id).addProperty("status", "released"));
			break;
		case "AddLoadBalancerBackends":
			JsonObject listener = find("loadbalancer_listeners", "loadbalancer_listener_id", p.get("loadbalancer_listener"));
			for (int i = 1; p.containsKey("backends." + i + ".resource_id"); i++) {
				JsonObject backend = create("loadbalancer_backends", "loadbalancer_backend_id", "lbb", zone);
				backend.add("loadbalancer_listener_id", listener.get("loadbalancer_listener_id"));
				backend.add("loadbalancer_id", listener.get("loadbalancer_id"));
				backend.addProperty("resource_id", p.get("backends." + i + ".resource_id"));
				backend.addProperty("port", Integer.parseInt(p.getOrDefault("backends." + i + ".port", "0")));
				backend.addProperty("weight", Integer.parseInt(p.getOrDefault("backends." + i + ".weight", "0")));
			}
			break;
		case "DeleteLoadBalancerBackends":
			list(p, "loadbalancer_backends").forEach(id -> db.getAsJsonArray("loadbalancer_backends").remove(find("loadbalancer_backends", "loadbalancer_backend_id", id)));
			break;
		case "UpdateLoadBalancers":
			list(p, "loadbalancers").forEach(id -> find("loadbalancers", "loadbalancer_id", id));
			break;
		case "CreateSnapshots":
			for (String id : list(p, "resources")) {
				find("instances", "instance_id", id);
				JsonObject snapshot = create("snapshots", "snapshot_id", "ss", zone);
				snapshot.addProperty("snapshot_name", p.getOrDefault("snapshot_name", ""));
				snapshot.addProperty("resource_id", id);
				snapshot.addProperty("status", "available");
			}
			break;
		case "ApplySnapshots":
			list(p, "snapshots").forEach(id -> find("snapshots", "snapshot_id", id));
			break;
		case "DeleteSnapshots":
			list(p, "snapshots").forEach(id -> db.getAsJsonArray("snapshots").remove(find("snapshots", "snapshot_id", id)));
			break;
		case "CreateKeyPair":
			JsonObject keypair = create("keypairs", "keypair_id", "kp", zone);
			keypair.addProperty("keypair_name", p.get("keypair_name"));
			keypair.addProperty("pub_key", p.get("public_key"));
			answer.add("keypair_id", keypair.get("keypair_id"));
			break;
		case "CreateTag":
			JsonObject tag = create("tags", "tag_id", "tag", zone);
			tag.addProperty("tag_name", p.get("tag_name"));
			answer.add("tag_id", tag.get("tag_id"));
			break;
		case "AttachTags":
			for (int i = 1; p.containsKey("resource_tag_pairs." + i + ".tag_id"); i++) {
				JsonObject pair = new JsonObject();
				pair.addProperty("resource_type", p.get("resource_tag_pairs." + i + ".resource_type"));
				pair.addProperty("resource_id", p.get("resource_tag_pairs." + i + ".resource_id"));
				JsonObject tagged = find("tags", "tag_id", p.get("resource_tag_pairs." + i + ".tag_id"));
				if (!tagged.has("resource_tag_pairs")) {
					tagged.add("resource_tag_pairs", new JsonArray());
				}
				tagged.getAsJsonArray("resource_tag_pairs").add(pair);
			}
			break;
		case "GetMonitor":
			JsonObject meters = new JsonObject();
			JsonObject values = db.getAsJsonObject("monitor").getAsJsonObject(p.get("resource"));
			for (String meter : list(p, "meters")) {
				for (String key : values == null ? new ArrayList<String>() : values.keySet()) {
					if (key.equals(meter) || key.startsWith(meter + "-")) {
						meters.add(key, values.get(key));
					}
				}
			}
			answer.add("meter_set", meters);
			return answer;
		case "GetResourceLease":
			JsonObject contract = new JsonObject();
			JsonElement end = db.getAsJsonObject("leases").get(p.get("resource"));
			if (end != null) {
				contract.add("end_time", end);
			}
			JsonObject lease = new JsonObject();
			lease.add("contract", contract);
			answer.add("lease_info", lease);
			return answer;
		default:
			throw new IllegalArgumentException("unknown action [" + action + "]");
		}
		// Every action that reaches this point gets a job record and a job_id in its answer,
		// including synchronous ones such as CreateKeyPair, CreateTag and
		// ModifyInstanceAttributes, whose QingCloud API answers carry no job_id.
		JsonObject job = create("jobs", "job_id", "j", zone);
		job.addProperty("job_action", action);
		job.addProperty("status", "successful");
		answer.add("job_id", job.get("job_id"));
		return answer;
	}

	private JsonObject describe(String[] d, Map<String, String> p) {
		List<String> ids = list(p, d[1]);
		List<String> status = list(p, "status");
		List<JsonObject> matches = new ArrayList<>();
		for (JsonElement element : db.getAsJsonArray(d[1])) {
			JsonObject item = element.getAsJsonObject();
			String id = item.get(d[2]).getAsString();
			boolean match = (ids.isEmpty() || ids.contains(id))
					&& (status.isEmpty() || status.contains(text(item, "status")))
					&& (!p.containsKey("zone") || text(item, "zone").isEmpty() || p.get("zone").equals(text(item, "zone")))
					&& (!p.containsKey("search_word") || text(item, "tag_name").contains(p.get("search_word")))
					&& (!"vxnet-0".equals(id) || !ids.isEmpty() || "true".equals(p.get("showVxnet0")));
			for (String[] filter : FILTERS) {
				match &= !p.containsKey(filter[0]) || p.get(filter[0]).equals(text(item, filter[1]));
			}
			if (match) {
				matches.add(item);
			}
		}
		int offset = Integer.parseInt(p.getOrDefault("offset", "0"));
		// The limit defaults to 20 as in the QingCloud API, but no upper bound is applied here,
		// while the API caps limit at 100.
		int limit = Integer.parseInt(p.getOrDefault("limit", "20"));
		JsonArray page = new JsonArray();
		matches.stream().skip(offset).limit(limit).forEach(page::add);
		JsonObject answer = new JsonObject();
		answer.add(d[3], page);
		answer.addProperty("total_count", matches.size());
		return answer;
	}

	private JsonArray runInstances(Map<String, String> p) {
		JsonObject image = find("images", "image_id", p.get("image_id"));
		JsonObject type = p.containsKey("instance_type") ? find("instance_types", "instance_type_id", p.get("instance_type")) : null;
		JsonArray ids = new JsonArray();
		for (int i = 0; i < Integer.parseInt(p.getOrDefault("count", "1")); i++) {
			JsonObject instance = create("instances", "instance_id", "i", p.get("zone"));
			instance.addProperty("instance_name", p.getOrDefault("instance_name", ""));
			instance.addProperty("instance_type", p.get("instance_type"));
			instance.addProperty("instance_class", Integer.parseInt(p.getOrDefault("instance_class", "0")));
			instance.addProperty("vcpus_current", type != null ? type.get("vcpus_current").getAsInt() : Integer.parseInt(p.get("cpu")));
			instance.addProperty("memory_current", type != null ? type.get("memory_current").getAsInt() : Integer.parseInt(p.get("memory")));
			instance.addProperty("status", "running");
			JsonObject imageRef = new JsonObject();
			imageRef.add("image_id", image.get("image_id"));
			imageRef.add("os_family", image.get("os_family"));
			instance.add("image", imageRef);
			JsonArray vxnets = new JsonArray();
			for (String vxnetId : list(p, "vxnets")) {
				JsonObject vxnet = find("vxnets", "vxnet_id", vxnetId);
				JsonObject nic = new JsonObject();
				nic.add("vxnet_id", vxnet.get("vxnet_id"));
				nic.add("vxnet_name", vxnet.get("vxnet_name"));
				nic.addProperty("private_ip", "10.160." + vxnets.size() + "." + (db.getAsJsonArray("instances").size() + 1));
				nic.addProperty("nic_id", "52:54:00:" + instance.get("instance_id").getAsString().substring(2, 8).replaceAll("(..)(?!$)", "$1:"));
				vxnets.add(nic);
			}
			instance.add("vxnets", vxnets);
			instance.add("volume_ids", new JsonArray());
			if (p.containsKey("login_keypair")) {
				JsonArray keypairs = new JsonArray();
				keypairs.add(find("keypairs", "keypair_id", p.get("login_keypair")).get("keypair_id"));
				instance.add("keypair_ids", keypairs);
			}
			JsonObject extra = new JsonObject();
			extra.addProperty("os_disk_size", Integer.parseInt(p.getOrDefault("os_disk_size", image.get("size").getAsString())));
			instance.add("extra", extra);
			ids.add(instance.get("instance_id"));
		}
		return ids;
	}

	private void terminate(String id) {
		JsonObject instance = find("instances", "instance_id", id);
		if ("terminated".equals(text(instance, "status"))) {
			throw new IllegalArgumentException("resource [" + id + "] has already been deleted");
		}
		instance.addProperty("status", "terminated");
		if (instance.has("eip")) {
			find("eips", "eip_id", instance.getAsJsonObject("eip").get("eip_id").getAsString()).addProperty("status", "available");
			instance.remove("eip");
		}
		for (JsonElement volumeId : instance.getAsJsonArray("volume_ids").deepCopy()) {
			detach(find("volumes", "volume_id", volumeId.getAsString()));
		}
	}

	private void detach(JsonObject volume) {
		if (volume.has("instance")) {
			String owner = volume.getAsJsonObject("instance").get("instance_id").getAsString();
			find("instances", "instance_id", owner).getAsJsonArray("volume_ids").remove(volume.get("volume_id"));
			volume.remove("instance");
		}
		volume.addProperty("status", "available");
	}

	private JsonObject create(String collection, String idKey, String prefix, String zone) {
		JsonObject item = new JsonObject();
		item.addProperty(idKey, prefix + "-" + UUID.randomUUID().toString().replace("-", "").substring(0, 8));
		item.addProperty("zone", zone);
		SimpleDateFormat utc = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
		utc.setTimeZone(TimeZone.getTimeZone("UTC"));
		item.addProperty("create_time", utc.format(new Date()));
		db.getAsJsonArray(collection).add(item);
		return item;
	}

	private JsonObject find(String collection, String idKey, String id) {
		for (JsonElement element : db.getAsJsonArray(collection)) {
			if (element.getAsJsonObject().get(idKey).getAsString().equals(id)) {
				return element.getAsJsonObject();
			}
		}
		throw new IllegalArgumentException("resource [" + id + "] not found");
	}

	/** The values of name.1, name.2…; like the API, a repeated id counts once. */
	private static List<String> list(Map<String, String> p, String name) {
		Set<String> values = new LinkedHashSet<>();
		for (int i = 1; p.containsKey(name + "." + i); i++) {
			values.add(p.get(name + "." + i));
		}
		return new ArrayList<>(values);
	}

	private static void copy(Map<String, String> p, String param, JsonObject target, String key) {
		String value = p.get(param);
		if (value != null && value.matches("\\d+")) {
			target.addProperty(key, Integer.valueOf(value));
		} else if (value != null) {
			target.addProperty(key, value);
		}
	}

	private static String text(JsonObject item, String key) {
		JsonElement value = item.get(key);
		return value == null || value.isJsonNull() ? "" : value.getAsString();
	}

	private static JsonObject error(int code, String message) {
		JsonObject answer = new JsonObject();
		answer.addProperty("ret_code", code);
		answer.addProperty("message", message);
		return answer;
	}
}

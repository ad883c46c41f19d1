/*
 * Stand-in for the QingCloud web-service client library, which no public registry serves: a small
 * working client that signs each call with the secret key and sends it over HTTP to the endPoint.
 */
package com.bralelor.qingcloud.wsclient;

import com.bralelor.qingcloud.wsclient.ui.model.*;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class QingCloudWSClient {

	private final String accessKey;
	private final String secretKey;
	private final String endPoint;

	public QingCloudWSClient(String accessKey, String secretKey, String endPoint) {
		this.accessKey = accessKey;
		this.secretKey = secretKey;
		this.endPoint = endPoint;
	}

	/** Sends one action: the request class's name without "Request", its non-null fields as parameters. */
	protected <T extends BaseResponse> T call(Object request, Class<T> responseType)
			throws QingCloudClientException, QingCloudServiceException, IOException {
		if (endPoint == null || endPoint.trim().isEmpty()) {
			throw new QingCloudClientException("endPoint is not set");
		}
		Map<String, String> params = new TreeMap<>();
		String name = request.getClass().getSimpleName();
		params.put("action", name.substring(0, name.length() - "Request".length()));
		flatten("", request, params);
		SimpleDateFormat utc = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
		utc.setTimeZone(TimeZone.getTimeZone("UTC"));
		params.put("time_stamp", utc.format(new Date()));
		params.put("access_key_id", accessKey);
		params.put("version", "1");
		params.put("signature_method", "HmacSHA256");
		params.put("signature_version", "1");
		URI uri = URI.create(endPoint);
		String query = canonicalQuery(params);
		String url = endPoint + "?" + query + "&signature=" + encode(sign(secretKey, "GET\n" + uri.getPath() + "\n" + query));
		HttpURLConnection connection = (HttpURLConnection) URI.create(url).toURL().openConnection();
		connection.setConnectTimeout(10000);
		connection.setReadTimeout(60000);
		if (connection.getResponseCode() >= 400) {
			throw new IOException("HTTP " + connection.getResponseCode() + " from " + endPoint);
		}
		T response;
		try (InputStream in = connection.getInputStream()) {
			response = new Gson().fromJson(new String(in.readAllBytes(), StandardCharsets.UTF_8), responseType);
		} catch (JsonParseException e) {
			throw new IOException("unreadable answer from " + endPoint + ": " + e.getMessage(), e);
		}
		if (response == null) {
			throw new IOException("empty answer from " + endPoint);
		}
		if (response.getRet_code() == null || response.getRet_code() != 0) {
			throw new QingCloudServiceException(response.getMessage());
		}
		return response;
	}

	/** Sorted, URL-encoded key=value pairs, as they are signed and sent. */
	public static String canonicalQuery(Map<String, String> params) {
		StringBuilder query = new StringBuilder();
		for (Map.Entry<String, String> param : new TreeMap<>(params).entrySet()) {
			if (query.length() > 0) {
				query.append('&');
			}
			query.append(encode(param.getKey())).append('=').append(encode(param.getValue()));
		}
		return query.toString();
	}

	/** Base64 HMAC-SHA256 of the string to sign with the secret key. */
	public static String sign(String secretKey, String stringToSign) {
		try {
			Mac mac = Mac.getInstance("HmacSHA256");
			mac.init(new SecretKeySpec(secretKey.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
			return Base64.getEncoder().encodeToString(mac.doFinal(stringToSign.getBytes(StandardCharsets.UTF_8)));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private static String encode(String value) {
		return URLEncoder.encode(value, StandardCharsets.UTF_8).replace("+", "%20").replace("*", "%2A").replace("%7E", "~");
	}

	private static void flatten(String prefix, Object bean, Map<String, String> params) {
		for (Class<?> type = bean.getClass(); type != Object.class; type = type.getSuperclass()) {
			for (Field field : type.getDeclaredFields()) {
				if (Modifier.isStatic(field.getModifiers())) {
					continue;
				}
				field.setAccessible(true);
				Object value;
				try {
					value = field.get(bean);
				} catch (IllegalAccessException e) {
					throw new IllegalStateException(e);
				}
				if (value instanceof List) {
					List<?> items = (List<?>) value;
					for (int i = 0; i < items.size(); i++) {
						put(prefix + field.getName() + "." + (i + 1), items.get(i), params);
					}
				} else {
					put(prefix + field.getName(), value, params);
				}
			}
		}
	}

	private static void put(String key, Object value, Map<String, String> params) {
		if (value == null) {
			return;
		}
		if (value instanceof String || value instanceof Number || value instanceof Boolean) {
			params.put(key, value.toString());
		} else {
			flatten(key + ".", value, params);
		}
	}

	public DescribeJobsResponse DescribeJobs(DescribeJobsRequest request) throws QingCloudClientException, QingCloudServiceException, IOException {
		return call(request, DescribeJobsResponse.class);
	}

	public BaseResponse addLoadBalancerBackends(AddLoadBalancerBackendsRequest request) throws QingCloudClientException, QingCloudServiceException, IOException {
		return call(request, BaseResponse.class);
	}

	public AllocateEipsResponse allocateEips(AllocateEipsRequest request) throws QingCloudClientException, QingCloudServiceException, IOException {
		return call(request, AllocateEipsResponse.class);
	}

	public ApplySnapshotsResponse applySnapshots(ApplySnapshotsRequest request) throws QingCloudClientException, QingCloudServiceException, IOException {
		return call(request, ApplySnapshotsResponse.class);
	}

	public BaseResponse associateEip(AssociateEipRequest request) throws QingCloudClientException, QingCloudServiceException, IOException {
		return call(request, BaseResponse.class);
	}

	public AttachTagsResponse attachTags(AttachTagsRequest request) throws QingCloudClientException, QingCloudServiceException, IOException {
		return call(request, AttachTagsResponse.class);
	}

	public AttachVolumesResponse attachVolumes(AttachVolumesRequest request) throws QingCloudClientException, QingCloudServiceException, IOException {
		return call(request, AttachVolumesResponse.class);
	}

	public CreateKeyPairResponse createKeyPair(CreateKeyPairRequest request) throws QingCloudClientException, QingCloudServiceException, IOException {
		return call(request, CreateKeyPairResponse.class);
	}

	public CreateSnapshotsResponse createSnapshots(CreateSnapshotsRequest request) throws QingCloudClientException, QingCloudServiceException, IOException {
		return call(request, CreateSnapshotsResponse.class);
	}

	public CreateTagResponse createTag(CreateTagRequest request) throws QingCloudClientException, QingCloudServiceException, IOException {
		return call(request, CreateTagResponse.class);
	}

	public CreateVolumesResponse createVolumes(CreateVolumesRequest request) throws QingCloudClientException, QingCloudServiceException, IOException {
		return call(request, CreateVolumesResponse.class);
	}

	public BaseResponse deleteLoadBalancerBackends(DeleteLoadBalancerBackendsRequest request) throws QingCloudClientException, QingCloudServiceException, IOException {
		return call(request, BaseResponse.class);
	}

	public DeleteSnapshotsResponse deleteSnapshots(DeleteSnapshotsRequest request) throws QingCloudClientException, QingCloudServiceException, IOException {
		return call(request, DeleteSnapshotsResponse.class);
	}

	public DeleteVolumesResponse deleteVolumes(DeleteVolumesRequest request) throws QingCloudClientException, QingCloudServiceException, IOException {
		return call(request, DeleteVolumesResponse.class);
	}

	public DescribeAlarmPoliciesResponse describeAlarmPolicies(DescribeAlarmPoliciesRequest request) throws QingCloudClientException, QingCloudServiceException, IOException {
		return call(request, DescribeAlarmPoliciesResponse.class);
	}

	public DescribeAlarmsResponse describeAlarms(DescribeAlarmsRequest request) throws QingCloudClientException, QingCloudServiceException, IOException {
		return call(request, DescribeAlarmsResponse.class);
	}

	public DescribeEipsResponse describeEips(DescribeEipsRequest request) throws QingCloudClientException, QingCloudServiceException, IOException {
		return call(request, DescribeEipsResponse.class);
	}

	public DescribeImagesResponse describeImages(DescribeImagesRequest request) throws QingCloudClientException, QingCloudServiceException, IOException {
		return call(request, DescribeImagesResponse.class);
	}

	public DescribeInstanceTypesResponse describeInstanceTypes(DescribeInstanceTypesRequest request) throws QingCloudClientException, QingCloudServiceException, IOException {
		return call(request, DescribeInstanceTypesResponse.class);
	}

	public DescribeInstancesResponse describeInstances(DescribeInstancesRequest request) throws QingCloudClientException, QingCloudServiceException, IOException {
		return call(request, DescribeInstancesResponse.class);
	}

	public DescribeKeyPairsResponse describeKeyPairs(DescribeKeyPairsRequest request) throws QingCloudClientException, QingCloudServiceException, IOException {
		return call(request, DescribeKeyPairsResponse.class);
	}

	public DescribeLoadBalancerBackendsResponse describeLoadBalancerBackends(DescribeLoadBalancerBackendsRequest request) throws QingCloudClientException, QingCloudServiceException, IOException {
		return call(request, DescribeLoadBalancerBackendsResponse.class);
	}

	public DescribeLoadBalancerListenersResponse describeLoadBalancerListeners(DescribeLoadBalancerListenersRequest request) throws QingCloudClientException, QingCloudServiceException, IOException {
		return call(request, DescribeLoadBalancerListenersResponse.class);
	}

	public DescribeLoadBalancersResponse describeLoadBalancers(DescribeLoadBalancersRequest request) throws QingCloudClientException, QingCloudServiceException, IOException {
		return call(request, DescribeLoadBalancersResponse.class);
	}

	public DescribeSecurityGroupsResponse describeSecurityGroups(DescribeSecurityGroupsRequest request) throws QingCloudClientException, QingCloudServiceException, IOException {
		return call(request, DescribeSecurityGroupsResponse.class);
	}

	public DescribeSnapshotsResponse describeSnapshots(DescribeSnapshotsRequest request) throws QingCloudClientException, QingCloudServiceException, IOException {
		return call(request, DescribeSnapshotsResponse.class);
	}

	public DescribeTagsResponse describeTags(DescribeTagsRequest request) throws QingCloudClientException, QingCloudServiceException, IOException {
		return call(request, DescribeTagsResponse.class);
	}

	public DescribeVolumesResponse describeVolumes(DescribeVolumesRequest request) throws QingCloudClientException, QingCloudServiceException, IOException {
		return call(request, DescribeVolumesResponse.class);
	}

	public DescribeVxnetsResponse describeVxnets(DescribeVxnetsRequest request) throws QingCloudClientException, QingCloudServiceException, IOException {
		return call(request, DescribeVxnetsResponse.class);
	}

	public DescribeZonesResponse describeZones(DescribeZonesRequest request) throws QingCloudClientException, QingCloudServiceException, IOException {
		return call(request, DescribeZonesResponse.class);
	}

	public DetachVolumesResponse detachVolumes(DetachVolumesRequest request) throws QingCloudClientException, QingCloudServiceException, IOException {
		return call(request, DetachVolumesResponse.class);
	}

	public GetMonitorResponse getMonitor(GetMonitorRequest request) throws QingCloudClientException, QingCloudServiceException, IOException {
		return call(request, GetMonitorResponse.class);
	}

	public GetResourceLeaseResponse getResourceLeaseResponse(GetResourceLeaseRequest request) throws QingCloudClientException, QingCloudServiceException, IOException {
		return call(request, GetResourceLeaseResponse.class);
	}

	public ModifyInstanceAttributesResponse modifyInstanceAttributes(ModifyInstanceAttributesRequest request) throws QingCloudClientException, QingCloudServiceException, IOException {
		return call(request, ModifyInstanceAttributesResponse.class);
	}

	public ModifyVolumeAttributesResponse modifyVolumeAttributes(ModifyVolumeAttributesRequest request) throws QingCloudClientException, QingCloudServiceException, IOException {
		return call(request, ModifyVolumeAttributesResponse.class);
	}

	public BaseResponse releaseEips(ReleaseEipsRequest request) throws QingCloudClientException, QingCloudServiceException, IOException {
		return call(request, BaseResponse.class);
	}

	public ResizeInstancesResponse resizeInstances(ResizeInstancesRequest request) throws QingCloudClientException, QingCloudServiceException, IOException {
		return call(request, ResizeInstancesResponse.class);
	}

	public ResizeVolumesResponse resizeVolumes(ResizeVolumesRequest request) throws QingCloudClientException, QingCloudServiceException, IOException {
		return call(request, ResizeVolumesResponse.class);
	}

	public BaseResponse restartInstances(RestartInstancesRequest request) throws QingCloudClientException, QingCloudServiceException, IOException {
		return call(request, BaseResponse.class);
	}

	public RunInstancesResponse runInstances(RunInstancesRequest request) throws QingCloudClientException, QingCloudServiceException, IOException {
		return call(request, RunInstancesResponse.class);
	}

	public BaseResponse startInstances(StartInstancesRequest request) throws QingCloudClientException, QingCloudServiceException, IOException {
		return call(request, BaseResponse.class);
	}

	public StopInstancesResponse stopInstances(StopInstancesRequest request) throws QingCloudClientException, QingCloudServiceException, IOException {
		return call(request, StopInstancesResponse.class);
	}

	public BaseResponse terminateInstances(TerminateInstancesRequest request) throws QingCloudClientException, QingCloudServiceException, IOException {
		return call(request, BaseResponse.class);
	}

	public BaseResponse updateLoadBalancers(UpdateLoadBalancersRequest request) throws QingCloudClientException, QingCloudServiceException, IOException {
		return call(request, BaseResponse.class);
	}
}

/*
 * Adapts a generic cloud-plugin interface to a cloud web-service client. Each public method takes
 * an SDK request object or a JSON string, builds a QingCloudWSClient for the credential and zone,
 * issues describe or action calls, and maps results into the F2C model types. Long-running actions
 * share one pattern: submit the call, then poll a describe call or queryJobResult with fixed
 * sleeps and a counted budget, and return or throw when it runs out. Flows chain into each other:
 * editDisk calls allocateResource, whose failure path calls handleInstance and then startInstance.
 * The only shared state is static and filled once at class load.
 */
package com.bralelor.qingcloudplugin;

import com.alibaba.fastjson.JSON;
import com.bralelor.qingcloud.wsclient.QingCloudClientException;
import com.bralelor.qingcloud.wsclient.QingCloudServiceException;
import com.bralelor.qingcloud.wsclient.QingCloudWSClient;
import com.bralelor.qingcloud.wsclient.domain.model.QingAlarmPolicy;
import com.bralelor.qingcloud.wsclient.domain.model.QingCloudAlarmItem;
import com.bralelor.qingcloud.wsclient.domain.model.QingCloudEIP;
import com.bralelor.qingcloud.wsclient.domain.model.QingCloudImage;
import com.bralelor.qingcloud.wsclient.domain.model.QingCloudInstance;
import com.bralelor.qingcloud.wsclient.domain.model.QingCloudJob;
import com.bralelor.qingcloud.wsclient.domain.model.QingCloudKeyPair;
import com.bralelor.qingcloud.wsclient.domain.model.QingCloudLoadBalancer;
import com.bralelor.qingcloud.wsclient.domain.model.QingCloudLoadBalancerBackendBase;
import com.bralelor.qingcloud.wsclient.domain.model.QingCloudLoadBalancerBackendDetail;
import com.bralelor.qingcloud.wsclient.domain.model.QingCloudLoadBalancerListenerDetail;
import com.bralelor.qingcloud.wsclient.domain.model.QingCloudResourceTagPair;
import com.bralelor.qingcloud.wsclient.domain.model.QingCloudSecurityGroup;
import com.bralelor.qingcloud.wsclient.domain.model.QingCloudSnapshot;
import com.bralelor.qingcloud.wsclient.domain.model.QingCloudTag;
import com.bralelor.qingcloud.wsclient.domain.model.QingCloudVolume;
import com.bralelor.qingcloud.wsclient.domain.model.QingCloudVxnet;
import com.bralelor.qingcloud.wsclient.domain.model.QingCloudVxnetDetail;
import com.bralelor.qingcloud.wsclient.domain.model.QingCloudZoneItem;
import com.bralelor.qingcloud.wsclient.ui.model.AddLoadBalancerBackendsRequest;
import com.bralelor.qingcloud.wsclient.ui.model.AllocateEipsRequest;
import com.bralelor.qingcloud.wsclient.ui.model.ApplySnapshotsRequest;
import com.bralelor.qingcloud.wsclient.ui.model.ApplySnapshotsResponse;
import com.bralelor.qingcloud.wsclient.ui.model.AssociateEipRequest;
import com.bralelor.qingcloud.wsclient.ui.model.AttachTagsRequest;
import com.bralelor.qingcloud.wsclient.ui.model.AttachTagsResponse;
import com.bralelor.qingcloud.wsclient.ui.model.AttachVolumesRequest;
import com.bralelor.qingcloud.wsclient.ui.model.AttachVolumesResponse;
import com.bralelor.qingcloud.wsclient.ui.model.CreateKeyPairRequest;
import com.bralelor.qingcloud.wsclient.ui.model.CreateKeyPairResponse;
import com.bralelor.qingcloud.wsclient.ui.model.CreateSnapshotsRequest;
import com.bralelor.qingcloud.wsclient.ui.model.CreateSnapshotsResponse;
import com.bralelor.qingcloud.wsclient.ui.model.CreateTagRequest;
import com.bralelor.qingcloud.wsclient.ui.model.CreateTagResponse;
import com.bralelor.qingcloud.wsclient.ui.model.CreateVolumesRequest;
import com.bralelor.qingcloud.wsclient.ui.model.CreateVolumesResponse;
import com.bralelor.qingcloud.wsclient.ui.model.DeleteLoadBalancerBackendsRequest;
import com.bralelor.qingcloud.wsclient.ui.model.DeleteSnapshotsRequest;
import com.bralelor.qingcloud.wsclient.ui.model.DeleteSnapshotsResponse;
import com.bralelor.qingcloud.wsclient.ui.model.DeleteVolumesRequest;
import com.bralelor.qingcloud.wsclient.ui.model.DeleteVolumesResponse;
import com.bralelor.qingcloud.wsclient.ui.model.DescribeAlarmPoliciesRequest;
import com.bralelor.qingcloud.wsclient.ui.model.DescribeAlarmPoliciesResponse;
import com.bralelor.qingcloud.wsclient.ui.model.DescribeAlarmsRequest;
import com.bralelor.qingcloud.wsclient.ui.model.DescribeAlarmsResponse;
import com.bralelor.qingcloud.wsclient.ui.model.DescribeEipsRequest;
import com.bralelor.qingcloud.wsclient.ui.model.DescribeEipsResponse;
import com.bralelor.qingcloud.wsclient.ui.model.DescribeImagesRequest;
import com.bralelor.qingcloud.wsclient.ui.model.DescribeImagesResponse;
import com.bralelor.qingcloud.wsclient.ui.model.DescribeInstanceTypesRequest;
import com.bralelor.qingcloud.wsclient.ui.model.DescribeInstanceTypesResponse;
import com.bralelor.qingcloud.wsclient.ui.model.DescribeInstancesRequest;
import com.bralelor.qingcloud.wsclient.ui.model.DescribeInstancesResponse;
import com.bralelor.qingcloud.wsclient.ui.model.DescribeJobsRequest;
import com.bralelor.qingcloud.wsclient.ui.model.DescribeKeyPairsRequest;
import com.bralelor.qingcloud.wsclient.ui.model.DescribeKeyPairsResponse;
import com.bralelor.qingcloud.wsclient.ui.model.DescribeLoadBalancerBackendsRequest;
import com.bralelor.qingcloud.wsclient.ui.model.DescribeLoadBalancerBackendsResponse;
import com.bralelor.qingcloud.wsclient.ui.model.DescribeLoadBalancerListenersRequest;
import com.bralelor.qingcloud.wsclient.ui.model.DescribeLoadBalancerListenersResponse;
import com.bralelor.qingcloud.wsclient.ui.model.DescribeLoadBalancersRequest;
import com.bralelor.qingcloud.wsclient.ui.model.DescribeLoadBalancersResponse;
import com.bralelor.qingcloud.wsclient.ui.model.DescribeSecurityGroupsRequest;
import com.bralelor.qingcloud.wsclient.ui.model.DescribeSecurityGroupsResponse;
import com.bralelor.qingcloud.wsclient.ui.model.DescribeSnapshotsRequest;
import com.bralelor.qingcloud.wsclient.ui.model.DescribeSnapshotsResponse;
import com.bralelor.qingcloud.wsclient.ui.model.DescribeTagsRequest;
import com.bralelor.qingcloud.wsclient.ui.model.DescribeTagsResponse;
import com.bralelor.qingcloud.wsclient.ui.model.DescribeVolumesRequest;
import com.bralelor.qingcloud.wsclient.ui.model.DescribeVolumesResponse;
import com.bralelor.qingcloud.wsclient.ui.model.DescribeVxnetsRequest;
import com.bralelor.qingcloud.wsclient.ui.model.DescribeVxnetsResponse;
import com.bralelor.qingcloud.wsclient.ui.model.DescribeZonesRequest;
import com.bralelor.qingcloud.wsclient.ui.model.DescribeZonesResponse;
import com.bralelor.qingcloud.wsclient.ui.model.DetachVolumesRequest;
import com.bralelor.qingcloud.wsclient.ui.model.DetachVolumesResponse;
import com.bralelor.qingcloud.wsclient.ui.model.GetMonitorRequest;
import com.bralelor.qingcloud.wsclient.ui.model.GetMonitorResponse;
import com.bralelor.qingcloud.wsclient.ui.model.GetResourceLeaseRequest;
import com.bralelor.qingcloud.wsclient.ui.model.GetResourceLeaseResponse;
import com.bralelor.qingcloud.wsclient.ui.model.ModifyInstanceAttributesRequest;
import com.bralelor.qingcloud.wsclient.ui.model.ModifyInstanceAttributesResponse;
import com.bralelor.qingcloud.wsclient.ui.model.ModifyVolumeAttributesRequest;
import com.bralelor.qingcloud.wsclient.ui.model.ModifyVolumeAttributesResponse;
import com.bralelor.qingcloud.wsclient.ui.model.QingCloudInstanceType;
import com.bralelor.qingcloud.wsclient.ui.model.ReleaseEipsRequest;
import com.bralelor.qingcloud.wsclient.ui.model.ResizeInstancesRequest;
import com.bralelor.qingcloud.wsclient.ui.model.ResizeInstancesResponse;
import com.bralelor.qingcloud.wsclient.ui.model.ResizeVolumesRequest;
import com.bralelor.qingcloud.wsclient.ui.model.ResizeVolumesResponse;
import com.bralelor.qingcloud.wsclient.ui.model.RestartInstancesRequest;
import com.bralelor.qingcloud.wsclient.ui.model.RunInstancesRequest;
import com.bralelor.qingcloud.wsclient.ui.model.RunInstancesResponse;
import com.bralelor.qingcloud.wsclient.ui.model.StartInstancesRequest;
import com.bralelor.qingcloud.wsclient.ui.model.StopInstancesRequest;
import com.bralelor.qingcloud.wsclient.ui.model.StopInstancesResponse;
import com.bralelor.qingcloud.wsclient.ui.model.TerminateInstancesRequest;
import com.bralelor.qingcloud.wsclient.ui.model.UpdateLoadBalancersRequest;
import com.bralelor.qingcloudplugin.model.request.AllocateResourceRequest;
import com.bralelor.qingcloudplugin.model.request.AllocateVolumeRequest;
import com.bralelor.qingcloudplugin.model.request.GetDiskTypesRequest;
import com.bralelor.qingcloudplugin.model.request.GetInstanceRequest;
import com.bralelor.qingcloudplugin.model.request.GetInstanceTypesRequest;
import com.bralelor.qingcloudplugin.model.request.GetLoadBalancerListenersRequest;
import com.bralelor.qingcloudplugin.model.request.LaunchInstanceRequest;
import com.bralelor.qingcloudplugin.model.request.QingCloudBaseRequest;
import com.bralelor.qingcloudplugin.model.request.TagRequest;
import com.bralelor.qingcloudplugin.utils.QingCloudPropertyUtils;
import com.bralelor.qingcloudplugin.utils.QingCloudUtils;
import com.bralelor.sdk.AbstractCloudProvider;
import com.bralelor.sdk.F2CPlugin;
import com.bralelor.sdk.PluginException;
import com.bralelor.sdk.constants.InitMethod;
import com.bralelor.sdk.model.CreateImageRequest;
import com.bralelor.sdk.model.DeleteImageRequest;
import com.bralelor.sdk.model.DiskRequest;
import com.bralelor.sdk.model.F2CAlarm;
import com.bralelor.sdk.model.F2CDataStore;
import com.bralelor.sdk.model.F2CDisk;
import com.bralelor.sdk.model.F2CDiskMetric;
import com.bralelor.sdk.model.F2CEntityPerfMetric;
import com.bralelor.sdk.model.F2CEntityType;
import com.bralelor.sdk.model.F2CHost;
import com.bralelor.sdk.model.F2CImage;
import com.bralelor.sdk.model.F2CInstance;
import com.bralelor.sdk.model.F2CSnapshot;
import com.bralelor.sdk.model.GetDiskMetricRequest;
import com.bralelor.sdk.model.GetMetricsRequest;
import com.bralelor.sdk.model.RebootOSRequest;
import com.bralelor.sdk.model.Request;
import com.bralelor.sdk.model.SnapshotRequest;
import com.bralelor.sdk.model.StartInstanceRequest;
import com.bralelor.sdk.model.StopInstanceRequest;
import com.bralelor.sdk.model.TerminateInstanceRequest;
import com.bralelor.sdk.model.VmDisksRequest;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * The class holds no instance fields, so every call builds its own client from the credential in
 * its request; calls share only the static constants below and the log inherited from
 * AbstractCloudProvider.
 */
@F2CPlugin
/**
 * 实现了CloudProvider的接口，并带上@F2CPlugin注解，该类会被认为是F2C中的插件入口。
 */
public class QingCloudProvider extends AbstractCloudProvider {

	/**
	 * Result codes returned by queryJobResult, which every caller compares with equals.
	 * queryJobResult maps a job status of "successful" to JOB_STATUS_SUCCESS and "failed" to
	 * JOB_STATUS_FAILED, and returns JOB_STATUS_TIMEOUT when its poll budget runs out, so the
	 * three values must stay distinct.
	 */
	private static String JOB_STATUS_TIMEOUT = "timeout";
	private static String JOB_STATUS_SUCCESS = "success";
	private static String JOB_STATUS_FAILED = "failed";

	/**
	 * Seconds per period unit in getF2CDiskMetric: the request's period is multiplied by this and
	 * by 1000 to get milliseconds, e.g. a period of 15 gives a window of 15 * 60 * 1000 = 900000
	 * ms.
	 */
	private static final int METRIC_QUERY_PERIOD_UNIT = 60;
	/**
	 * Number of period units by which the disk-metric window ends before the requested timepoint:
	 * 5 * 60 * 1000 = 300000 ms, so for a timepoint T the window ends at T - 300000.
	 */
	private static final int METRIC_QUERY_DELAY = 5;

	/**
	 * Plugin identifier handed back by getName.
	 */
	private static String name = "bralelor-qingcloud-plugin";

	/**
	 * Operating-system families that getImages keeps. Matching uses List.contains against an
	 * image's os_family, so it is exact and case-sensitive: an os_family of "freebsd" would not
	 * match the entry "freeBSD".
	 */
	private static List<String> SUPPORT_OS_LIST = new ArrayList<String>();
	static {
		SUPPORT_OS_LIST.add("centos");
		SUPPORT_OS_LIST.add("ubuntu");
		SUPPORT_OS_LIST.add("debian");
		SUPPORT_OS_LIST.add("windows");
		SUPPORT_OS_LIST.add("fedora");
		SUPPORT_OS_LIST.add("suse");
		SUPPORT_OS_LIST.add("arch");
		SUPPORT_OS_LIST.add("oracle linux");
		SUPPORT_OS_LIST.add("coreos");
		SUPPORT_OS_LIST.add("freeBSD");
	}

	@Override
	public String getName() {
		return name;
	}

	/**
	 * 根据凭证和zone返回一个QingCloudWSClient
	 * @param credential
	 * @param zone
	 * @return
	 */
	private QingCloudWSClient getQingCloudWSClient(String credential,
			String zone) {
		// Uses the base request type only as a client factory. A null zone is accepted here, and
		// validateCredential passes one to reach describeZones, which needs no zone.
		QingCloudBaseRequest qingCloudBaseRequest = new QingCloudBaseRequest();
		qingCloudBaseRequest.setCredential(credential);
		qingCloudBaseRequest.setZone(zone);
		return qingCloudBaseRequest.getQingCloudWSClient();
	}

	/**
	 * 创建用户密钥对
	 * @param client
	 * @param keyName
	 * @param keyPairContent
	 * @param zone
	 * @return
	 * @throws PluginException
	 */
	public String createKeypair(QingCloudWSClient client, String keyName,
			String keyPairContent, String zone) throws PluginException {
		// Mode "user" registers the caller-supplied public key instead of asking the service to
		// generate one; the returned keypair id is what launchInstance puts into login_keypair.
		CreateKeyPairRequest createKeyPairRequest = new CreateKeyPairRequest();
		createKeyPairRequest.setMode("user");
		createKeyPairRequest.setKeypair_name(keyName);
		createKeyPairRequest.setPublic_key(keyPairContent);
		createKeyPairRequest.setZone(zone);
		try {
			CreateKeyPairResponse createKeyPairResponse = client
					.createKeyPair(createKeyPairRequest);
			return createKeyPairResponse.getKeypair_id();
		} catch (Exception e) {
			log.error("用公钥创建秘钥对失败：" + e.getMessage());
			throw new PluginException("用公钥创建秘钥对失败：" + e.getMessage());
		}
	}

	/**
	 * describeZones serves as a cheap authenticated probe: if the call succeeds the method returns
	 * true, otherwise the client error is rethrown as a PluginException with its cause chained. It
	 * has no path that returns false.
	 */
	@Override
	/**
	 * 通过查询可用区列表验证凭证信息是否正确，出错时以错误信息作为异常参数抛出。
	 */
	public boolean validateCredential(String credential) throws PluginException {
		try {
			QingCloudWSClient client = getQingCloudWSClient(credential, null);
			client.describeZones(new DescribeZonesRequest());
		} catch (Exception e) {
			throw new PluginException(e.getMessage(), e);
		}
		return true;
	}

	/**
	 * Reboots only a running instance and then waits for it to report running again, polling every
	 * 10 s for up to 60 polls, about 600 s, after which it returns false instead of throwing. A
	 * missing instance or a non-running state raises an error, and every failure, including the
	 * ones thrown inside this method, is caught and rewrapped with the reboot-failure prefix and
	 * the inner message.
	 */
	@Override
	public boolean rebootInstance(RebootOSRequest rebootOSRequest)
			throws PluginException {
		QingCloudWSClient client = getQingCloudWSClient(
				rebootOSRequest.getCredential(), rebootOSRequest.getRegionId());
		DescribeInstancesRequest describeInstancesRequest = new DescribeInstancesRequest();
		List<String> instanceIds = new ArrayList<String>();
		instanceIds.add(rebootOSRequest.getInstanceId());
		describeInstancesRequest.setInstances(instanceIds);
		// Verbose mode asks for full instance details; the same request object is reused unchanged
		// for every status poll below.
		describeInstancesRequest.setVerbose(1);
		describeInstancesRequest.setZone(rebootOSRequest.getRegionId());
		try {
			DescribeInstancesResponse describeInstancesResponse = client
					.describeInstances(describeInstancesRequest);
			if (CollectionUtils.isNotEmpty(describeInstancesResponse
					.getInstance_set())) {
				QingCloudInstance qingCloudInstance = describeInstancesResponse
						.getInstance_set().get(0);
				if (qingCloudInstance.getStatus().equals("running")) {
					RestartInstancesRequest restartInstancesRequest = new RestartInstancesRequest();
					restartInstancesRequest.setInstances(instanceIds);
					restartInstancesRequest.setZone(rebootOSRequest
							.getRegionId());
					client.restartInstances(restartInstancesRequest);
					int count = 0;
					while (true) {
						// The counter is tested before sleeping: passes 1 to 60 each sleep 10 s
						// and describe once, and the 61st pass returns false without another
						// describe.
						if (count++ >= 60) {
							return false;
						}
						Thread.sleep(10000);
						DescribeInstancesResponse describeInstancesResponse1 = client
								.describeInstances(describeInstancesRequest);
						QingCloudInstance qingCloudInstance1 = describeInstancesResponse1
								.getInstance_set().get(0);
						String state = qingCloudInstance1.getStatus();
						// Each pass issues a fresh describe and compares the status
						// case-insensitively, while the pre-check above uses exact equals; an
						// empty instance set here throws and is rewrapped by the catch below.
						if ("running".equalsIgnoreCase(state)) {
							return true;
						}
					}
				} else {
					throw new PluginException("虚拟机状态为非running状态!");
				}
			} else {
				throw new PluginException("该虚拟机不存在!");
			}
		} catch (Exception e) {
			log.error("重启虚拟机失败：" + e.getMessage());
			throw new PluginException("重启虚拟机失败：" + e.getMessage());
		}
	}

	/**
	 * 启动虚拟机
	 */
	@Override
	public F2CInstance startInstance(StartInstanceRequest startInstanceRequest)
			throws PluginException {
		// A running instance is converted and returned at once without a start call; only a
		// stopped one is started and then polled every 5 s. Any other state or a missing instance
		// is an error, and every error, including the timeout, is caught and rewrapped with the
		// start-failure prefix. handleInstance relies on this early return when the instance is
		// already running.
		try {
			QingCloudWSClient client = getQingCloudWSClient(
					startInstanceRequest.getCredential(),
					startInstanceRequest.getRegionId());
			List<String> instanceIds = new ArrayList<String>();
			instanceIds.add(startInstanceRequest.getInstanceId());
			DescribeInstancesRequest describeInstancesRequest = new DescribeInstancesRequest();
			describeInstancesRequest.setVerbose(1);
			describeInstancesRequest.setInstances(instanceIds);
			// The verbose describe result is the object handed to toF2CInstance, both for the
			// early return and after the wait.
			describeInstancesRequest.setZone(startInstanceRequest.getRegionId());
			DescribeInstancesResponse describeInstancesResponse = client
					.describeInstances(describeInstancesRequest);
			List<QingCloudInstance> qingCloudInstances = describeInstancesResponse
					.getInstance_set();
			if (CollectionUtils.isNotEmpty(qingCloudInstances)) {
				if (qingCloudInstances.get(0).getStatus().equals("running")) {
					return QingCloudUtils.toF2CInstance(
							qingCloudInstances.get(0),
							startInstanceRequest.getRegionId(), client);
				}
				if (qingCloudInstances.get(0).getStatus().equals("stopped")) {
					StartInstancesRequest startInstancesRequest1 = new StartInstancesRequest();
					startInstancesRequest1.setInstances(instanceIds);
					startInstancesRequest1
							.setZone(startInstanceRequest.getRegionId());
					client.startInstances(startInstancesRequest1);
					// 等待虚拟机启动完成
					int count = 0;
					while (true) {
						DescribeInstancesResponse describeInstancesResponse1 = client
								.describeInstances(describeInstancesRequest);
						QingCloudInstance instance = describeInstancesResponse1
								.getInstance_set().get(0);
						if (instance.getStatus().equals("running")) {
							// 获得新启动的虚拟机对象
							return QingCloudUtils.toF2CInstance(instance,
									startInstanceRequest.getRegionId(), client);
						}
						// The describe comes before the counter test, so 25 describes and 24
						// sleeps of 5 s run, about 120 s, before the timeout error.
						if (++count > 24) {
							throw new PluginException("启动虚拟机超时!");
						}
						Thread.sleep(1000 * 5);
					}
				} else {
					throw new PluginException("虚拟机状态为非stopped状态!");
				}
			} else {
				throw new PluginException("该虚拟机不存在!");
			}

		} catch (Exception e) {
			log.error("启动虚拟机失败:" + e.getMessage());
			throw new PluginException("启动虚拟机失败:" + e.getMessage());
		}

	}

	/**
	 * 停止虚拟机
	 */
	@Override
	public boolean stopInstance(StopInstanceRequest stopInstanceRequest)
			throws PluginException {
		// Mirrors startInstance: an already stopped instance returns true without any call, a
		// running one is stopped and polled every 5 s. The describe precedes the test ++count >
		// 14, giving 15 describes and 14 sleeps, about 70 s, before the timeout error. Other
		// states and a missing instance are errors, rewrapped with the stop-failure prefix.
		try {
			QingCloudWSClient client = getQingCloudWSClient(
					stopInstanceRequest.getCredential(),
					stopInstanceRequest.getRegionId());
			List<String> instanceIds = new ArrayList<String>();
			instanceIds.add(stopInstanceRequest.getInstanceId());
			DescribeInstancesRequest describeInstancesRequest = new DescribeInstancesRequest();
			describeInstancesRequest.setVerbose(1);
			describeInstancesRequest.setInstances(instanceIds);
			describeInstancesRequest.setZone(stopInstanceRequest.getRegionId());
			DescribeInstancesResponse describeInstancesResponse = client
					.describeInstances(describeInstancesRequest);
			List<QingCloudInstance> qingCloudInstances = describeInstancesResponse
					.getInstance_set();
			if (CollectionUtils.isNotEmpty(qingCloudInstances)) {
				if (qingCloudInstances.get(0).getStatus().equals("stopped")) {
					return true;
				}
				if (qingCloudInstances.get(0).getStatus().equals("running")) {
					StopInstancesRequest stopInstancesRequest1 = new StopInstancesRequest();
					stopInstancesRequest1.setInstances(instanceIds);
					stopInstancesRequest1
							.setZone(stopInstanceRequest.getRegionId());
					client.stopInstances(stopInstancesRequest1);
					// 等待虚拟机停止完成
					int count = 0;
					while (true) {
						DescribeInstancesResponse describeInstancesResponse1 = client
								.describeInstances(describeInstancesRequest);
						QingCloudInstance instance = describeInstancesResponse1
								.getInstance_set().get(0);
						if (instance.getStatus().equals("stopped")) {
							return true;
						}
						if (++count > 14) {
							throw new PluginException("停止虚拟机超时!");
						}
						Thread.sleep(1000 * 5);
					}
				} else {
					throw new PluginException("虚拟机状态为非running状态!");
				}
			} else {
				throw new PluginException("该虚拟机不存在!");
			}
		} catch (Exception e) {
			log.error("关闭虚拟机失败:" + e.getMessage());
			throw new PluginException("关闭虚拟机失败:" + e.getMessage());
		}
	}

	/**
	 * 获取硬盘的读写吞吐和IOPS性能数据
	 */
	@Override
	public F2CDiskMetric getF2CDiskMetric(GetDiskMetricRequest metricsRequest)
			throws PluginException {
		QingCloudBaseRequest qingCloudBaseRequest = new QingCloudBaseRequest(
				metricsRequest);

		QingCloudWSClient cloudWSClient = qingCloudBaseRequest
				.getQingCloudWSClient();
		String diskId = metricsRequest.getDiskId();
		String regionId = metricsRequest.getRegionId();
		long timepoint = metricsRequest.getTimepoint();
		int period = metricsRequest.getPeriod();
		try {
			// Window arithmetic, e.g. period 15 and timepoint T: end = T - 300000 ms, offset = 15
			// * 60 * 1000 = 900000 ms, start = T - 1200000 ms. Both ends are sent as UTC strings
			// built by getUTCSDateString.
			long endMil = timepoint - METRIC_QUERY_DELAY * METRIC_QUERY_PERIOD_UNIT * 1000L;
			long offset = period * METRIC_QUERY_PERIOD_UNIT * 1000;
			long startMil = endMil - offset;
			// 转换为UTC时间字符串
			String start = getUTCSDateString(startMil);
			String end = getUTCSDateString(endMil);

			/* 根据磁盘Id获取所绑定的虚拟机id */
			DescribeVolumesRequest describeVolumesRequest = new DescribeVolumesRequest();
			List<String> volumes = new ArrayList<String>();
			volumes.add(diskId);
			// The describe names only the requested disk id; the loop below still treats the
			// result as a list and averages over however many volumes it visits.
			describeVolumesRequest.setVolumes(volumes);
			describeVolumesRequest.setZone(regionId);
			DescribeVolumesResponse describeVolumesResponse = cloudWSClient
					.describeVolumes(describeVolumesRequest);
			List<QingCloudVolume> qingCloudVolumeList = describeVolumesResponse
					.getVolume_set();
			F2CDiskMetric diskData = new F2CDiskMetric();
			if (qingCloudVolumeList != null && qingCloudVolumeList.size() > 0) {
				// Accumulators for the four meters; each is summed over the visited volumes and
				// divided by count afterwards, e.g. a single volume with a read value of 2048
				// yields BPSRead 2048.0.
				int count = 0;
				double sumBPSRead = 0;
				double sumBPSWrite = 0;
				double sumIOPSRead = 0;
				double sumIOPSWrite = 0;
				// count is incremented before the body, so a volume whose lookup throws, or whose
				// missing instance triggers the break, still counts toward the divisor.
				for (QingCloudVolume qingCloudVolume : qingCloudVolumeList) {
					count++;
					try {
						QingCloudInstance qingCloudInstance = qingCloudVolume
								.getInstance();
						// 虚拟机Id
						String instance = qingCloudInstance.getInstance_id();

						/* 根据虚拟机Id获取该磁盘的性能数据信息 */
						GetMonitorRequest getMonitorRequest = new GetMonitorRequest();
						getMonitorRequest.setStart_time(start);
						getMonitorRequest.setEnd_time(end);
						// 以15分钟为单位采样
						getMonitorRequest.setStep("15m");
						getMonitorRequest.setZone(regionId);
						List<String> meters = new ArrayList<String>();
						// 获取磁盘读写监控数据
						meters.add("disk-" + diskId); // B/s
						meters.add("disk-iops-" + diskId); // IO

						getMonitorRequest.setResource(instance);
						getMonitorRequest.setMeters(meters);

						// 获取性能指标，并返回磁盘性能数据
						GetMonitorResponse getMonitorResponse = null;
						// A blank instance id ends the loop; the sums gathered so far are still
						// averaged with count including this volume. A null instance object throws
						// instead and is printed by the catch below.
						if (StringUtils.isNotBlank(instance)) {
							getMonitorResponse = cloudWSClient
									.getMonitor(getMonitorRequest);
							if (getMonitorResponse.getMeter_set() != null) {
								if (getMonitorResponse.getMeter_set().get(
										"disk-" + diskId + "-read") != null) {
									// Each reading is parsed with Integer.valueOf on the map
									// entry's string form; a non-integer entry throws, the catch
									// prints it, and the remaining meters of that volume are not
									// read.
									sumBPSRead += Integer
											.valueOf(getMonitorResponse
													.getMeter_set()
													.get("disk-" + diskId
															+ "-read")
													.toString());
								}

								if (getMonitorResponse.getMeter_set().get(
										"disk-" + diskId + "-write") != null) {
									sumBPSWrite += Integer
											.valueOf(getMonitorResponse
													.getMeter_set()
													.get("disk-" + diskId
															+ "-write")
													.toString());
								}
								if (getMonitorResponse.getMeter_set().get(
										"disk-iops-" + diskId + "-read") != null) {
									sumIOPSRead += Integer
											.valueOf(getMonitorResponse
													.getMeter_set()
													.get("disk-iops-" + diskId
															+ "-read")
													.toString());
								}
								if (getMonitorResponse.getMeter_set().get(
										"disk-iops-" + diskId + "-write") != null) {
									sumIOPSWrite += Integer
											.valueOf(getMonitorResponse
													.getMeter_set()
													.get("disk-iops-" + diskId
															+ "-write")
													.toString());
								}
							}
						} else {
							break;
						}
					} catch (QingCloudClientException e) {
						e.printStackTrace();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				// Average
				diskData.setBPSRead(sumBPSRead / count);
				diskData.setBPSWrite(sumBPSWrite / count);
				// Disk unique identifier
				diskData.setDiskId(diskId);
				// IOPS averages use the same count. The data point is stamped with the requested
				// timepoint minus the window length, e.g. T - 900000 ms for period 15.
				diskData.setIOPSRead(sumIOPSRead / count);
				diskData.setIOPSWrite(sumIOPSWrite / count);
				// data point time
				diskData.setTimepoint(timepoint - offset);
			}
			return diskData;
		} catch (Exception e) {
			// Failures outside the per-volume loop, such as the volume describe, are printed and
			// rethrown with the cause chained.
			e.printStackTrace();
			throw new PluginException(e.getMessage(), e);
		}
	}

	/**
	 * 获取虚拟机的性能数据
	 */
	@Override
	public List<F2CEntityPerfMetric> getF2CPerfMetricList(
			GetMetricsRequest getMetricsRequest) throws PluginException {
		// Samples every running instance in every zone the credential sees, one getMonitor call
		// per instance over the last 15 minutes; only the request's credential is read. A client,
		// service or I/O failure of one monitor call drops only that instance, while any other
		// failure aborts the whole list with a PluginException that keeps only the message.
		try {
			List<F2CEntityPerfMetric> f2CEntityPerfMetrics = new ArrayList<F2CEntityPerfMetric>();
			QingCloudBaseRequest qingCloudBaseRequest = new QingCloudBaseRequest();
			qingCloudBaseRequest.setCredential(getMetricsRequest
					.getCredential());
			QingCloudWSClient cloudWSClient = qingCloudBaseRequest
					.getQingCloudWSClient();
			// 获取所有可用区
			DescribeZonesRequest describeZonesRequest = new DescribeZonesRequest();
			DescribeZonesResponse describeZonesResponse = cloudWSClient
					.describeZones(describeZonesRequest);
			// 获取可用区列表
			List<QingCloudZoneItem> list = describeZonesResponse.getZone_set();
			for (QingCloudZoneItem qingCloudZoneItem : list) {
				// 每次查询50条虚拟机，分批获取
				Integer pageCount = 1;
				DescribeInstancesRequest describeInstancesRequest = new DescribeInstancesRequest();
				describeInstancesRequest.setZone(qingCloudZoneItem.getZone_id());
				describeInstancesRequest.setOffset(0);
				describeInstancesRequest.setLimit(50);
				List<String> statusList = new ArrayList<String>();
				statusList.add("running");
				describeInstancesRequest.setStatus(statusList);
				DescribeInstancesResponse describeInstancesResponse = cloudWSClient
						.describeInstances(describeInstancesRequest);
				// Page count: up to 50 instances need one page, above that total / 50 + 1, e.g.
				// 120 running instances give 3 pages at offsets 0, 50 and 100. The response of
				// this first query doubles as page 0.
				Integer totalCount = describeInstancesResponse.getTotal_count();
				if (totalCount > 50) {
					pageCount = totalCount / 50 + 1;
				}
				for (int i = 0; i < pageCount; i++) {
					// Page 0 was fetched above, so only later pages issue a new describe with a
					// moved offset.
					if (i != 0) {
						describeInstancesRequest.setOffset(i * 50);
						describeInstancesResponse = cloudWSClient
								.describeInstances(describeInstancesRequest);
					}
					// 获取虚拟机列表
					List<QingCloudInstance> instanceList = describeInstancesResponse
							.getInstance_set();
					for (QingCloudInstance instance : instanceList) {
						// 新建请求对象
						GetMonitorRequest getMonitorRequest = new GetMonitorRequest();
						getMonitorRequest.setResource(instance.getInstance_id());
						List<String> meters = new ArrayList<String>();
						meters.add("cpu");
						meters.add("memory");
						meters.add("disk-os");
						/*
						 * 获取流量数据，通过虚拟机绑定的第一个虚拟私有网络卡的数据获取流量数据
						 */
						// 获取第一个虚拟网络卡的id
						String nic_id = null;
						if (instance.getVxnets() != null
								&& instance.getVxnets().size() > 0) {
							nic_id = instance.getVxnets().get(0).getNic_id();
						}
						meters.add("if-" + nic_id);
						getMonitorRequest.setMeters(meters);
						// 以15分钟为单位采样
						getMonitorRequest.setStep("15m");
						/**
						 * 当前时间(GMT时间格式)
						 */
						Calendar calendar = Calendar.getInstance();
						/* 扣除时区偏移和夏令时差 */
						int zoneOffset = calendar.get(Calendar.ZONE_OFFSET);
						int dstOffset = calendar.get(Calendar.DST_OFFSET);
						calendar.add(Calendar.MILLISECOND,
								-(zoneOffset + dstOffset));
						// now and before are Dates whose local fields hold UTC wall-clock values
						// after the shift, which is why the pattern below appends a literal Z
						// without setting a time zone on the formatter.
						Date now = calendar.getTime();

						// -15分钟
						calendar.set(Calendar.MINUTE,
								calendar.get(Calendar.MINUTE) - 15);

						// The preceding set relies on the lenient default Calendar: a minute of 5
						// minus 15 becomes minute 50 of the previous hour, so the window is always
						// 15 minutes long.
						Date before = calendar.getTime();

						// 转换格式
						SimpleDateFormat format = new SimpleDateFormat(
								"yyyy-MM-dd'T'HH:mm:ss'Z'");

						getMonitorRequest.setStart_time(format.format(before));
						getMonitorRequest.setEnd_time(format.format(now));
						getMonitorRequest.setZone(qingCloudZoneItem
								.getZone_id());

						GetMonitorResponse getMonitorResponse;
						try {
							getMonitorResponse = cloudWSClient
									.getMonitor(getMonitorRequest);

							F2CEntityPerfMetric f2CEntityPerfMetric = new F2CEntityPerfMetric();
							f2CEntityPerfMetric
									.setEntityType(F2CEntityType.VIRTUALMACHINE);
							f2CEntityPerfMetric.setVirtualMachineName(instance
									.getInstance_name());
							f2CEntityPerfMetric.setCloudUniqueId(instance
									.getInstance_id());
							f2CEntityPerfMetric.setPowerState(QingCloudUtils
									.convertToF2CHostStatus(instance
											.getStatus()));
							// cpu is parsed as a double and memory as an int, each multiplied by
							// 10; network and disk readings are stored as parsed ints. A
							// NumberFormatException is not among the three exceptions caught
							// below, so it leaves through the outer catch and ends the whole
							// listing.
							if (getMonitorResponse.getMeter_set().get("cpu") != null) {
								f2CEntityPerfMetric.setCpuUsage(Double
										.valueOf(getMonitorResponse
												.getMeter_set().get("cpu")
												.toString()) * 10);
							}
							if (getMonitorResponse.getMeter_set().get("memory") != null) {
								f2CEntityPerfMetric.setMemoryUsage(Integer
										.valueOf(getMonitorResponse
												.getMeter_set().get("memory")
												.toString()) * 10);
							}
							if (getMonitorResponse.getMeter_set().get(
									"if-" + nic_id + "-in") != null) {
								f2CEntityPerfMetric
										.setBytesReceivedPerSecond(Integer
												.valueOf(getMonitorResponse
														.getMeter_set()
														.get("if-" + nic_id
																+ "-in")
														.toString()));
							}
							if (getMonitorResponse.getMeter_set().get(
									"if-" + nic_id + "-out") != null) {
								f2CEntityPerfMetric
										.setBytesTransmittedPerSecond(Integer
												.valueOf(getMonitorResponse
														.getMeter_set()
														.get("if-" + nic_id
																+ "-out")
														.toString()));
							}
							if (getMonitorResponse.getMeter_set().get(
									"disk-os-read") != null) {
								f2CEntityPerfMetric
										.setDiskReadAverage(Integer
												.valueOf(getMonitorResponse
														.getMeter_set()
														.get("disk-os-read")
														.toString()));
							}

							if (getMonitorResponse.getMeter_set().get(
									"disk-os-write") != null) {
								f2CEntityPerfMetric
										.setDiskWriteAverage(Integer
												.valueOf(getMonitorResponse
														.getMeter_set()
														.get("disk-os-write")
														.toString()));
							}
							f2CEntityPerfMetrics.add(f2CEntityPerfMetric);
						} catch (QingCloudClientException e) {
							e.printStackTrace();
						} catch (QingCloudServiceException e) {
							e.printStackTrace();
						} catch (IOException e) {
							e.printStackTrace();
						}

					}
				}
			}
			return f2CEntityPerfMetrics;

		} catch (Exception e) {
			throw new PluginException(e.getMessage());
		}
	}

	/**
	 * 创建QingCloudInstance虚拟机实例
	 */
	@Override
	public F2CInstance launchInstance(String launchInstanceRequest) throws PluginException {
		// Creates one instance from a JSON LaunchInstanceRequest and, once it is running,
		// optionally adds a data disk, a public IP and a load-balancer backend. Failures in those
		// extras are logged and the launch still returns; only parsing, the run call, the polls
		// and the conversion rethrow. It returns null when the run call reports no instance ids.
		F2CInstance f2cInstance = null;
		try {
			// An empty or null JSON string makes Gson return null, so the next line throws and the
			// outer catch turns it into a PluginException.
			LaunchInstanceRequest req = new Gson().fromJson(launchInstanceRequest, LaunchInstanceRequest.class);
			// 未指定登录方式时设置为密码
			if (StringUtils.isBlank(req.getLoginMode())) {
				req.setLoginMode("passwd");
			}
			String zone = req.getZone();
			QingCloudWSClient client = req.getQingCloudWSClient();
			RunInstancesRequest runInstancesRequest  = req.toQingCloudRunInstanceRequest();
			//如果设置CPU/内存则用自定义配置 不能再设置instanceType
			if (runInstancesRequest.getCpu() != null && runInstancesRequest.getMemory() != null) {
				runInstancesRequest.setInstance_type(null);
			}
			// 如果使用密钥登录并提供了公钥，则用公钥创建密钥对；否则使用所选的密钥对
            if ("keypair".equals(req.getLoginMode()) && StringUtils.isNotBlank(req.getKeyPairContent())){
				String keyPairId = createKeypair(client, req.getKeyName(), req.getKeyPairContent(), zone);
				runInstancesRequest.setLogin_keypair(keyPairId);
			}
			RunInstancesResponse runInstanceResponse = client.runInstances(runInstancesRequest);
			// 返回创建的虚拟机id
			List<String> instances = runInstanceResponse.getInstances();
			if (instances != null && instances.size() > 0) {
				String instanceId = instances.get(0);
				// 最大超时5s*24 = 120s = 2 min
				int count = 0;
				DescribeInstancesRequest describeInstanceRequest = new DescribeInstancesRequest();
				List<String> instanceIds = new ArrayList<String>();
				instanceIds.add(instanceId);
				describeInstanceRequest.setInstances(instanceIds);
				describeInstanceRequest.setZone(zone);
				describeInstanceRequest.setVerbose(1);
				// count is shared by the running-wait and each later phase. Every phase resets it
				// before use, and once the running branch is entered the loop ends with break, so
				// those resets never feed back into the running-wait budget. When the instance
				// first reports running, the method sleeps a further 5 s before any extra step.
				while (true) {
					List<QingCloudInstance> instanceSet = client.describeInstances(
							describeInstanceRequest).getInstance_set();
					if (instanceSet != null && instanceSet.size() > 0) {
						QingCloudInstance instance = instanceSet.get(0);
						if ("running".equals(instance.getStatus())) {
							Thread.sleep(5000);
							
							/**
							 * 1. 创建和挂载磁盘
							 */
							int diskSize = req.getDiskSize();
							// diskType is a numeric volume type code such as "3". A non-numeric
							// value throws NumberFormatException on the next line, which sits
							// outside the disk try block, so it fails the whole launch instead of
							// being logged.
							if (diskSize > 0 && req.getDiskType() != null) {
								Integer volumeType = Integer.parseInt(req
										.getDiskType());
								try {
									// 创建磁盘
									CreateVolumesRequest createVolumesRequest = new CreateVolumesRequest();
									createVolumesRequest.setCount(1);
									createVolumesRequest
											.setVolume_name("disk-" + instance.getInstance_id());
									createVolumesRequest.setSize(diskSize);
									createVolumesRequest
											.setVolume_type(volumeType);
									createVolumesRequest.setZone(zone);
									// One volume is requested, named after the instance id, e.g.
									// disk-i-abc for instance i-abc, with the requested size and
									// type.
									List<String> volumes = client
											.createVolumes(createVolumesRequest)
											.getVolumes();
									// The counter is restarted so the volume wait has its own
									// budget of about 10 polls, 5 s apart.
									count = 0;
									while (true) {
										// Sleep comes first, then the counter test, so 11
										// describes run and the 12th pass throws, about 60 s in
										// all; that exception is caught by the disk block's catch
										// and only logged.
										Thread.sleep(5000);
										/* 超时大约1分钟 */
										if (count++ > 10) {
											log.info("Create volumes failed -- timeout! instance :: "
													+ instanceId);
											throw new PluginException("创建磁盘超时! 虚机ID :: "
													+ instanceId);
										}

										// 获取磁盘状态
										DescribeVolumesRequest describeVolumesRequest = new DescribeVolumesRequest();
										describeVolumesRequest
												.setVolumes(volumes);
										describeVolumesRequest.setZone(zone);
										List<QingCloudVolume> volumeList = client
												.describeVolumes(
														describeVolumesRequest)
												.getVolume_set();

										boolean allAvailable = true; // volumes对应的所有磁盘都是available状态时为true
										// An empty volume list counts as all available, so the
										// wait ends and the attach is attempted; a null list
										// throws into the disk catch.
										for (QingCloudVolume v : volumeList) {
											if (!v.getStatus().equals(
													"available")) {
												allAvailable = false;
												break;
											}
										}

										if (allAvailable) {
											log.info("Success to create volumes!");
											break;
										}
									}

									AttachVolumesRequest attachVolumesRequest = new AttachVolumesRequest();
									attachVolumesRequest.setVolumes(volumes);
									attachVolumesRequest
											.setInstance(instanceId);
									attachVolumesRequest.setZone(zone);
									String jobId = client.attachVolumes(
											attachVolumesRequest).getJob_id();
									// The attach returns a job; queryJobResult polls it for about
									// 65 s, and a failed or timed-out outcome becomes an exception
									// that the surrounding catch only logs, leaving the volume
									// created but not attached.
									String jobResult = queryJobResult(client,
											jobId, zone);
									if (jobResult.equals(JOB_STATUS_FAILED)) {
										throw new PluginException("添加磁盘失败!");
									} else if (jobResult
											.equals(JOB_STATUS_TIMEOUT)) {
										throw new PluginException("添加磁盘超时!");
									} else {
										log.info("Success to attach volumes! volumes :: "
												+ volumes);
									}
								} catch (Exception e) {
									e.printStackTrace();
									log.info("创建磁盘失败!" + e.getMessage());
								}
							}

							/**
							 * 2. 创建和绑定IP
							 */
							String vxnet = req.getVxnet();
							// A public IP is allocated only when the chosen vxnet is exactly
							// vxnet-0 and bandwidth is positive; on any other network this step is
							// skipped without a log line.
							if ("vxnet-0".equals(vxnet)) {
								Integer bandwidth = req.getBandwidth();
								if (bandwidth != null && bandwidth > 0) {
									try {
										String billingMode = req
												.getBillingMode();
										AllocateEipsRequest allocateEipsRequest = new AllocateEipsRequest();
										allocateEipsRequest.setZone(zone);
										allocateEipsRequest
												.setBandwidth(bandwidth);
										allocateEipsRequest.setCount(1);
										allocateEipsRequest
												.setBilling_mode(billingMode);
										// Takes the first allocated id; an empty list throws
										// IndexOutOfBoundsException, which the EIP catch logs.
										String eip = client
												.allocateEips(allocateEipsRequest)
												.getEips().get(0);
										if (eip != null) {
											AssociateEipRequest associateEipRequest = new AssociateEipRequest();
											associateEipRequest.setEip(eip);
											associateEipRequest
													.setInstance(instanceId);
											associateEipRequest.setZone(zone);
											client.associateEip(associateEipRequest);
											count = 0;
											// Polls until the instance reports an eip: each pass
											// sleeps 5 s before the test count++ > 12, so 13
											// describes run, about 65 s, before the timeout error.
											// If a describe returns no instances, the previous
											// instance object is checked again.
											do {
												Thread.sleep(5 * 1000);
												if (count++ > 12) {
													log.info("associateEip timeout! instance :: "
															+ instanceId);
													throw new PluginException(
															"分配公网IP超时! 虚机ID :: "
																	+ instanceId);
												}

												instanceSet = client
														.describeInstances(
																describeInstanceRequest)
														.getInstance_set();
												if (instanceSet != null
														&& instanceSet.size() > 0) {
													instance = instanceSet
															.get(0);
												}
											} while (instance.getEip() == null);
											log.info("Success to associate Eip! ip : "
													+ instance.getEip()
															.getEip_addr());
										}
									} catch (Exception e) {
										e.printStackTrace();
										log.info("创建EIP失败!" + e.getMessage());
									}
								}
							}

							/**
							 * 3. 获取内网IP
							 */
							count = 0;
							while (true) {
								instanceSet = client.describeInstances(
										describeInstanceRequest)
										.getInstance_set();
								if (instanceSet != null
										&& instanceSet.size() > 0) {
									instance = instanceSet.get(0);
									List<QingCloudVxnet> vxnets = instance
											.getVxnets();
									if (vxnets != null && vxnets.size() > 0) {
										QingCloudVxnet vn = vxnets.get(0);
										if (vn.getPrivate_ip() != null
												&& vn.getPrivate_ip().trim()
														.length() > 0) {
											log.info("get localIp : "
													+ vn.getPrivate_ip()
													+ ", instance :: "
													+ instanceId);
											break;
										}
									}
								}

								if (count++ > 90) {
									log.info("get localIp timeout! instance :: "
											+ instanceId);
									break;
								}
								Thread.sleep(2000);
							}

							// The backend step runs only when a listener id is given; the port and
							// weight come from the request, and the loadbalancer id for the update
							// also comes from the request.
							String loadbalancerListener = req
									.getLoadBalancerListener();
							if (loadbalancerListener != null
									&& loadbalancerListener.trim().length() > 0) {
								try {
									// 新增虚机到负载均衡器后端服务器中
									AddLoadBalancerBackendsRequest addLoadBalancerBackendsRequest = new AddLoadBalancerBackendsRequest();
									addLoadBalancerBackendsRequest.setZone(zone);
									addLoadBalancerBackendsRequest.setLoadbalancer_listener(loadbalancerListener);
									List<QingCloudLoadBalancerBackendBase> backends = new ArrayList<QingCloudLoadBalancerBackendBase>();
									QingCloudLoadBalancerBackendBase backend = new QingCloudLoadBalancerBackendBase();
									int backendPort = req.getBackendPort();
									int backendWeight = req.getBackendWeight();
									backend.setResource_id(instanceId);
									backend.setPort(backendPort);
									backend.setWeight(backendWeight);
									backends.add(backend);
									addLoadBalancerBackendsRequest.setBackends(backends);

									Integer addBackendResult = client.addLoadBalancerBackends(addLoadBalancerBackendsRequest)
											.getRet_code();
									// A non-zero ret_code only logs and skips the update; a null
									// ret_code throws on unboxing and is logged by the catch
									// below.
									if (addBackendResult == 0) {
										log.info("Success to add backend!");

										// 1. 确保更新上次一次完成
										// 2. 确保本次更新被负载均衡器传播出去，很耗时
										Thread.sleep(3 * 1000);
										UpdateLoadBalancersRequest updateLoadBalancersRequest = new UpdateLoadBalancersRequest();
										updateLoadBalancersRequest.setZone(zone);
										List<String> loadbalancers = new ArrayList<String>();
										loadbalancers.add(req.getLoadBalancer());
										updateLoadBalancersRequest.setLoadbalancers(loadbalancers);
										// Applies the backend change by updating the loadbalancer.
										// A failed or timed-out job is retried once, so at most
										// two update jobs are submitted, and the second failure
										// throws into the backend catch, which only logs it.
										int addBackendCount = 0;
										while (true) {
											addBackendCount++;
											String jobId = client.updateLoadBalancers(
													updateLoadBalancersRequest).getJob_id();
											String jobResult = queryJobResult(client,
													jobId, zone);

											if (jobResult.equals(JOB_STATUS_FAILED)) {
												if (addBackendCount < 2) {
													continue;
												} else {
													throw new PluginException(
															"更新负载均衡器失败!");
												}
											} else if (jobResult
													.equals(JOB_STATUS_TIMEOUT)) {
												if (addBackendCount < 2) {
													continue;
												} else {
													throw new PluginException(
															"更新负载均衡器超时!");
												}
											} else {
												break;
											}
										}
										log.info("Success to update loadbalancer :: "
												+ req.getLoadBalancer());
									} else {
										log.info("Failed to add backend!");
									}
								} catch (Exception e) {
									log.info("添加后端服务器失败!" + e.getMessage());
								}
							}
							// The instance converted here comes from the private-IP loop's last
							// non-empty describe, so it reflects the disk, IP and network state
							// gathered above.
							f2cInstance = QingCloudUtils.toF2CInstance(instance, zone, client);
							break;
						} else {
							// Not yet running: the test ++count > 24 allows 25 describes and 24
							// sleeps of 5 s, about 120 s. On timeout the current non-running
							// instance is converted and returned instead of throwing, and none of
							// the extra steps run.
							if (++count > 24) {
								log.info("Wait for instance to be running timeout! instance id :: " + instanceId);
								f2cInstance = QingCloudUtils.toF2CInstance(instance, zone, client);
								break;
							}
							Thread.sleep(5000);
						}
					}
				}
			}
			
		} catch (Exception e) {
			// Every failure is printed and rethrown with the cause chained, including the
			// PluginException from createKeypair.
			e.printStackTrace();
			throw new PluginException(e.getMessage(), e);
		}
		return f2cInstance;
	}

	/**
	 * 获取硬盘的类型
	 */
	@Override
	public List<Map<String, String>> getDiskTypes(String getDiskTypesRequest) {
		// 列表中的每一个Map都有name或者value属性
		List<Map<String, String>> getDiskTypeList = new ArrayList<Map<String, String>>();
		// Name-to-code map of volume types. A volumeTypes property, when present, is parsed as a
		// JSON object and replaces both built-in entries, so it must contain a system-disk entry
		// for the system case below; the built-in system code is the string "system".
		Map<String, String> map = new HashMap<String, String>();
		if (QingCloudPropertyUtils.getProperties("volumeTypes") != null) {
			map = JSON.parseObject(
					QingCloudPropertyUtils.getProperties("volumeTypes"),
					HashMap.class);
		} else {
			map.put("超高性能型(只能被超高性能主机挂载)", "3");
			map.put("系统盘", "system");
		}
		try {
			GetDiskTypesRequest diskTypesRequest = new Gson().fromJson(
					getDiskTypesRequest, GetDiskTypesRequest.class);
			// Three cases: no parsable request or no diskId lists every map entry as name/value
			// pairs; the id "system-disk", which getVmF2CDisks assigns to the system disk, yields
			// only the system entry; any other id is described as a volume and its type is
			// returned.
			if (diskTypesRequest != null && diskTypesRequest.getDiskId() != null) {
				if (diskTypesRequest.getDiskId().equals("system-disk")) {
					Map<String, String> performanceMap = new HashMap<String, String>();
					performanceMap.put("name", "系统盘");
					// If a configured volumeTypes map has no system-disk entry, the value placed
					// here is null.
					performanceMap.put("value", map.get("系统盘"));
					getDiskTypeList.add(performanceMap);
				} else {
					QingCloudWSClient cloudWSClient = getQingCloudWSClient(
							diskTypesRequest.getCredential(),
							diskTypesRequest.getZone());
					DescribeVolumesRequest request = new DescribeVolumesRequest();
					List<String> volumes = new ArrayList<String>();
					volumes.add(diskTypesRequest.getDiskId());
					request.setVolumes(volumes);
					request.setZone(diskTypesRequest.getZone());
					DescribeVolumesResponse describeVolumesResponse = null;
					try {
						describeVolumesResponse = cloudWSClient.describeVolumes(request);
						// 获取磁盘列表
						List<QingCloudVolume> volume_set = describeVolumesResponse.getVolume_set();
						if (CollectionUtils.isNotEmpty(volume_set)) {
							QingCloudVolume qingCloudVolume = volume_set.get(0);
							if (qingCloudVolume.getVolume_type() != null) {
								String diskType = qingCloudVolume.getVolume_type();
								Map<String, String> performanceMap = new HashMap<String, String>();
								// Reverse lookup from type code to display name. If several names
								// share a code, the last one in HashMap iteration order wins; if
								// none match, only value is set. A null value in the map throws
								// here and leaves the catches below.
								for (String key : map.keySet()) {
									if (map.get(key).equals(diskType)) {
										performanceMap.put("name", key);
									}
								}
								performanceMap.put("value", diskType);
								getDiskTypeList.add(performanceMap);
							}
						}
					} catch (QingCloudClientException e) {
						e.printStackTrace();
					} catch (QingCloudServiceException e) {
						e.printStackTrace();
					}
				}
			} else {
				for (String str : map.keySet()) {
					Map<String, String> returnMap = new HashMap<String, String>();
					returnMap.put("name", str);
					returnMap.put("value", map.get(str));
					getDiskTypeList.add(returnMap);
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return getDiskTypeList;
	}

	/**
	 * 验证配置
	 */
	@Override
	public void validateLaunchInstanceConfiguration(
			String launchInstanceConfiguration) throws PluginException {
		// Checks a launch configuration against live resources before launchInstance runs: the
		// zone is required, and each referenced vxnet list, security group, loadbalancer and
		// listener must be found with the exact expected count. A failed lookup or a count
		// mismatch throws; optional fields left blank are not checked.
		LaunchInstanceRequest req = new Gson().fromJson(
				launchInstanceConfiguration, LaunchInstanceRequest.class);
		String zone = req.getZone();
		QingCloudWSClient client = req.getQingCloudWSClient();
		/**
		 * 验证zone
		 */
		if (zone == null || zone.trim().length() == 0) {
			throw new PluginException("无效的zone!");
		} else {
			Integer zoneCount;
			try {
				DescribeZonesRequest describeZonesRequest = new DescribeZonesRequest();
				List<String> zones = new ArrayList<String>();
				zones.add(zone);
				describeZonesRequest.setZones(zones);
				zoneCount = client.describeZones(describeZonesRequest)
						.getTotal_count();
			} catch (Exception e) {
				throw new PluginException("获取zone列表时失败!");
			}
			// The describe names one zone, so the total must be exactly 1; null or any other
			// number is reported as an invalid zone.
			if (zoneCount == null || zoneCount != 1) {
				throw new PluginException("无效的zone!");
			}
		}

		// Vxnets and the security group are read from the converted RunInstancesRequest, so they
		// are validated in the form launchInstance will send them.
		RunInstancesRequest runReq = req.toQingCloudRunInstanceRequest();
		
		/**
		 * 验证内网
		 */
		List<String> vxnets = runReq.getVxnets();
		if (vxnets != null && vxnets.size() > 0) {
			Integer vxnetCount;
			try {
				DescribeVxnetsRequest describeVxnetsRequest = new DescribeVxnetsRequest();
				describeVxnetsRequest.setZone(zone);
				describeVxnetsRequest.setVxnets(vxnets);
				vxnetCount = client.describeVxnets(describeVxnetsRequest)
						.getTotal_count();
			} catch (Exception e) {
				throw new PluginException("获取vxnet列表时失败!");
			}
			// Every listed vxnet must be found, e.g. two ids answered with a total of 1 are
			// rejected.
			if (vxnetCount == null || vxnetCount != vxnets.size()) {
				throw new PluginException("无效的vxnets!");
			}
		}

		/**
		 * 验证安全组
		 */
		String sg = runReq.getSecurity_group();
		if (sg != null && sg.trim().length() > 0) {
			Integer sgCount;
			try {
				DescribeSecurityGroupsRequest describeSecurityGroupsRequest = new DescribeSecurityGroupsRequest();
				describeSecurityGroupsRequest.setZone(zone);
				List<String> security_groups = new ArrayList<String>();
				security_groups.add(sg);
				describeSecurityGroupsRequest
						.setSecurity_groups(security_groups);
				sgCount = client.describeSecurityGroups(
						describeSecurityGroupsRequest).getTotal_count();
			} catch (Exception e) {
				throw new PluginException("获取SecurityGroup列表时失败!");
			}
			if (sgCount == null || sgCount != 1) {
				throw new PluginException("无效的security group!");
			}
		}

		/**
		 * 验证负载均衡器
		 */
		String lb = req.getLoadBalancer();
		if (lb != null && lb.trim().length() > 0) {
			Integer lbCount;
			try {
				DescribeLoadBalancersRequest describeLoadBalancersRequest = new DescribeLoadBalancersRequest();
				describeLoadBalancersRequest.setZone(zone);
				List<String> loadbalancers = new ArrayList<String>();
				loadbalancers.add(lb);
				describeLoadBalancersRequest.setLoadbalancers(loadbalancers);
				lbCount = client
						.describeLoadBalancers(describeLoadBalancersRequest)
						.getTotal_count();
			} catch (Exception e) {
				throw new PluginException("获取负载均衡器列表时失败!");
			}
			if (lbCount == null || lbCount != 1) {
				throw new PluginException("无效的loadbalancer!");
			}
		}

		/**
		 * 验证负载均衡器的监听器
		 */
		String listener = req.getLoadBalancerListener();
		if (listener != null && listener.trim().length() > 0) {
			Integer listenerCount;
			try {
				DescribeLoadBalancerListenersRequest describeLoadBalancerListenersRequest = new DescribeLoadBalancerListenersRequest();
				describeLoadBalancerListenersRequest.setZone(zone);
				List<String> loadbalancer_listeners = new ArrayList<String>();
				loadbalancer_listeners.add(listener);
				describeLoadBalancerListenersRequest
						.setLoadbalancer_listeners(loadbalancer_listeners);
				listenerCount = client.describeLoadBalancerListeners(
						describeLoadBalancerListenersRequest).getTotal_count();
			} catch (Exception e) {
				throw new PluginException("获取负载均衡器监听器列表时失败!");
			}
			if (listenerCount == null || listenerCount != 1) {
				throw new PluginException("无效的listener!");
			}

			/**
			 * 验证负载均衡器的后端服务端口取值
			 */
			int backendPort = req.getBackendPort();
			// The accepted range is 1 to 65535; the port is checked only when a listener is given,
			// which is the only case in which launchInstance uses it.
			if (backendPort <= 0 || backendPort > 65535) {
				throw new PluginException("负载均衡器后端服务端口取值范围为 0 - 65535!");
			}
		}
	}

	/**
	 * 重新添加新配置
	 */
	@Override
	public F2CInstance allocateResource(String allocateResourceRequest, String type)
			throws PluginException {
		// Only two change types are handled: "vm" resizes CPU and memory, "editSystemDisk" resizes
		// the OS disk; any other type returns null without touching the instance.
		if (!"vm".equals(type) && !"editSystemDisk".equals(type)) {
			return null;
		}
		// 反序列化
		AllocateResourceRequest request = new Gson().fromJson(
				allocateResourceRequest, AllocateResourceRequest.class);
		// Declared outside the try so the catch can tell whether a stop job was already submitted
		// and the instance must be brought back up.
		String stopInstanceJobId = null;
		try {
			QingCloudBaseRequest qingCloudBaseRequest = new QingCloudBaseRequest(
					request);
			QingCloudWSClient cloudWSClient = qingCloudBaseRequest
					.getQingCloudWSClient();
			// 2.暂停虚拟机
			StopInstancesRequest stopInstancesRequest = new StopInstancesRequest();
			List<String> instances = new ArrayList<String>();
			instances.add(request.getInstanceId());
			stopInstancesRequest.setZone(request.getRegionId());
			stopInstancesRequest.setInstances(instances);
			StopInstancesResponse stopInstancesResponse = cloudWSClient
					.stopInstances(stopInstancesRequest);
			stopInstanceJobId = stopInstancesResponse.getJob_id();
			int countStop = 0;
			int countStart = 0;
			// 2.1 获取指定虚拟机列表
			DescribeInstancesRequest describeInstanceRequest = new DescribeInstancesRequest();
			describeInstanceRequest.setInstances(instances);
			describeInstanceRequest.setZone(request.getRegionId());
			// The stop wait: transition_status, falling back to status, is only logged, while the
			// decision tests the plain status. Not yet stopped: ++countStop > 14 allows 15
			// describes and 14 sleeps of 5 s, about 70 s, before the error.
			while (true) {
				List<QingCloudInstance> instanceSet = cloudWSClient
						.describeInstances(describeInstanceRequest)
						.getInstance_set();
				if (instanceSet != null && instanceSet.size() > 0) {
					QingCloudInstance instance = instanceSet.get(0);
					String status = instance.getTransition_status();
					if (status == null || status.trim().length() == 0) {
						status = instance.getStatus();
					}
					log.info("Instance current status :: " + status);
					if ("stopped".equals(instance.getStatus())) {
						// 3.挂起虚拟机成功。配置变更
						ResizeInstancesRequest resizeInstancesRequest = new ResizeInstancesRequest();
						resizeInstancesRequest.setInstances(instances);
						// editSystemDisk sends only the OS disk size, "vm" sends only CPU and
						// memory, so one call never changes both.
						if ("editSystemDisk".equals(type)) {
							resizeInstancesRequest.setOs_disk_size(request.getOs_disk_size());
						} else {
							resizeInstancesRequest.setCpu(request.getCpuCount());
							// getMemory returns a wrapper converted with intValue; a null memory
							// throws here and takes the catch path that restarts the instance.
							resizeInstancesRequest.setMemory(request.getMemory().intValue());
						}
						resizeInstancesRequest.setZone(request.getRegionId());
						// 3.1 配置变更，失败时重试
						ResizeInstancesResponse resizeInstancesResponse = null;
						// Submitting the resize is retried on any exception, sleeping 5 s after
						// each failure; the fourth failure ends with a timeout error, so at most
						// four attempts are made.
						int count = 0;
						while (true) {
							try {
								resizeInstancesResponse = cloudWSClient
										.resizeInstances(resizeInstancesRequest);
								break;
							} catch (Exception e) {
								try {
									Thread.sleep(1000 * 5);
								} catch (InterruptedException e1) {
									e1.printStackTrace();
								}
								if (++count > 3) {
									throw new PluginException("配置变更超时!");
								}
								continue;
							}
						}
						String jobId = resizeInstancesResponse.getJob_id();
						// The resize job is then polled; a failed job on the editSystemDisk path
						// gets a message asking to confirm that the operating system supports
						// setting the system disk size.
						String jobResult = queryJobResult(cloudWSClient, jobId,
								request.getRegionId());
						if (jobResult.equals(JOB_STATUS_FAILED)) {
							if ("editSystemDisk".equals(type)) {
								throw new PluginException("系统磁盘配置变更失败，请联系管理员咨询当前操作系统是否支持设置系统盘大小");
							}
							throw new PluginException("配置变更失败");
						} else if (jobResult.equals(JOB_STATUS_TIMEOUT)) {
							throw new PluginException("配置变更超时!");
						}

						// 4.启动虚拟机
						StartInstancesRequest startInstancesRequest = new StartInstancesRequest();
						startInstancesRequest.setZone(request.getRegionId());
						startInstancesRequest.setInstances(instances);
						cloudWSClient.startInstances(startInstancesRequest);
						while (true) {
							List<QingCloudInstance> instanceStart = cloudWSClient
									.describeInstances(describeInstanceRequest)
									.getInstance_set();
							if (instanceStart != null
									&& instanceStart.size() > 0) {
								QingCloudInstance instanceQing = instanceStart.get(0);
								String statusStart = instanceQing.getTransition_status();
								if (statusStart == null || statusStart.trim().length() == 0) {
									statusStart = instanceQing.getStatus();
								}
								log.info("Instance current status :: " + statusStart);
								if ("running".equals(instanceQing.getStatus())) {
									return QingCloudUtils.toF2CInstance(
											instanceQing, request.getRegionId(),
											cloudWSClient);
								}
								if (++countStart > 24) {
									log.info("Wait for instance to be running timeout! instance id :: " + request.getInstanceId());
									return QingCloudUtils.toF2CInstance(
											instanceQing, request.getRegionId(),
											cloudWSClient);
								}
								try {
									Thread.sleep(1000 * 5);
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
							}
						}
					} else {
						if (++countStop > 14) {
							log.info("Wait for instance to be stopped timeout! instance id :: "
									+ request.getInstanceId());
							throw new PluginException("暂停主机失败！无法变更配置！");
						}
						try {
							Thread.sleep(1000 * 5);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				}
			}
		} catch (Exception e) {
			// 关闭任务已提交时，等待其完成后重新启动虚拟机
			if (stopInstanceJobId != null) {
				handleInstance(request.getCredential(), request.getRegionId(),
						request.getInstanceId(), stopInstanceJobId);
			}
			throw new PluginException("变更配置失败:" + e.getMessage());
		}
		
	}

	/**
	 * 处理stop主机任务，success则start主机
	 * @param credential
	 * @param regionId
	 * @param instanceId
	 * @param jobId
	 * @throws PluginException
	 */
	public void handleInstance(String credential, String regionId,
			String instanceId, String jobId) throws PluginException {
		// Waits on the given job and starts the instance only on success; a failed or timed-out
		// job throws and nothing is started. startInstance returns at once for an instance that is
		// already running.
		QingCloudWSClient cloudWSClient = getQingCloudWSClient(credential,
				regionId);
		String jobResult = queryJobResult(cloudWSClient, jobId, regionId);
		if (jobResult.equals(JOB_STATUS_FAILED)) {
			throw new PluginException("关闭主机失败!");
		} else if (jobResult.equals(JOB_STATUS_TIMEOUT)) {
			throw new PluginException("关闭主机超时!");
		} else if (jobResult.equals(JOB_STATUS_SUCCESS)) {
			StartInstanceRequest startInstanceRequest = new StartInstanceRequest();
			startInstanceRequest.setCredential(credential);
			startInstanceRequest.setRegionId(regionId);
			startInstanceRequest.setInstanceId(instanceId);
			startInstance(startInstanceRequest);
		}
	}

	/**
	 * 变更磁盘：系统盘扩容、数据盘扩容和新增数据盘
	 * @param request
	 * @throws PluginException
	 */
	public void editDisk(String request) throws PluginException {
		// Applies a list of disk changes to one instance: grows the system disk through
		// allocateResource, grows existing data disks by detach, resize and attach, and creates
		// and attaches new data disks. The instance comes from the first disk's instanceUuid, and
		// disks are handled in list order, so an error stops the work midway with earlier changes
		// kept.
		DiskRequest createDiskRequest = new Gson().fromJson(request, DiskRequest.class);
		QingCloudWSClient cloudWSClient = getQingCloudWSClient(
				createDiskRequest.getCredential(),
				createDiskRequest.getRegionId());
		// 获取指定虚拟机列表
		DescribeInstancesRequest describeInstancesRequest = new DescribeInstancesRequest();
		describeInstancesRequest.setZone(createDiskRequest.getRegionId());
		List<F2CDisk> disks = createDiskRequest.getDisks();
		// A null or empty disk list is rejected before any remote call.
		if (CollectionUtils.isEmpty(disks)) {
			throw new PluginException("参数错误，请指定至少一个磁盘对象");
		}
		List<String> instances = new ArrayList<String>();
		instances.add(disks.get(0).getInstanceUuid());
		describeInstancesRequest.setInstances(instances);
		DescribeInstancesResponse describeInstancesResponse = null;
		try {
			describeInstancesResponse = cloudWSClient
					.describeInstances(describeInstancesRequest);
		} catch (Exception e) {
			throw new PluginException("获取虚拟机失败!" + e.getMessage());
		}
		if (describeInstancesResponse != null && CollectionUtils.isNotEmpty(describeInstancesResponse.getInstance_set())) {
			QingCloudInstance qingCloudInstance = describeInstancesResponse
					.getInstance_set().get(0);		
			
			// 判断是系统盘还是自定义硬盘新增
			Long newOsdiskSize = 0L; // 新旧系统盘之和，给之后的判断做标志
			Long SystemDiskSize = 0L;// 系统盘大小,若修改后大小等于修改前的，则不对系统盘进行处理
			// Computes the target system-disk size. Example: a disk named SystemDisk of type
			// system with size 20 and newSize 50 gives SystemDiskSize 20 and newOsdiskSize 0 + 50
			// = 50, so the disk grows to 50. With size 50 and newSize 20 the shrink branch sets
			// newOsdiskSize to 50 and nothing is added, so 50 <= 50 and no change is made.
			for (F2CDisk f2CDisk : disks) {
				if (f2CDisk != null && f2CDisk.getDiskName() != null && "SystemDisk".equals(f2CDisk.getDiskName())) {
					SystemDiskSize = f2CDisk.getSize();
					if (f2CDisk.getSize() > f2CDisk.getNewSize()) {
						newOsdiskSize = SystemDiskSize;
					}
				}

				if (f2CDisk != null && f2CDisk.getDiskType() != null && f2CDisk.getDiskType().equalsIgnoreCase("system")) { // 修改系统盘变更量
					if (f2CDisk.getSize() < f2CDisk.getNewSize()) {
						newOsdiskSize = newOsdiskSize + f2CDisk.getNewSize();
					}
				}
			}

			for (F2CDisk f2CDisk : disks) {
				// System-disk handling needs a non-null diskId; the entry built by getVmF2CDisks
				// carries "system-disk".
				if ((f2CDisk != null) && f2CDisk.getDiskType() != null && f2CDisk.getDiskType().equalsIgnoreCase("system") 
						&& f2CDisk.getDiskId() != null) {
					// Equal or smaller values mean a shrink or no change, and nothing is done for it.
					if (newOsdiskSize <= SystemDiskSize) {

					} else {
						// 系统磁盘磁盘不为新增

						AllocateResourceRequest allocateResourceRequest = new AllocateResourceRequest();
						allocateResourceRequest.setInstanceId(createDiskRequest
								.getDisks().get(0).getInstanceUuid());
						allocateResourceRequest
								.setZone(createDiskRequest.getRegionId());
						allocateResourceRequest.setRegionId(createDiskRequest
								.getRegionId());
						allocateResourceRequest
								.setCredential(createDiskRequest
										.getCredential());
						// The Long is converted through its string form; a value beyond the int
						// range throws NumberFormatException.
						allocateResourceRequest.setOs_disk_size(Integer
								.valueOf(newOsdiskSize.toString()));
						allocateResourceRequest
								.setInstanceType(qingCloudInstance.getInstance_type());
						// The system disk is grown only on a running instance; allocateResource
						// then stops, resizes and restarts it.
						if (qingCloudInstance.getStatus().equals("running")) {
							if (newOsdiskSize > SystemDiskSize) {
								allocateResource(
										JSON.toJSONString(allocateResourceRequest), "editSystemDisk");
							}
						} else {
							throw new PluginException("主机为非running状态,不能进行系统盘扩容");
						}
					}
				}
				// 修改自定义磁盘
				if (!StringUtils.equalsIgnoreCase("system", f2CDisk.getDiskType()) && f2CDisk != null && f2CDisk.getDiskId() != null) {
					// 目前仅支持自定义硬盘的扩容
					if (f2CDisk.getNewSize() > f2CDisk.getSize()) {
						/* 卸载磁盘 */
						DetachVolumesRequest detachVolumesRequest = new DetachVolumesRequest();
						List<String> volumes = new ArrayList<String>();
						volumes.add(f2CDisk.getDiskId());
						detachVolumesRequest.setVolumes(volumes);
						detachVolumesRequest.setInstance(f2CDisk.getInstanceUuid());
						// Detach and attach use the disk's own region, while resize and job
						// polling use the request's region, so both must name the same zone.
						detachVolumesRequest.setZone(f2CDisk.getRegion());
						DetachVolumesResponse detachVolumesResponse = null;
						try {
							detachVolumesResponse = cloudWSClient
									.detachVolumes(detachVolumesRequest);
						} catch (Exception e) {
							throw new PluginException("卸载磁盘失败" + e.getMessage());
						}
						// Each submit is followed by a fixed 5 s sleep and then queryJobResult,
						// which sleeps another 5 s before its first poll.
						try {
							Thread.sleep(1000 * 5);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						String jobId = detachVolumesResponse.getJob_id();
						String jobResult = queryJobResult(cloudWSClient, jobId,
								createDiskRequest.getRegionId());

						if (jobResult.equals(JOB_STATUS_FAILED)) {
							throw new PluginException("卸载磁盘失败，请检查是否已经umount");
						} else if (jobResult.equals(JOB_STATUS_TIMEOUT)) {
							throw new PluginException("卸载磁盘超时!");
						}
						ResizeVolumesRequest resizeVolumesRequest = new ResizeVolumesRequest();
						resizeVolumesRequest.setZone(createDiskRequest
								.getRegionId());
						int diskSize = (int) f2CDisk.getNewSize();
						resizeVolumesRequest.setSize(diskSize);
						resizeVolumesRequest.setVolumes(volumes);
						ResizeVolumesResponse resizeVolumesResponse = null;
						try {
							resizeVolumesResponse = cloudWSClient
									.resizeVolumes(resizeVolumesRequest);
						} catch (Exception e) {
							throw new PluginException("磁盘变更失败" + e.getMessage());
						}
						try {
							Thread.sleep(1000 * 5);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						String resizeJobId = resizeVolumesResponse.getJob_id();
						String resizeJobResult = queryJobResult(cloudWSClient,
								resizeJobId, createDiskRequest.getRegionId());

						if (resizeJobResult.equals(JOB_STATUS_FAILED)) {
							throw new PluginException("磁盘扩容失败，请检查配额");
						} else if (resizeJobResult.equals(JOB_STATUS_TIMEOUT)) {
							throw new PluginException("磁盘扩容超时!");
						} else {
							// Reattaching depends on both the resize job result and a ret_code of
							// 0 in the resize response.
							if (resizeVolumesResponse != null
									&& resizeVolumesResponse.getRet_code() == 0) {
								/* 挂载磁盘 */
								AttachVolumesRequest attachVolumesRequest = new AttachVolumesRequest();
								attachVolumesRequest.setVolumes(volumes);
								attachVolumesRequest
										.setInstance(f2CDisk.getInstanceUuid());
								attachVolumesRequest.setZone(f2CDisk
										.getRegion());
								AttachVolumesResponse attachVolumesResponse = null;
								try {
									attachVolumesResponse = cloudWSClient
											.attachVolumes(attachVolumesRequest);
									// 修改硬盘属性
									AllocateVolumeRequest allocateVolumeRequest = new AllocateVolumeRequest();
									allocateVolumeRequest.setDiskId(f2CDisk.getDiskId());
									allocateVolumeRequest
											.setCredential(createDiskRequest.getCredential());
									allocateVolumeRequest
											.setDiskName(f2CDisk.getDiskName());
									allocateVolumeRequest
											.setRegionId(createDiskRequest.getRegionId());
									// Renames the volume to the requested diskName once the attach
									// is submitted; changeVolumeName prints client errors instead
									// of throwing, so a failed rename does not stop the attach-job
									// check.
									changeVolumeName(allocateVolumeRequest);
								} catch (Exception e) {
									throw new PluginException("磁盘挂载失败"
											+ e.getMessage());
								}

								String attachJobId = attachVolumesResponse.getJob_id();
								String attachJobResult = queryJobResult(
										cloudWSClient, attachJobId,
										createDiskRequest.getRegionId());

								if (attachJobResult.equals(JOB_STATUS_FAILED)) {
									throw new PluginException("磁盘挂载失败");
								} else if (attachJobResult
										.equals(JOB_STATUS_TIMEOUT)) {
									throw new PluginException("磁盘挂载超时!");
								}
							}
						}
					}

				}

				// 新增硬盘
				else if (!StringUtils.equalsIgnoreCase("system", f2CDisk.getDiskType())
						&& f2CDisk != null && f2CDisk.getDiskId() == null) {
					// 创建磁盘
					CreateVolumesRequest createVolumesRequest = new CreateVolumesRequest();
					// New disk: size is newSize cast to int, diskType, if present, must be a
					// numeric type code such as the "3" offered by getNewDiskTypes, and the name
					// is the requested diskName.
					createVolumesRequest.setSize((int) f2CDisk.getNewSize());
					if (f2CDisk.getDiskType() != null) {
						Integer diskType = Integer.valueOf(f2CDisk.getDiskType());
						createVolumesRequest.setVolume_type(diskType);
					}
					createVolumesRequest.setZone(createDiskRequest.getRegionId());

					createVolumesRequest.setVolume_name(f2CDisk.getDiskName());
					CreateVolumesResponse createVolumesResponse = null;
					// 向该主机中添加硬盘

					try {
						createVolumesResponse = cloudWSClient.createVolumes(createVolumesRequest);
					} catch (Exception e) {
						throw new PluginException("磁盘创建失败" + e.getMessage());
					}
					
					try {
						Thread.sleep(1000 * 5);
					} catch (InterruptedException e1) {
						e1.printStackTrace();
					}
					
					String jobId = createVolumesResponse.getJob_id();

					String jobResult = queryJobResult(cloudWSClient, jobId,
							createDiskRequest.getRegionId());

					if (jobResult.equals(JOB_STATUS_FAILED)) {
						throw new PluginException("磁盘创建失败，请检查配额");
					} else if (jobResult.equals(JOB_STATUS_TIMEOUT)) {
						throw new PluginException("磁盘创建超时!");
					} else {
						// ret_code and the volume ids are read from the original create response,
						// not from the job.
						if (createVolumesResponse != null
								&& createVolumesResponse.getRet_code() == 0) {
							List<String> volumes = createVolumesResponse
									.getVolumes();

							if (volumes != null && volumes.size() > 0) {
								/* 挂载磁盘 */
								AttachVolumesRequest attachVolumesRequest = new AttachVolumesRequest();
								attachVolumesRequest.setVolumes(volumes);
								attachVolumesRequest
										.setInstance(f2CDisk.getInstanceUuid());
								attachVolumesRequest.setZone(f2CDisk
										.getRegion());
								AttachVolumesResponse attachVolumesResponse = null;
								try {
									attachVolumesResponse = cloudWSClient
											.attachVolumes(attachVolumesRequest);

								} catch (Exception e) {
									// If submitting the attach throws, deleteVolumes removes the
									// volumes just created before the error is raised; a failed or
									// timed-out attach job throws without that removal.
									deleteVolumes(f2CDisk, volumes, cloudWSClient);
									throw new PluginException("磁盘挂载失败"
											+ e.getMessage());
								}

								String attachJobId = attachVolumesResponse.getJob_id();
								String attachJobResult = queryJobResult(
										cloudWSClient, attachJobId,
										createDiskRequest.getRegionId());

								if (attachJobResult.equals(JOB_STATUS_FAILED)) {
									throw new PluginException("磁盘挂载失败");
								} else if (attachJobResult.equals(JOB_STATUS_TIMEOUT)) {
									throw new PluginException("磁盘挂载超时!");
								}
							}
						}
					}
				} else if (StringUtils.equalsIgnoreCase("system", f2CDisk.getDiskType())
						&& f2CDisk != null && f2CDisk.getDiskId() == null) {
					throw new PluginException("系统盘不能新增，请检查订单的磁盘类型后重试!");
				}
			}
		} else {
			throw new PluginException("未找到虚拟机:" + createDiskRequest.getResourceId());
		}
	}
	
	/**
	 * 删除磁盘任务
	 * @param f2CDisk
	 * @param volumes
	 * @param cloudWSClient
	 * @throws PluginException
	 */
	public void deleteVolumes(F2CDisk f2CDisk, List<String> volumes, QingCloudWSClient cloudWSClient) throws PluginException {
		// Waits for a volume to report available, then deletes the whole list in one request and
		// waits on that job. The retry counter is shared across volumes: more than 20 unavailable
		// or empty polls in total, each preceded by a describe and followed by a 5 s sleep, end
		// with a timeout error.
		int count = 0;
		for (String volumeId : volumes) {
			/* 在不超过20次的时候，查询该磁盘状态，若为available，则该磁盘已经弹出虚拟机实例 */
			while (true) {
				DescribeVolumesRequest describeVolumesRequest = new DescribeVolumesRequest();
				describeVolumesRequest.setZone(f2CDisk.getRegion());

				List<String> volumeIds = new ArrayList<>();
				volumeIds.add(volumeId);

				describeVolumesRequest.setVolumes(volumeIds);
				DescribeVolumesResponse describeVolumesResponse = null;
				try {
					describeVolumesResponse = cloudWSClient.describeVolumes(describeVolumesRequest);
					Thread.sleep(1000 * 5);
				} catch (Exception e) {
					throw new PluginException("查询新建磁盘失败" + e.getMessage());
				}

				// 磁盘已经处于available状态
				if (CollectionUtils.isNotEmpty(describeVolumesResponse.getVolume_set())) {
					if (describeVolumesResponse.getVolume_set().get(0).getStatus().equals("available")) {
						// 删除所有磁盘
						DeleteVolumesRequest deleteVolumesRequest = new DeleteVolumesRequest();
						deleteVolumesRequest.setVolumes(volumes);
						deleteVolumesRequest.setZone(f2CDisk.getRegion());
						DeleteVolumesResponse deleteVolumesResponse = null;
						try {
							deleteVolumesResponse = cloudWSClient.deleteVolumes(deleteVolumesRequest);
						} catch (Exception e) {
							throw new PluginException("删除新建磁盘失败" + e.getMessage());
						}
						try {
							Thread.sleep(1000 * 5);
						} catch (InterruptedException e1) {
							e1.printStackTrace();
						}
						String deleteJobId = deleteVolumesResponse.getJob_id();
						String deleteJobResult = queryJobResult(cloudWSClient, deleteJobId, f2CDisk.getRegion());

						if (deleteJobResult.equals(JOB_STATUS_FAILED)) {
							throw new PluginException("删除新建磁盘失败，请联系管理员");
						} else if (deleteJobResult.equals(JOB_STATUS_TIMEOUT)) {
							throw new PluginException("删除新建磁盘超时!");
						}
						break;
					} else {
						if (++count > 20) {
							throw new PluginException("查询新建磁盘超时");
						}
						continue;
					}
				} else {
					if (++count > 20) {
						throw new PluginException("查询新建磁盘超时");
					}
					continue;
				}

			}
		}
	}

	/**
	 * 获取UTC时间
	 * @param millis
	 * @return
	 */
	private static String getUTCSDateString(long millis) {
		// 1、取得本地时间：
		final StringBuffer UTCTimeBuffer = new StringBuffer();
		// Shifts the instant by the local zone and DST offsets so the Calendar's local fields read
		// as UTC, then builds the string by hand. Fields are not zero-padded: month 3, day 7, hour
		// 9 appear as "-3-7T9:" rather than "-03-07T09:", unlike the SimpleDateFormat pattern used
		// in getF2CPerfMetricList.
		final Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(millis);
		// 2、取得时间偏移量：
		final int zoneOffset = cal.get(Calendar.ZONE_OFFSET);
		// 3、取得夏令时差：
		final int dstOffset = cal.get(Calendar.DST_OFFSET);
		// 4、从本地时间里扣除这些差量，即可以取得UTC时间：
		cal.add(Calendar.MILLISECOND, -(zoneOffset + dstOffset));
		final int year = cal.get(Calendar.YEAR);
		final int month = cal.get(Calendar.MONTH) + 1;
		final int day = cal.get(Calendar.DAY_OF_MONTH);
		final int hour = cal.get(Calendar.HOUR_OF_DAY);
		final int minute = cal.get(Calendar.MINUTE);
		final int second = cal.get(Calendar.SECOND);
		
		UTCTimeBuffer.append(year).append("-").append(month).append("-").append(day);
		UTCTimeBuffer.append("T").append(hour).append(":").append(minute).append(":").append(second).append("Z");
		return UTCTimeBuffer.toString();
	}

	/***
	 * 释放虚拟机，并释放其公网IP、磁盘及负载均衡器中的后端服务器
	 */
	@Override
	public boolean terminateInstance(
			TerminateInstanceRequest terminateInstanceRequest)
			throws PluginException {
		// Terminates one instance, waits until it reports terminated, then releases its public IP,
		// deletes its volumes unless keepDiskWhenTerminate is set, and removes it from
		// load-balancer backends. The eip and volume ids are read from the describe taken before
		// termination. Returns false if the instance is not found or does not reach terminated in
		// time.
		String zone = terminateInstanceRequest.getRegionId();
		String instanceId = terminateInstanceRequest.getInstanceId();
		QingCloudWSClient client = getQingCloudWSClient(
				terminateInstanceRequest.getCredential(), zone);
		TerminateInstancesRequest terminateInstancesRequest = new TerminateInstancesRequest();
		List<String> instanceIds = new ArrayList<String>();
		instanceIds.add(instanceId);

		DescribeInstancesRequest describeInstancesRequest = new DescribeInstancesRequest();
		describeInstancesRequest.setInstances(instanceIds);
		describeInstancesRequest.setVerbose(1);
		describeInstancesRequest.setZone(zone);
		try {
			DescribeInstancesResponse describeInstancesResponse = client
					.describeInstances(describeInstancesRequest);
			List<QingCloudInstance> instances = describeInstancesResponse
					.getInstance_set();
			QingCloudInstance qingCloudInstance = null;
			if (CollectionUtils.isNotEmpty(instances)) {
				qingCloudInstance = instances.get(0);

				terminateInstancesRequest.setInstances(instanceIds);
				terminateInstancesRequest.setZone(zone);
				client.terminateInstances(terminateInstancesRequest);
				int count = 0;
				// ++count > 14 allows 15 describes and 14 sleeps of 5 s, about 70 s, before
				// returning false; the cleanup below runs only after terminated is seen.
				while (true) {
					describeInstancesResponse = client
							.describeInstances(describeInstancesRequest);
					List<QingCloudInstance> instanceList = describeInstancesResponse
							.getInstance_set();
					if (CollectionUtils.isNotEmpty(instanceList)
							&& "terminated".equals(instanceList.get(0)
									.getStatus())) {

						int eipCount = 0;
						boolean releaseIpFinished = false;
						// Each pass sleeps 3 s and re-reads the EIP, releasing it once it reports
						// available. A null eip ends the loop after the first sleep; otherwise
						// eipCount++ > 7 throws after the eighth pass that did not release.
						while (true) {
							Thread.sleep(3000);

							/**
							 * 1. 释放公网IP
							 */
							QingCloudEIP eip = qingCloudInstance.getEip();
							if (eip == null) {
								break;
							} else {
								String eipId = eip.getEip_id();
								List<String> eips = new ArrayList<String>();
								eips.add(eipId);
								DescribeEipsRequest descEip = new DescribeEipsRequest();
								descEip.setEips(eips);
								descEip.setZone(zone);
								DescribeEipsResponse descEipResp = client
										.describeEips(descEip);
								List<QingCloudEIP> eipList = descEipResp
										.getEip_set();
								if (CollectionUtils.isNotEmpty(eipList)) {
									for (QingCloudEIP ip : eipList) {
										// The release waits on its job; a failed or timed-out job
										// throws, so volumes and backends are not handled in that
										// case.
										if (ip.getEip_id().equals(eipId)
												&& ip.getStatus().equals(
														"available")) {
											Thread.sleep(3 * 1000);
											ReleaseEipsRequest releaseEipsRequest = new ReleaseEipsRequest();
											releaseEipsRequest.setZone(zone);
											releaseEipsRequest.setEips(eips);
											String jobId = client
													.releaseEips(
															releaseEipsRequest)
													.getJob_id();
											String eipJobResult = queryJobResult(
													client, jobId, zone);
											if (eipJobResult
													.equals(JOB_STATUS_FAILED)) {
												log.info("Failed to release eip! ip : "
														+ eip.getEip_addr());
												throw new PluginException(
														"释放公网IP失败!");
											} else if (eipJobResult
													.equals(JOB_STATUS_TIMEOUT)) {
												log.info("Release eip timeout! ip : "
														+ eip.getEip_addr());
												throw new PluginException(
														"释放公网IP超时!");
											} else {
												log.info("Success to release eip! ip : "
														+ eip.getEip_addr());
											}
											releaseIpFinished = true;
											break;
										}
									}
								}
								if (releaseIpFinished) {
									break;
								} else {
									if (++eipCount > 7) {
										log.info("Release eip timeout! ip : "
												+ eip.getEip_id());
										throw new PluginException("释放公网IP超时!");
									}
								}
							}
						}

						/**
						 * 2. 释放硬盘
						 */
						if (!terminateInstanceRequest
								.isKeepDiskWhenTerminate()) {
							// All volume ids from the earlier describe are deleted in one request,
							// and the job result decides success, failure or timeout.
							List<String> volumeIds = qingCloudInstance
									.getVolume_ids();
							if (CollectionUtils.isNotEmpty(volumeIds)) {
								DeleteVolumesRequest deleteVolumesRequest = new DeleteVolumesRequest();
								deleteVolumesRequest.setZone(zone);
								deleteVolumesRequest.setVolumes(volumeIds);
								String jobId = client
										.deleteVolumes(deleteVolumesRequest)
										.getJob_id();
								String volumeJobResult = queryJobResult(client,
										jobId, zone);
								if (volumeJobResult.equals(JOB_STATUS_FAILED)) {
									log.info("Failed to delete volumes! volumeIds : "
											+ volumeIds);
									throw new PluginException("释放磁盘失败!");
								} else if (volumeJobResult
										.equals(JOB_STATUS_TIMEOUT)) {
									log.info("Delete volumes timeout! volumeIds : "
											+ volumeIds);
									throw new PluginException("释放磁盘超时!");
								} else {
									log.info("Success to delete volumes! volumeIds : "
											+ volumeIds);
								}
							}
						}

						/**
						 * 3.移除负载均衡器中的后端服务器
						 */
						int limit = 50;
						// Scans every backend in the zone, 50 per page, keeping those whose
						// resource_id equals this instance, and collects their loadbalancer ids
						// without duplicates so each loadbalancer is updated once. A total of 120
						// fetches offsets 0, 50 and 100.
						DescribeLoadBalancerBackendsRequest describeLoadBalancerBackendsRequest = new DescribeLoadBalancerBackendsRequest();
						describeLoadBalancerBackendsRequest.setZone(zone);
						describeLoadBalancerBackendsRequest.setLimit(limit);
						int backendCount = 0;
						DescribeLoadBalancerBackendsResponse resp = null;
						List<String> loadbalancer_backends = new ArrayList<String>();
						List<String> loadbalancers = new ArrayList<String>();
						do {
							describeLoadBalancerBackendsRequest
									.setOffset(backendCount * limit);
							resp = client
									.describeLoadBalancerBackends(describeLoadBalancerBackendsRequest);
							List<QingCloudLoadBalancerBackendDetail> backendList = resp
									.getLoadbalancer_backend_set();
							if (CollectionUtils.isNotEmpty(backendList)) {
								for (QingCloudLoadBalancerBackendDetail backend : backendList) {
									if (backend.getResource_id().equals(
											instanceId)) {
										loadbalancer_backends.add(backend
												.getLoadbalancer_backend_id());
										String lbId = backend
												.getLoadbalancer_id();
										if (!loadbalancers.contains(lbId)) {
											loadbalancers.add(lbId);
										}
									}
								}
							}
							backendCount++;
						} while (resp.getTotal_count() > limit * backendCount);
						if (CollectionUtils.isNotEmpty(loadbalancer_backends)) {
							// 重试次数
							int deleteBackendCount = 0;
							// Deletes the backends and then updates the affected loadbalancers,
							// retrying the pair after any error; deleteBackendCount++ >= 3 breaks
							// after the fourth failure. These errors are only logged, so the
							// method still returns true.
							while (true) {
								try {
									Thread.sleep(5 * 1000);
									DeleteLoadBalancerBackendsRequest deleteLoadBalancerBackendsRequest = new DeleteLoadBalancerBackendsRequest();
									deleteLoadBalancerBackendsRequest
											.setZone(zone);
									deleteLoadBalancerBackendsRequest
											.setLoadbalancer_backends(loadbalancer_backends);
									Integer deleteBackendResult = client
											.deleteLoadBalancerBackends(deleteLoadBalancerBackendsRequest)
											.getRet_code();
									if (deleteBackendResult != null
											&& deleteBackendResult == 0) {
										log.info("Success to delete backend!");
									} else {
										log.info("Failed to delete backend!");
									}

									Thread.sleep(3 * 1000);
									UpdateLoadBalancersRequest updateLoadBalancersRequest = new UpdateLoadBalancersRequest();
									updateLoadBalancersRequest.setZone(zone);
									updateLoadBalancersRequest
											.setLoadbalancers(loadbalancers);
									String jobId = client
											.updateLoadBalancers(updateLoadBalancersRequest)
											.getJob_id();
									String jobResult = queryJobResult(client,
											jobId, zone);

									if (jobResult.equals(JOB_STATUS_FAILED)) {
										throw new PluginException("更新负载均衡器失败!");
									} else if (jobResult
											.equals(JOB_STATUS_TIMEOUT)) {
										throw new PluginException(
												"更新负载均衡器超时!");
									}
									log.info("Success to update loadbalancer");
									break;
								} catch (Exception e) {
									log.info("移除后端服务器时发生错误!" + e.getMessage());
									if (deleteBackendCount++ >= 3) {
										break;
									}
								}
							}
						}
						return true;
					}
					if (++count > 14) {
						log.info("Wait for instance to be terminated timeout! instance id :: "
								+ instanceId);
						return false;
					}
					Thread.sleep(5 * 1000);
				}
			} else {
				return false;
			}
		} catch (Exception e) {
			// A message containing "has already been deleted" counts as success, so terminating an
			// instance that is already gone returns true.
			String errMsg = e.getMessage();
			if (errMsg != null && errMsg.contains("has already been deleted")) {
				return true;
			}
			throw new PluginException(e.getMessage(), e);
		}
	}

	/**
	 * 轮询任务状态，返回 success、failed 或 timeout
	 * @param client
	 * @param jobId
	 * @param zone
	 * @return
	 * @throws PluginException
	 */
	String queryJobResult(QingCloudWSClient client, String jobId, String zone)
			throws PluginException {
		// Polls one job every 5 s: jobCount++ > 12 lets 13 polls run, about 65 s, before returning
		// timeout. A status of "failed" maps to JOB_STATUS_FAILED and "successful" to
		// JOB_STATUS_SUCCESS; any other status keeps polling.
		DescribeJobsRequest describeJobsRequest = new DescribeJobsRequest();
		describeJobsRequest.setZone(zone);
		List<String> jobs = new ArrayList<String>();
		jobs.add(jobId);
		describeJobsRequest.setJobs(jobs);
		try {
			int jobCount = 0;
			String jobStatus;
			do {
				if (jobCount++ > 12) {
					return JOB_STATUS_TIMEOUT;
				}
				// An interrupted sleep is ignored and the poll goes ahead at once.
				try {
					Thread.sleep(1000 * 5);
				} catch (InterruptedException e) {
				}
				// An empty job_set throws IndexOutOfBoundsException here, which ends as a
				// PluginException through the catch below.
				QingCloudJob job = client.DescribeJobs(describeJobsRequest)
						.getJob_set().get(0);
				jobStatus = job.getStatus();
				log.info("Current job status :: " + jobStatus);
				if (jobStatus.equals("failed")) {
					return JOB_STATUS_FAILED;
				}
			} while (!jobStatus.equals("successful"));
			return JOB_STATUS_SUCCESS;
		} catch (Exception e) {
			// 响应无法解析为任务对象时，视为任务已完成
			if (e instanceof JsonParseException) {
				JsonParseException jsonExp = (JsonParseException) e;
				if (jsonExp.getMessage().startsWith(
						"Type information is unavailable, and the target is not a primitive")) {
					return JOB_STATUS_SUCCESS;
				}
			}
			throw new PluginException("查询工作结果出错!" + e.getMessage());
		}
	}

	/**
	 * 查询所有可用区中的虚拟机列表
	 */
	@Override
	public List<F2CInstance> getF2CInstances(String getInstancesRequest)
			throws PluginException {
		// Lists running, stopped and suspended instances in every active zone; getZones receives
		// the same JSON, so its credential selects the zones. Only client, service and I/O errors
		// are wrapped; a runtime error, for instance from toF2CInstance, leaves unwrapped.
		GetInstanceRequest req = new Gson().fromJson(getInstancesRequest,
				GetInstanceRequest.class);
		QingCloudWSClient client = req.getQingCloudWSClient();
		try {
			List<QingCloudZoneItem> qingCloudZoneItems = getZones(getInstancesRequest);
			int limit = 50;
			List<F2CInstance> f2CInstanceList = new ArrayList<F2CInstance>();
			List<String> vmStatus = new ArrayList<String>();
			vmStatus.add("running");
			vmStatus.add("stopped");
			vmStatus.add("suspended");
			for (QingCloudZoneItem qingCloudZoneItem : qingCloudZoneItems) {
				DescribeInstancesRequest describeInstanceRequest = new DescribeInstancesRequest();
				describeInstanceRequest.setZone(qingCloudZoneItem.getZone_id());
				describeInstanceRequest.setLimit(limit);
				int pageNumber = 1;
				int total;
				// Loop test limit * pageNumber++ <= total: with total 120, pages 1, 2 and 3 are
				// fetched at offsets 0, 50 and 100, and the test 150 <= 120 ends it.
				do {
					describeInstanceRequest.setOffset((pageNumber - 1) * limit);
					describeInstanceRequest.setVerbose(1);
					describeInstanceRequest.setStatus(vmStatus);
					DescribeInstancesResponse describeInstancesResponse = client
							.describeInstances(describeInstanceRequest);
					for (QingCloudInstance qingCloudInstance : describeInstancesResponse
							.getInstance_set()) {
						f2CInstanceList.add(QingCloudUtils.toF2CInstance(
								qingCloudInstance,
								qingCloudZoneItem.getZone_id(), client));
					}
					total = describeInstancesResponse.getTotal_count();
				} while (limit * pageNumber++ <= total);
			}
			return f2CInstanceList;
		} catch (IOException e) {
			throw new PluginException(e.getMessage(), e);
		} catch (QingCloudClientException e) {
			throw new PluginException(e.getMessage(), e);
		} catch (QingCloudServiceException e) {
			throw new PluginException(e.getMessage(), e);
		}
	}

	/**
	 * 查询单个虚拟机
	 */
	@Override
	public F2CInstance getF2CInstance(String getInstanceRequest)
			throws PluginException {
		// Looks up one instance by id in the request's zone; getVmF2CSnapshots and changeVmName
		// treat its null result as not found.
		try {
			GetInstanceRequest req = new Gson().fromJson(getInstanceRequest,
					GetInstanceRequest.class);
			QingCloudWSClient client = req.getQingCloudWSClient();
			String zone = req.getZone();
			DescribeInstancesRequest describeInstanceRequest = new DescribeInstancesRequest();
			describeInstanceRequest.setZone(zone);
			describeInstanceRequest.setVerbose(1);
			List<String> instances = new ArrayList<String>();
			instances.add(req.getInstanceId());
			describeInstanceRequest.setInstances(instances);
			List<QingCloudInstance> instanceList = client.describeInstances(describeInstanceRequest)
					.getInstance_set();
			// A missing instance returns null; client errors throw.
			if (instanceList == null || instanceList.size() <= 0) {
				return null;
			}
			return QingCloudUtils.toF2CInstance(instanceList.get(0), zone,
					client);
		} catch (QingCloudClientException e) {
			throw new PluginException(e.getMessage(), e);
		} catch (QingCloudServiceException e) {
			throw new PluginException(e.getMessage(), e);
		} catch (IOException e) {
			throw new PluginException(e.getMessage(), e);
		}
	}

	@Override
    public F2CImage createImage(CreateImageRequest createImageRequest)
            throws PluginException {
		return null;
    }

	@Override
    public boolean deleteImage(DeleteImageRequest deleteImageRequest)
            throws PluginException {
	    return false;
    }
	
	/**
	 * 根据 request 信息查询可用的镜像列表
	 */
	@Override
	public List<QingCloudImage> getImages(String getImagesRequest)
			throws PluginException {
		// Builds an image list for one zone from three providers in order, system, self and
		// shared, each paged 50 at a time and limited to available images. Names are prefixed with
		// the provider tag and OS family, images already seen by id are not added again, and the
		// result is sorted by the prefixed name.
		try {
			int pageLimit = 50;
			List<QingCloudImage> images = new ArrayList<QingCloudImage>();
			QingCloudBaseRequest req = new Gson().fromJson(getImagesRequest,
					QingCloudBaseRequest.class);
			String zone = req.getZone();
			QingCloudWSClient client = req.getQingCloudWSClient();

			DescribeImagesRequest describeImagesRequest = new DescribeImagesRequest();
			describeImagesRequest.setZone(zone);
			describeImagesRequest.setLimit(pageLimit);
			// 只查询可用状态的镜像
			List<String> status = new ArrayList<String>();
			status.add("available");
			describeImagesRequest.setStatus(status);
			// 获取系统镜像列表
			describeImagesRequest.setProvider("system");
			DescribeImagesResponse resp = null;
			int count = 0;
			List<String> imageIds = new ArrayList<String>();
			do {
				describeImagesRequest.setOffset(count * pageLimit);
				resp = client.describeImages(describeImagesRequest);
				List<QingCloudImage> systemImages = resp.getImage_set();
				if (systemImages != null && systemImages.size() > 0) {
					for (QingCloudImage image : systemImages) {
						//只有当镜像的操作系统在支持的范围内才筛选显示
						if (SUPPORT_OS_LIST.contains(image.getOs_family()) && !(image.getOs_family().equals("centos") && image.getImage_id().contains("centos58"))){
							image.setImage_name("[系统]["
									+ image.getOs_family() + "]"
									+ image.getImage_name());
							// The name is prefixed before the duplicate check, so an id keeps the
							// entry and prefix of the first provider that returned it.
							if (!imageIds.contains(image.getImage_id())) {
								images.add(image);
							}
							imageIds.add(image.getImage_id());
						}
					}
				}
				count++;
			} while (resp.getTotal_count() > pageLimit * count);

			// 获取自定义镜像列表
			describeImagesRequest.setProvider("self");
			count = 0;
			do {
				describeImagesRequest.setOffset(count * pageLimit);
				resp = client.describeImages(describeImagesRequest);
				List<QingCloudImage> selfImages = resp.getImage_set();
				if (selfImages != null && selfImages.size() > 0) {
					for (QingCloudImage image : selfImages) {
						if(SUPPORT_OS_LIST.contains(image.getOs_family())) {
							image.setImage_name("[自定义]["
									+ image.getOs_family() + "]"
									+ image.getImage_name());
							if (!imageIds.contains(image.getImage_id())) {
								images.add(image);
							}
							imageIds.add(image.getImage_id());
						}
					}
				}
				count++;
			} while (resp.getTotal_count() > pageLimit * count);

			// 获取共享镜像列表
			describeImagesRequest.setProvider("shared");
			count = 0;
			do {
				describeImagesRequest.setOffset(count * pageLimit);
				resp = client.describeImages(describeImagesRequest);
				List<QingCloudImage> sharedImages = resp.getImage_set();
				if (sharedImages != null && sharedImages.size() > 0) {
					for (QingCloudImage image : sharedImages){
						if(SUPPORT_OS_LIST.contains(image.getOs_family())) {
							image.setImage_name("[共享]["
									+ image.getOs_family() + "]"
									+ image.getImage_name());
							if (!imageIds.contains(image.getImage_id())) {
								images.add(image);
							}
							imageIds.add(image.getImage_id());
						}
					}
				}
				count++;
			} while (resp.getTotal_count() > pageLimit * count);

			// 按镜像的名字做顺序排列
			Collections.sort(images, new Comparator<QingCloudImage>() {
				@Override
				public int compare(QingCloudImage image1, QingCloudImage image2) {
					return image1.getImage_name().compareTo(image2.getImage_name());
				}
			});
			return images;
		} catch (Exception e) {
			throw new PluginException(e.getMessage(), e);
		}
	}

	/**
	 * 查询虚拟机的硬盘信息（系统盘和数据盘）
	 */
	@Override
	public List<F2CDisk> getVmF2CDisks(String vmDisksRequest)
			throws PluginException {
		try {
			// Returns the system disk first, built from the instance itself with the fixed id
			// "system-disk" and type "system", followed by one entry per attached volume, each
			// described separately. Client, service and I/O errors are printed and give null; any
			// other failure becomes a generic parameter error.
			VmDisksRequest vmDisksReq = new Gson().fromJson(vmDisksRequest,VmDisksRequest.class);
			QingCloudWSClient cloudWSClient =getQingCloudWSClient(vmDisksReq.getCredential(),vmDisksReq.getRegionId());
			DescribeInstancesRequest describeInstancesRequest = new DescribeInstancesRequest();
			List<String> instances = new ArrayList<String>();
			instances.add(vmDisksReq.getInstanceId());
			describeInstancesRequest.setZone(vmDisksReq.getRegionId());
			describeInstancesRequest.setVerbose(1);
			describeInstancesRequest.setInstances(instances);
			try {
				DescribeInstancesResponse describeInstancesResponse = cloudWSClient
						.describeInstances(describeInstancesRequest);
				List<QingCloudInstance> instance_set = describeInstancesResponse
						.getInstance_set();

				// A missing instance returns null rather than an empty list.
				if (!CollectionUtils.isNotEmpty(instance_set)) {
					return null;
				}
				QingCloudInstance qingCloudInstance = instance_set.get(0);
				List<F2CDisk> list = new ArrayList<F2CDisk>();

				F2CDisk f2cSystemDisk = new F2CDisk();
				f2cSystemDisk.setDescription("系统盘");
				f2cSystemDisk.setDiskName("SystemDisk");
				f2cSystemDisk.setDiskId("system-disk"); 
				// 虚机uuid
				f2cSystemDisk.setInstanceUuid(qingCloudInstance.getInstance_id());
				f2cSystemDisk.setInstanceName(qingCloudInstance
						.getInstance_name());
				f2cSystemDisk.setRegion(vmDisksReq.getRegionId());
				// Size comes from the verbose extra.os_disk_size; a missing extra throws and turns
				// into the parameter error.
				f2cSystemDisk.setSize(qingCloudInstance.getExtra().getOs_disk_size().intValue());
				f2cSystemDisk.setDiskType("system");
				f2cSystemDisk.setDevice(qingCloudInstance.getDevice());
				f2cSystemDisk.setZone(vmDisksReq.getRegionId());
				list.add(f2cSystemDisk);
				// 获取所有的磁盘
				List<String> volume_ids = qingCloudInstance.getVolume_ids();
				if (volume_ids != null) {
					for (String vid : volume_ids) {
						DescribeVolumesRequest request = new DescribeVolumesRequest();
						List<String> volumes = new ArrayList<String>();
						volumes.add(vid);
						request.setVolumes(volumes);
						request.setZone(vmDisksReq.getRegionId());
						DescribeVolumesResponse describeVolumesResponse = cloudWSClient
								.describeVolumes(request);
						// 获取磁盘列表
						List<QingCloudVolume> volume_set = describeVolumesResponse
								.getVolume_set();
						if (volume_set != null && volume_set.size() > 0) {
							QingCloudVolume qingCloudVolume = volume_set.get(0);
							F2CDisk f2cDisk = transQingyunDisk2F2CDisk(
									qingCloudVolume, vmDisksReq);
							list.add(f2cDisk);
						}
					}
				}
				return list;
			} catch (QingCloudClientException e) {
				e.printStackTrace();
			} catch (QingCloudServiceException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		} catch (Exception e) {
			throw new PluginException("请检查请求参数!");
		}
		return null;
	}

	public List<F2CDisk> getF2CDiskList(Request disksRequest)
			throws PluginException {
		// Lists volumes across all active zones when the request has no region, or in the given
		// region, paging 50 at a time and skipping volumes whose status is deleted or ceased.
		List<F2CDisk> list = new ArrayList<F2CDisk>();
		QingCloudWSClient client = getQingCloudWSClient(
				disksRequest.getCredential(), disksRequest.getRegionId());
		int pageLimit = 50;
		String zone = disksRequest.getRegionId();
		List<QingCloudZoneItem> zoneList = new ArrayList<QingCloudZoneItem>();
		try {
			// With no region, one client built from the request's empty region serves every zone,
			// and each describe names its zone explicitly.
			if (zone == null || "".equals(zone)) {
				QingCloudBaseRequest qingCloudBaseRequest = new QingCloudBaseRequest();
				qingCloudBaseRequest.setCredential(disksRequest.getCredential());
				zoneList = getZones(new Gson().toJson(qingCloudBaseRequest));
			} else {
				QingCloudZoneItem qingCloudZoneItem = new QingCloudZoneItem();
				qingCloudZoneItem.setZone_id(zone);
				zoneList.add(qingCloudZoneItem);
			}

			for (QingCloudZoneItem qingCloudZoneItem : zoneList) {
				DescribeVolumesRequest describeVolumesRequest = new DescribeVolumesRequest();
				describeVolumesRequest.setZone(qingCloudZoneItem.getZone_id());
				describeVolumesRequest.setLimit(pageLimit);

				DescribeVolumesResponse describeVolumesResponse = null;
				int count = 0;
				do {
					describeVolumesRequest.setOffset(count * pageLimit);
					describeVolumesResponse = client.describeVolumes(describeVolumesRequest);
					List<QingCloudVolume> qingCloudVolumes = describeVolumesResponse.getVolume_set();
					if (CollectionUtils.isNotEmpty(qingCloudVolumes)) {
						for (QingCloudVolume volume : qingCloudVolumes) {
							if (StringUtils.equals(volume.getStatus(), "deleted")
									|| StringUtils.equals(volume.getStatus(),"ceased")) {
								continue;
							}
							F2CDisk f2cDisk = QingCloudUtils.toF2CDisk(volume,qingCloudZoneItem.getZone_id());
							list.add(f2cDisk);
						}
					}
					count++;
				} while (describeVolumesResponse.getTotal_count() > pageLimit
						* count);
			}
			return list;
		} catch (QingCloudClientException e) {
			throw new PluginException(e.getLocalizedMessage());
		} catch (QingCloudServiceException e) {
			throw new PluginException(e.getLocalizedMessage());
		} catch (IOException e) {
			throw new PluginException(e.toString());
		}
	}

	private F2CDisk transQingyunDisk2F2CDisk(QingCloudVolume qingCloudVolume,VmDisksRequest vmDisksReq) {
		// Maps the volume's type code back to a display name using the same volumeTypes property
		// as getDiskTypes, whose fallback here holds only the "3" entry. That name, not the code,
		// fills both diskType and category, and both stay unset when nothing matches. Device and
		// owner come from the volume's instance object.
		F2CDisk f2cDisk = new F2CDisk();
		Map<String, String> map = new HashMap<>();
		if (QingCloudPropertyUtils.getProperties("volumeTypes") != null) {
			map = JSON.parseObject(QingCloudPropertyUtils.getProperties("volumeTypes"), HashMap.class);
		} else {
			map.put("超高性能型", "3");

		}
		for (String key : map.keySet()){
			if (map.get(key).equalsIgnoreCase(qingCloudVolume.getVolume_type())){
				f2cDisk.setDiskType(key);
				f2cDisk.setCategory(key);
			}
		}
		f2cDisk.setDescription(qingCloudVolume.getDescription());
		f2cDisk.setDevice(qingCloudVolume.getInstance().getDevice());
		f2cDisk.setDiskId(qingCloudVolume.getVolume_id());
		f2cDisk.setDiskName(qingCloudVolume.getVolume_name());
		f2cDisk.setInstanceUuid(qingCloudVolume.getInstance().getInstance_id());
		f2cDisk.setInstanceName(qingCloudVolume.getInstance().getInstance_name());
		f2cDisk.setRegion(vmDisksReq.getRegionId());
		f2cDisk.setSize(qingCloudVolume.getSize().intValue());
		f2cDisk.setStatus(QingCloudUtils.toF2CDiskStatus(qingCloudVolume.getStatus()));
		return f2cDisk;
	}

	/**
	 * 查询镜像信息
	 */
	@Override
	public List<F2CImage> getF2CImages(Request getImagesRequest)
			throws PluginException {
		// Like getImages but across one or all active zones, without the OS filter or duplicate
		// removal, and returning F2CImage records that carry the zone as region, the size and a
		// creation time in seconds, sorted by prefixed name.
		try {
			int pageLimit = 50;
			List<F2CImage> f2CImageList = new ArrayList<F2CImage>();
			String zone = getImagesRequest.getRegionId();
			List<QingCloudZoneItem> zoneList = new ArrayList<QingCloudZoneItem>();

			if (zone == null || "".equals(zone)) {
				zoneList = getZones(JSON.toJSONString(getImagesRequest));
			}else {
				QingCloudZoneItem qingCloudZoneItem = new QingCloudZoneItem();
				qingCloudZoneItem.setZone_id(zone);
				zoneList.add(qingCloudZoneItem);
			}
			QingCloudWSClient client = getQingCloudWSClient(
					getImagesRequest.getCredential(),
					getImagesRequest.getRegionId());
			for (QingCloudZoneItem qingCloudZoneItem : zoneList) {
				List<QingCloudImage> images = new ArrayList<QingCloudImage>();
				DescribeImagesRequest describeImagesRequest = new DescribeImagesRequest();
				describeImagesRequest.setZone(qingCloudZoneItem.getZone_id());
				describeImagesRequest.setLimit(pageLimit);
				// 只查询可用状态的镜像
				List<String> status = new ArrayList<String>();
				status.add("available");
				describeImagesRequest.setStatus(status);
				// 获取系统镜像列表
				describeImagesRequest.setProvider("system");
				DescribeImagesResponse resp = null;
				int count = 0;
				do {
					describeImagesRequest.setOffset(count * pageLimit);
					resp = client.describeImages(describeImagesRequest);
					List<QingCloudImage> systemImages = resp.getImage_set();
					if (systemImages != null && systemImages.size() > 0) {
						for (QingCloudImage image : systemImages) {
							image.setImage_name("[系统]["
									+ image.getOs_family() + "]"
									+ image.getImage_name());
							images.add(image);
						}
					}
					count++;
				} while (resp.getTotal_count() > pageLimit * count);

				// 获取自定义镜像列表
				describeImagesRequest.setProvider("self");
				count = 0;
				do {
					describeImagesRequest.setOffset(count * pageLimit);
					resp = client.describeImages(describeImagesRequest);
					List<QingCloudImage> selfImages = resp.getImage_set();
					if (selfImages != null && selfImages.size() > 0) {
						for (QingCloudImage image : selfImages) {
							image.setImage_name("[自定义]["
									+ image.getOs_family() + "]"
									+ image.getImage_name());
							images.add(image);
						}
					}
					count++;
				} while (resp.getTotal_count() > pageLimit * count);

				// 获取共享镜像列表
				describeImagesRequest.setProvider("shared");
				count = 0;
				do {
					describeImagesRequest.setOffset(count * pageLimit);
					resp = client.describeImages(describeImagesRequest);
					List<QingCloudImage> sharedImages = resp.getImage_set();
					if (sharedImages != null && sharedImages.size() > 0) {
						for (QingCloudImage image : sharedImages) {
							image.setImage_name("[共享][" + image.getOs_family()
									+ "]" + image.getImage_name());
							images.add(image);
						}
					}
					count++;
				} while (resp.getTotal_count() > pageLimit * count);

				// Conversion runs per zone, so images of every zone share one list before the
				// final sort.
				for (QingCloudImage qingCloudImage : images) {
					F2CImage f2CImage = new F2CImage();

					f2CImage.setRegion(qingCloudZoneItem.getZone_id());
					f2CImage.setDescription(qingCloudImage.getDescription());
					f2CImage.setId(qingCloudImage.getImage_id());
					f2CImage.setName(qingCloudImage.getImage_name());
					f2CImage.setOs(qingCloudImage.getOs_family());
					f2CImage.setDiskSize(qingCloudImage.getSize().longValue());
					// 创建日期 需要转为linux时间戳
					SimpleDateFormat sdf = new SimpleDateFormat(
							"yyyy-MM-dd HH:mm:ss");
					sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
					// create_time with T replaced by a space and Z removed is parsed as UTC, e.g.
					// a time part "T08:00:00Z" becomes " 08:00:00", and the epoch milliseconds are
					// divided by 1000. A value that fails to parse aborts the whole listing.
					if (qingCloudImage.getCreate_time() != null
							&& qingCloudImage.getCreate_time() != "") {
						try {
							f2CImage.setCreated(sdf.parse(
									qingCloudImage.getCreate_time()
											.replace("T", " ")
											.replace("Z", "")).getTime() / 1000);
						} catch (ParseException e) {
							log.error("时间转换错误" + e.getMessage());
							throw new PluginException(e);
						}
					}
					f2CImageList.add(f2CImage);
				}
			}

			Collections.sort(f2CImageList, new Comparator<F2CImage>() {
				@Override
				public int compare(F2CImage image1, F2CImage image2) {
					return image1.getName().compareTo(image2.getName());
				}
			});
			return f2CImageList;
		} catch (Exception e) {
			throw new PluginException(e.getMessage(), e);
		}
	}

	@Override
	public List<F2CHost> getF2CHosts(Request getHostsRequest)
			throws PluginException {
		return null;
	}

	@Override
	public List<F2CDataStore> getF2CDataStores(Request getF2CDataStoresRequest)
			throws PluginException {
		return null;
	}

	/**
	 * 获取虚拟机的配置信息
	 */
	@Override
    public List<HashMap<String, Object>> getInstanceTypes(
            String getInstanceTypesRequest) {
		GetInstanceTypesRequest req = new Gson().fromJson(
				getInstanceTypesRequest, GetInstanceTypesRequest.class);
		List<HashMap<String, Object>> instanceTypeList = new ArrayList<HashMap<String, Object>>();
		
		try{
			// Turns each instance type of the zone into a map labelled id (cpu核memoryG);
			// memory_current is divided by 1024 with integer division, e.g. 4096 gives 4 and 1536
			// gives 1. Types with a blank name are skipped, and any failure is printed and returns
			// whatever was collected.
			QingCloudWSClient client = getQingCloudWSClient(req.getCredential(), req.getZone());
			DescribeInstanceTypesRequest describeInstanceTypesRequest = new DescribeInstanceTypesRequest();
			describeInstanceTypesRequest.setZone(req.getZone());
			DescribeInstanceTypesResponse describeInstanceTypesResponse = client.describeInstanceTypes(describeInstanceTypesRequest);
			if (describeInstanceTypesResponse != null && CollectionUtils.isNotEmpty(describeInstanceTypesResponse.getInstance_type_set())) {
				Iterator<QingCloudInstanceType> iterator = describeInstanceTypesResponse.getInstance_type_set().iterator();
				while (iterator.hasNext()) {
					QingCloudInstanceType qingCloudInstanceType = iterator.next();
					HashMap<String, Object> map = new HashMap<String, Object>();
					//虚拟机规格
					String key = qingCloudInstanceType.getInstance_type_name();
					String id = qingCloudInstanceType.getInstance_type_id();
					int cpu = qingCloudInstanceType.getVcpus_current();
					int memory = qingCloudInstanceType.getMemory_current() / 1024;

					if (StringUtils.isNotBlank(key)) {
						map.put("key", id + " ("+ cpu + "核" + memory + "G)");
						map.put("value", id);
						map.put("memory", memory);
						map.put("cpu", cpu);
						map.put("description", id + " ("+ cpu + "核" + memory + "G)");
						instanceTypeList.add(map);
					}
				}
			}

		}catch (Exception e){
			e.printStackTrace();
			}
		return instanceTypeList;
	}

	/**
	 * 查询可用区列表
	 */
    @Override
    public List<QingCloudZoneItem> getZones(String getZonesRequest) throws IOException,
            QingCloudClientException, QingCloudServiceException {
        // Returns only zones with status active; several list methods here call it when their
        // request has no zone, passing a JSON string that carries the credential.
        QingCloudBaseRequest qingCloudBaseRequest = new Gson().fromJson(
                getZonesRequest, QingCloudBaseRequest.class);
        QingCloudWSClient client = qingCloudBaseRequest.getQingCloudWSClient();
        DescribeZonesRequest describeZonesRequest = new DescribeZonesRequest();
        List<String> status = new ArrayList<String>();
        status.add("active");
        describeZonesRequest.setStatus(status);
        DescribeZonesResponse describeZonesResponse = client.describeZones(describeZonesRequest);
        List<QingCloudZoneItem> zones = describeZonesResponse.getZone_set();
        return zones;
    }
    
    /**
     * 获取负载均衡器的监听器列表
     */
    @Override
	public List<QingCloudLoadBalancerListenerDetail> getLoadBalancerListeners(
			String getLoadBalancerListenersRequest) throws PluginException {
		// Returns an empty list when no loadbalancer id is given; otherwise pages through that
		// loadbalancer's listeners 50 at a time and rewrites each name as "id  [name]", or just
		// the id when the name is blank.
		try {
			GetLoadBalancerListenersRequest req = new Gson().fromJson(
					getLoadBalancerListenersRequest,
					GetLoadBalancerListenersRequest.class);
			List<QingCloudLoadBalancerListenerDetail> loadBalancerListeners = new ArrayList<QingCloudLoadBalancerListenerDetail>();
			String loadBalancer = req.getLoadBalancer();
			if (loadBalancer == null || loadBalancer.trim().length() == 0) {
				return loadBalancerListeners;
			}

			int pageLimit = 50;
			String zone = req.getZone();

			QingCloudWSClient client = req.getQingCloudWSClient();
			DescribeLoadBalancerListenersRequest describeLoadBalancerListenersRequest = new DescribeLoadBalancerListenersRequest();
			describeLoadBalancerListenersRequest.setZone(zone);
			describeLoadBalancerListenersRequest.setLoadbalancer(req.getLoadBalancer());
			describeLoadBalancerListenersRequest.setLimit(pageLimit);
			client.describeLoadBalancerListeners(describeLoadBalancerListenersRequest);
			int count = 0;
			DescribeLoadBalancerListenersResponse resp = null;
			do {
				describeLoadBalancerListenersRequest.setOffset(count* pageLimit);
				resp = client.describeLoadBalancerListeners(describeLoadBalancerListenersRequest);
				List<QingCloudLoadBalancerListenerDetail> lbListenerList = resp.getLoadbalancer_listener_set();
				if (lbListenerList != null && lbListenerList.size() > 0) {
					for (QingCloudLoadBalancerListenerDetail listener : lbListenerList) {
						String listenerName = listener.getLoadbalancer_listener_name();
						if(listenerName!=null && listenerName.trim().length()>0){
							listenerName = listener.getLoadbalancer_listener_id() + "  [" + listenerName + "]";
						} else {
							listenerName = listener.getLoadbalancer_listener_id();
						}
						listener.setLoadbalancer_listener_name(listenerName);
						loadBalancerListeners.add(listener);
					}
				}
				count++;
			} while (resp.getTotal_count() > pageLimit * count);
			return loadBalancerListeners;
		} catch (Exception e) {
			throw new PluginException(e.getMessage(), e);
		}
	}

	/**
	 * 查询负载均衡器列表信息
	 */
    @Override
    public List<QingCloudLoadBalancer> getLoadBalancers(
            String getLoadBalancersRequest) throws PluginException {
		// Active loadbalancers of one zone with verbose details, paged 50 at a time and renamed to
		// "id  [name]" like the listener list; a chosen id is later checked by
		// validateLaunchInstanceConfiguration and used by launchInstance for the update.
		try {
			int pageLimit = 50;
			QingCloudBaseRequest req = new Gson().fromJson(getLoadBalancersRequest, QingCloudBaseRequest.class);
			String zone = req.getZone();
			QingCloudWSClient client = req.getQingCloudWSClient();
			DescribeLoadBalancersRequest describeLoadBalancersRequest = new DescribeLoadBalancersRequest();
			describeLoadBalancersRequest.setZone(zone);
			List<String> status = new ArrayList<String>();
			status.add("active");
			describeLoadBalancersRequest.setStatus(status);
			describeLoadBalancersRequest.setLimit(pageLimit);
			describeLoadBalancersRequest.setVerbose(1);
			DescribeLoadBalancersResponse resp = null;
			List<QingCloudLoadBalancer> loadBalancers = new ArrayList<QingCloudLoadBalancer>();
			int count = 0;
			do {
				describeLoadBalancersRequest.setOffset(count * pageLimit);
				resp = client.describeLoadBalancers(describeLoadBalancersRequest);
				List<QingCloudLoadBalancer> lbList = resp.getLoadbalancer_set();
				if (lbList != null && lbList.size() > 0) {
					for (QingCloudLoadBalancer lb : lbList) {
						String lbName = lb.getLoadbalancer_name();
						if (lbName != null && lbName.trim().length() > 0) {
							lbName = lb.getLoadbalancer_id() + "  [" + lbName + "]";
						} else {
							lbName = lb.getLoadbalancer_id();
						}
						lb.setLoadbalancer_name(lbName);
						loadBalancers.add(lb);
					}
				}
				count++;
			} while (resp.getTotal_count() > pageLimit * count);
			return loadBalancers;
		} catch (Exception e) {
			throw new PluginException(e.getMessage(), e);
		}
	}
    
    /**
     * 获取登录方式
     */
	@Override
	public List<HashMap<String, String>> getLoginMode(String getLoginModeRequest) {
		// The values "passwd" and "keypair" are the strings launchInstance compares the login mode
		// against; a blank mode defaults to passwd there.
		List<HashMap<String, String>> loginModeList = new ArrayList<HashMap<String, String>>();
		HashMap<String, String> passwd = new HashMap<String, String>();
		passwd.put("key", "密码登录");
		passwd.put("value", "passwd");
		loginModeList.add(passwd);
		HashMap<String, String> keypair = new HashMap<String, String>();
		keypair.put("key", "密钥登录");
		keypair.put("value", "keypair");
		loginModeList.add(keypair);
		return loginModeList;
	}

	/**
	 * 获取密钥对列表
	 */
	@Override
	public List<QingCloudKeyPair> getKeyPairs(String getKeyPairsRequest)
			throws PluginException {
		try {
			// Pages key pairs 50 at a time; the do-while runs at least once, e.g. a total of 0
			// makes one call and stops because 0 > 50 is false.
			int pageLimit = 50;
			QingCloudBaseRequest req = new Gson().fromJson(getKeyPairsRequest,
					QingCloudBaseRequest.class);
			String zone = req.getZone();
			QingCloudWSClient client = req.getQingCloudWSClient();
			DescribeKeyPairsRequest describeKeyPairsRequest = new DescribeKeyPairsRequest();
			describeKeyPairsRequest.setZone(zone);
			describeKeyPairsRequest.setLimit(pageLimit);
			int count = 0;
			List<QingCloudKeyPair> keyPairs = new ArrayList<QingCloudKeyPair>();
			DescribeKeyPairsResponse resp = null;
			do {
				describeKeyPairsRequest.setOffset(count * pageLimit);
				resp = client.describeKeyPairs(describeKeyPairsRequest);
				List<QingCloudKeyPair> keyPairList = resp.getKeypair_set();
				if (keyPairList != null && keyPairList.size() > 0) {
					for (QingCloudKeyPair keyPair : keyPairList) {
						String keyPairName = keyPair.getKeypair_name();
						if (keyPairName != null && keyPairName.trim().length() > 0) {
							keyPairName = keyPair.getKeypair_id() + "  ["
									+ keyPairName + "]";
						} else {
							keyPairName = keyPair.getKeypair_id();
						}
						keyPair.setKeypair_name(keyPairName);
						keyPairs.add(keyPair);
					}
				}
				count++;
			} while (resp.getTotal_count() > pageLimit * count);
			return keyPairs;
		} catch (Exception e) {
			throw new PluginException(e.getMessage(), e);
		}
	}

	/**
	 * 获取网络列表
	 */
	@Override
	public List<QingCloudVxnetDetail> getVxnets(String getVxnetsRequest)
			throws PluginException {
		try {
			// Lists vxnets for one or all active zones with setShowVxnet0 passed as true;
			// launchInstance allocates a public IP only when the chosen vxnet is vxnet-0. Names
			// become "id  [name]" plus a suffix: vxnet_type 2 is tagged as a basic network, any
			// other type as a private network.
			int pageLimit = 50;
			QingCloudBaseRequest req = new Gson().fromJson(getVxnetsRequest,
					QingCloudBaseRequest.class);

			List<QingCloudVxnetDetail> vxnets = new ArrayList<QingCloudVxnetDetail>();
			String zone = req.getZone();
			List<QingCloudZoneItem> zoneList = new ArrayList<QingCloudZoneItem>();
			if (zone == null || "".equals(zone)) {
				zoneList = getZones(getVxnetsRequest);
			}else{
				QingCloudZoneItem qingCloudZoneItem = new QingCloudZoneItem();
				qingCloudZoneItem.setZone_id(zone);
				zoneList.add(qingCloudZoneItem);
			}
			QingCloudWSClient client = req.getQingCloudWSClient();
			for(QingCloudZoneItem qingCloudZoneItem : zoneList){
				DescribeVxnetsRequest describeVxnetsRequest = new DescribeVxnetsRequest();
				describeVxnetsRequest.setZone(qingCloudZoneItem.getZone_id());
				describeVxnetsRequest.setLimit(pageLimit);
				describeVxnetsRequest.setShowVxnet0(true);
				int count = 0;
				DescribeVxnetsResponse resp = null;
				do {
					describeVxnetsRequest.setOffset(count * pageLimit);
					resp = client.describeVxnets(describeVxnetsRequest);
					List<QingCloudVxnetDetail> vxnetList = resp.getVxnet_set();
					if (vxnetList != null && vxnetList.size() > 0) {
						for (QingCloudVxnetDetail vxnet : vxnetList) {
							String suffix = "[私有网络]";
							if (vxnet.getVxnet_type() == 2) {
								suffix = "[基础网络]";
							}
							String vxnetName = vxnet.getVxnet_name();
							if (vxnetName != null && vxnetName.trim().length() > 0) {
								vxnetName = vxnet.getVxnet_id() + "  ["
										+ vxnetName + "]";
							} else {
								vxnetName = vxnet.getVxnet_id();
							}
							vxnet.setVxnet_name(vxnetName + suffix);
							vxnets.add(vxnet);
						}
					}
					count++;
				} while (resp.getTotal_count() > pageLimit * count);
			}

			return vxnets;
		} catch (Exception e) {
			throw new PluginException(e.getMessage(), e);
		}
	}

	/**
	 * 获取安全组列表
	 */
    @Override
    public List<QingCloudSecurityGroup> getSecurityGroups(
            String getSecurityGroupsRequest) throws PluginException {
        try {
            // Same paging and "id  [name]" renaming as the other lists, for the security groups of
            // one zone; validateLaunchInstanceConfiguration later checks the chosen id.
            int pageLimit = 50;
            QingCloudBaseRequest req = new Gson().fromJson(getSecurityGroupsRequest, QingCloudBaseRequest.class);
            String zone = req.getZone();
            QingCloudWSClient client = req.getQingCloudWSClient();
            DescribeSecurityGroupsRequest describeSecurityGroupsRequest = new DescribeSecurityGroupsRequest();
            describeSecurityGroupsRequest.setZone(zone);
            describeSecurityGroupsRequest.setLimit(pageLimit);
            int count = 0;
            List<QingCloudSecurityGroup> sgs = new ArrayList<QingCloudSecurityGroup>();
            DescribeSecurityGroupsResponse resp = null;
            do {
                describeSecurityGroupsRequest.setOffset(count * pageLimit);
                resp = client.describeSecurityGroups(describeSecurityGroupsRequest);
                List<QingCloudSecurityGroup> sgList = resp.getSecurity_group_set();
                if (sgList != null && sgList.size() > 0) {
                    for (QingCloudSecurityGroup sg : sgList) {
                        String sgName = sg.getSecurity_group_name();
                        if (sgName != null && sgName.trim().length() > 0) {
                            sgName = sg.getSecurity_group_id() + "  [" + sgName + "]";
                        } else {
                            sgName = sg.getSecurity_group_id();
                        }
                        sg.setSecurity_group_name(sgName);
                        sgs.add(sg);
                    }
                }
                count++;
            } while (resp.getTotal_count() > pageLimit * count);
            return sgs;
        } catch (Exception e) {
            throw new PluginException(e.getMessage(), e);
        }
    }

    /**
     * 获取可使用的init方法
     */
	@Override
	public List<InitMethod> getSupportedInitMethod(String request) throws PluginException {
		// A fixed list of four init methods; the request is not read.
		return Arrays.asList(InitMethod.ALLOCATE_IP, InitMethod.SET_PASSWORD,
                InitMethod.SET_HOSTNAME, InitMethod.ADD_DOMAIN);
	}

	// 快照管理
	@Override
	public List<F2CSnapshot> getVmF2CSnapshots(String snapshotRequest) throws PluginException {
		// Lists available snapshots whose resource is the instance. The instance is fetched first
		// so each snapshot can be converted with its details; a missing instance throws, while a
		// client, service or I/O error of the snapshot call is printed and yields an empty list.
		List<F2CSnapshot> f2CSnapshots = new ArrayList<>();
		SnapshotRequest req;
        try {
            req = new Gson().fromJson(snapshotRequest, SnapshotRequest.class);
        } catch (JsonSyntaxException e) {
            throw new PluginException("请检查请求参数!");
        }
		QingCloudWSClient client = getQingCloudWSClient(req.getCredential(), req.getRegionId());
		DescribeSnapshotsRequest describeSnapshotsRequest = new DescribeSnapshotsRequest();
		describeSnapshotsRequest.setZone(req.getRegionId());
		describeSnapshotsRequest.setResource_id(req.getInstanceId());
		//  获取虚机信息
		GetInstanceRequest getInstanceRequest = new GetInstanceRequest();
		getInstanceRequest.setInstanceId(req.getInstanceId());
		getInstanceRequest.setZone(req.getRegionId());
		getInstanceRequest.setRegionId(req.getRegionId());
		getInstanceRequest.setCredential(req.getCredential());
		// Existence is checked through getF2CInstance, which throws on client errors.
		F2CInstance f2CInstance = getF2CInstance(new Gson().toJson(getInstanceRequest));
		if(f2CInstance == null) {
			throw new PluginException("未找到当前虚拟机资源!");
		}
		try{
			DescribeSnapshotsResponse response = client.describeSnapshots(describeSnapshotsRequest);
			List<QingCloudSnapshot> snapshots = response.getSnapshot_set();
			if(CollectionUtils.isNotEmpty(snapshots)) {
				for(QingCloudSnapshot cloudSnapshot : snapshots) {
					if (cloudSnapshot.getStatus().equals("available")) {
						f2CSnapshots.add(QingCloudUtils.toF2CSnapshot(cloudSnapshot, f2CInstance));
					}
				}
			}
		} catch (QingCloudClientException e) {
			e.printStackTrace();
		} catch (QingCloudServiceException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return f2CSnapshots;
	}

	@Override
	public boolean createSnapshot(String snapshotRequest) throws PluginException {
		// Snapshots the whole instance as the single resource, under the requested name; a
		// non-zero ret_code throws with the service message, and transport errors are rethrown
		// with only their message.
		SnapshotRequest req;
        try {
            req = new Gson().fromJson(snapshotRequest, SnapshotRequest.class);
        } catch (JsonSyntaxException e) {
            throw new PluginException("请检查请求参数!");
        }
		QingCloudWSClient client = getQingCloudWSClient(req.getCredential(), req.getRegionId());
		CreateSnapshotsRequest createSnapshotsRequest = new CreateSnapshotsRequest();
		List<String> resources = new ArrayList<>();
		resources.add(req.getInstanceId());
		createSnapshotsRequest.setResources(resources);
		createSnapshotsRequest.setSnapshot_name(req.getName());
		createSnapshotsRequest.setZone(req.getRegionId());
        try {
        	CreateSnapshotsResponse response = client.createSnapshots(createSnapshotsRequest);
        	if(response.getRet_code()!=0) {
        		throw new PluginException("创建备份失败 ："+response.getMessage());
        	}
		} catch (QingCloudClientException e) {
			throw new PluginException(e.getLocalizedMessage());
		} catch (QingCloudServiceException e) {
			throw new PluginException(e.getLocalizedMessage());
		} catch (IOException e) {
			throw new PluginException(e.toString());
		}
		return true;
	}

	@Override
	public boolean revertToSnapshot(String snapshotRequest) throws PluginException {
		// Sends only the snapshot id and the region; a non-zero ret_code throws with the service
		// message.
		SnapshotRequest req;
        try {
            req = new Gson().fromJson(snapshotRequest, SnapshotRequest.class);
        } catch (JsonSyntaxException e) {
            throw new PluginException("请检查请求参数!");
        }
		QingCloudWSClient client = getQingCloudWSClient(req.getCredential(), req.getRegionId());
		ApplySnapshotsRequest applySnapshotsRequest = new ApplySnapshotsRequest();
		List<String> snapshots = new ArrayList<>();
		snapshots.add(req.getSnapshotId());
		applySnapshotsRequest.setSnapshots(snapshots);
		applySnapshotsRequest.setZone(req.getRegionId());
        try {
        	ApplySnapshotsResponse response = client.applySnapshots(applySnapshotsRequest);
        	if(response.getRet_code()!=0) {
        		throw new PluginException("恢复备份失败 ："+response.getMessage());
        	}
		} catch (QingCloudClientException e) {
			throw new PluginException(e.getLocalizedMessage());
		} catch (QingCloudServiceException e) {
			throw new PluginException(e.getLocalizedMessage());
		} catch (IOException e) {
			throw new PluginException(e.toString());
		}
		return true;
	}

	@Override
	public boolean deleteSnapshot(String snapshotRequest) throws PluginException {
		// Deletes one snapshot by id in the request's region, with the same ret_code and error
		// handling as createSnapshot.
		SnapshotRequest req;
        try {
            req = new Gson().fromJson(snapshotRequest, SnapshotRequest.class);
        } catch (JsonSyntaxException e) {
            throw new PluginException("请检查请求参数!");
        }
		QingCloudWSClient client = getQingCloudWSClient(req.getCredential(), req.getRegionId());
		DeleteSnapshotsRequest deleteSnapshotsRequest = new DeleteSnapshotsRequest();
		List<String> snapshots = new ArrayList<>();
		snapshots.add(req.getSnapshotId());
		deleteSnapshotsRequest.setSnapshots(snapshots);
		deleteSnapshotsRequest.setZone(req.getRegionId());
        try {
        	DeleteSnapshotsResponse response = client.deleteSnapshots(deleteSnapshotsRequest);
        	if(response.getRet_code()!=0) {
        		throw new PluginException("删除备份失败 ："+response.getMessage());
        	}
		} catch (QingCloudClientException e) {
			throw new PluginException(e.getLocalizedMessage());
		} catch (QingCloudServiceException e) {
			throw new PluginException(e.getLocalizedMessage());
		} catch (IOException e) {
			throw new PluginException(e.toString());
		}
		return true;
	}
	@Override
	public void changeVmName(String changeVmNameRequest) throws PluginException {
		// Checks that the instance exists through getF2CInstance before renaming. The blank-name
		// check runs after that lookup, and every error inside the try, including its own
		// PluginExceptions, is rewrapped as the cause of a new PluginException.
		AllocateResourceRequest req;
        try {
            req = new Gson().fromJson(changeVmNameRequest, AllocateResourceRequest.class);
        } catch (JsonSyntaxException e) {
            throw new PluginException("请检查请求参数!");
        }
		String instanceId = req.getInstanceId();
		String instanceName = req.getVmName();
		// 验证vm是否存在
		GetInstanceRequest getInstanceRequest = new GetInstanceRequest();
		getInstanceRequest.setInstanceId(instanceId);
		getInstanceRequest.setCredential(req.getCredential());
		getInstanceRequest.setZone(req.getRegionId());
		F2CInstance vm = getF2CInstance(new Gson().toJson(getInstanceRequest));
		if(vm == null) {
			throw new PluginException("虚拟机不存在，instanceId: " + instanceId);
		}
		try{
			if(StringUtils.isBlank(instanceName)){
				throw new PluginException("虚拟机名称不能为空");
			}
			QingCloudWSClient client = getQingCloudWSClient(req.getCredential(), req.getRegionId());
			ModifyInstanceAttributesRequest request = new ModifyInstanceAttributesRequest();
			request.setInstance(instanceId);
			request.setZone(req.getRegionId());
			request.setInstance_name(instanceName);
			ModifyInstanceAttributesResponse response = client.modifyInstanceAttributes(request);
			if (response.getRet_code() != 0) {
				throw new PluginException("虚拟机名称修改失败! 错误信息: " + response.getMessage());
			}

		}catch (Exception e) {
			throw new PluginException(e);
		}
	}


	public void changeVolumeName(AllocateVolumeRequest req) throws PluginException {
		// Sets a volume's name; a non-zero ret_code throws, but client, service and I/O errors are
		// only printed, which is what lets editDisk continue after a failed rename.
		QingCloudWSClient client = getQingCloudWSClient(req.getCredential(),req.getRegionId());
		String diskId = req.getDiskId();
		String diskName = req.getDiskName();
        ModifyVolumeAttributesRequest modifyVolumeAttributesRequest = new ModifyVolumeAttributesRequest();
        modifyVolumeAttributesRequest.setVolume(diskId);
        modifyVolumeAttributesRequest.setVolume_name(diskName);
        modifyVolumeAttributesRequest.setZone(req.getRegionId());
        try {
        	ModifyVolumeAttributesResponse response = client.modifyVolumeAttributes(modifyVolumeAttributesRequest);
        	if (response.getRet_code() != 0) {
				throw new PluginException("硬盘名称修改失败! 错误信息: " + response.getMessage());
			}
		} catch (QingCloudClientException e) {
			e.printStackTrace();
		} catch (QingCloudServiceException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	/**
	 * 获取alert列表
	 */
    @Override
    public List<F2CAlarm> getF2CAlarmList(Request request) throws PluginException {
	    // Collects alarms whose status is "alarm" across one or all active zones, paging 50 at a
	    // time, and fetches each alarm's policy before converting; an alarm with no policy is
	    // dropped. Client, service and I/O errors are printed and the alarms gathered before the
	    // failure are returned.
	    List<F2CAlarm> f2CAlarms = new ArrayList<>();
		// 分页查询，每页50条
		int pageLimit = 50;
		QingCloudWSClient client = getQingCloudWSClient(request.getCredential(), request.getRegionId());
		String zone = request.getRegionId();
		List<QingCloudZoneItem> zoneList = new ArrayList<>();
		try {
			if (zone == null || "".equals(zone)) {
				QingCloudBaseRequest qingCloudBaseRequest = new QingCloudBaseRequest();
				qingCloudBaseRequest.setCredential(request.getCredential());
				zoneList = getZones(new Gson().toJson(qingCloudBaseRequest));
			}else{
				QingCloudZoneItem qingCloudZoneItem = new QingCloudZoneItem();
				qingCloudZoneItem.setZone_id(zone);
				zoneList.add(qingCloudZoneItem);
			}
			for (QingCloudZoneItem qingCloudZoneItem : zoneList) {
				DescribeAlarmsRequest describeAlarmRequest = new DescribeAlarmsRequest();
				describeAlarmRequest.setZone(qingCloudZoneItem.getZone_id());
				describeAlarmRequest.setLimit(pageLimit);
				DescribeAlarmsResponse describeAlarmResponse = null;
				int count = 0;
				do {
					describeAlarmRequest.setOffset(count * pageLimit);
					describeAlarmResponse = client.describeAlarms(describeAlarmRequest);
					List<QingCloudAlarmItem> qingCloudAlarmItems = describeAlarmResponse.getAlarm_set();
					if (CollectionUtils.isNotEmpty(qingCloudAlarmItems)) {
						for (QingCloudAlarmItem alarm : qingCloudAlarmItems) {
							if (StringUtils.equals(alarm.getStatus(), "alarm")) {
								DescribeAlarmPoliciesRequest describeAlarmPoliciesRequest = new DescribeAlarmPoliciesRequest();
								describeAlarmPoliciesRequest.setZone(qingCloudZoneItem.getZone_id());
								List<String> policies = new ArrayList<>();
                                policies.add(alarm.getAlarm_policy_id());
								describeAlarmPoliciesRequest.setAlarm_policies(policies);
								// One policy lookup per alarm; the whole returned policy list is
								// passed to toF2CAlarm.
								DescribeAlarmPoliciesResponse describeAlarmPolicies = client.describeAlarmPolicies(describeAlarmPoliciesRequest);
								List<QingAlarmPolicy> alarmPolicies = describeAlarmPolicies.getAlarm_policy_set();
								if(CollectionUtils.isNotEmpty(alarmPolicies)) {
									F2CAlarm f2CAlarm = QingCloudUtils.toF2CAlarm(alarm, alarmPolicies);
									f2CAlarms.add(f2CAlarm);
								}
							}
						}
					}
					count++;
				} while (describeAlarmResponse.getTotal_count() > pageLimit * count);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (QingCloudClientException e) {
			e.printStackTrace();
		} catch (QingCloudServiceException e) {
			e.printStackTrace();
		}
		return f2CAlarms;
    }

    /**
     * 获取新增磁盘可选的类型
     * @param request
     * @return
     */
	@Override
	public List<Map<String, String>> getNewDiskTypes(String request) {
		// Offers only type code "3" for new disks; editDisk parses this value with Integer.valueOf
		// when creating the volume.
		List<Map<String, String>> diskTypes = new ArrayList<>();
		Map<String, String> masterMap = new HashMap<>();
		masterMap.put("name", "超高性能型");
		masterMap.put("value","3");
		diskTypes.add(masterMap);
		return diskTypes;
	}

	/*获取虚拟机的结束时间*/
	public String getResourceLeaseInfo(GetInstanceRequest req) throws PluginException {
		// Returns the lease contract's end_time for the instance, or null when it is blank or when
		// a client, service or I/O error is printed; a non-zero ret_code throws.
		QingCloudWSClient client = getQingCloudWSClient(req.getCredential(), req.getRegionId());
		// 参数为实例id
		GetResourceLeaseRequest getResourceLeaseRequest = new GetResourceLeaseRequest();
		getResourceLeaseRequest.setResource(req.getInstanceId());
		getResourceLeaseRequest.setZone(req.getRegionId());
		try {
			GetResourceLeaseResponse response = client.getResourceLeaseResponse(getResourceLeaseRequest);
			if (response.getRet_code() != 0) {
				throw new PluginException("获取虚拟机租期失败!");
			}
			else {
				String end_time = response.getLease_info().getContract().getEnd_time();
				if (StringUtils.isNotBlank(end_time))
					return end_time;
			}
		} catch (QingCloudClientException e) {
			e.printStackTrace();
		} catch (QingCloudServiceException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 查询标签列表
	 */
	public List<QingCloudTag> getTags(String tagRequest) throws PluginException {
		try {
			// Pages tags matching the optional search word across one or all active zones, 50 per
			// page, adding each page with addAll; any failure is rethrown with its cause chained.
			int pageLimit = 50;
			TagRequest req = new Gson().fromJson(tagRequest, TagRequest.class);
			List<QingCloudTag> tags = new ArrayList<QingCloudTag>();
			String zone = req.getZone();
			List<QingCloudZoneItem> zoneList = new ArrayList<QingCloudZoneItem>();
			if (zone == null || "".equals(zone)) {
				zoneList = getZones(tagRequest);
			}else{
				QingCloudZoneItem qingCloudZoneItem = new QingCloudZoneItem();
				qingCloudZoneItem.setZone_id(zone);
				zoneList.add(qingCloudZoneItem);
			}
			QingCloudWSClient client = req.getQingCloudWSClient();
			for(QingCloudZoneItem qingCloudZoneItem : zoneList){
				DescribeTagsRequest describeTagsRequest = new DescribeTagsRequest();
				describeTagsRequest.setZone(qingCloudZoneItem.getZone_id());
				describeTagsRequest.setLimit(pageLimit);
				describeTagsRequest.setSearch_word(req.getSearch_word());
				int count = 0;
				DescribeTagsResponse resp = null;
				do {
					describeTagsRequest.setOffset(count * pageLimit);
					resp = client.describeTags(describeTagsRequest);
					List<QingCloudTag> tagList = resp.getTag_set();
					tags.addAll(tagList);
					count++;
				} while (resp.getTotal_count() > pageLimit * count);
			}
			return tags;
		} catch (Exception e) {
			throw new PluginException(e.getMessage(), e);
		}
	}

	/**
	 * 创建标签名称
	 */
	@Override
	public String createTag(String tagRequest) throws PluginException {
		// Creates a tag with the requested name in the request's zone and returns the new tag id;
		// a non-zero ret_code throws with the service message.
		TagRequest req;
        try {
            req = new Gson().fromJson(tagRequest, TagRequest.class);
        } catch (JsonSyntaxException e) {
            throw new PluginException("请检查请求参数!");
        }
		QingCloudWSClient client = req.getQingCloudWSClient();
		CreateTagRequest createTagRequest = new CreateTagRequest();
		createTagRequest.setTag_name(req.getTag_name());
		createTagRequest.setZone(req.getZone());
        try {
        		CreateTagResponse response = client.createTag(createTagRequest);
        		if(response.getRet_code()!=0) {
            		throw new PluginException("创建标签失败 ："+response.getMessage());
            	}else {
            		return response.getTag_id();
            	}
		} catch (QingCloudClientException e) {
			throw new PluginException(e.getLocalizedMessage());
		} catch (QingCloudServiceException e) {
			throw new PluginException(e.getLocalizedMessage());
		} catch (IOException e) {
			throw new PluginException(e.toString());
		}
    }

	@Override
	public boolean attachTags(String tagRequest) throws PluginException {
		// Binds one tag to one resource, given by tag_id, resource_type and resource_id, sent as a
		// single resource-tag pair; a non-zero ret_code throws with the service message.
		TagRequest req;
        try {
            req = new Gson().fromJson(tagRequest, TagRequest.class);
        } catch (JsonSyntaxException e) {
            throw new PluginException("请检查请求参数!");
        }
		QingCloudWSClient client = req.getQingCloudWSClient();
		QingCloudResourceTagPair qingCloudResourceTagPair = new QingCloudResourceTagPair();
		//标签ID
		qingCloudResourceTagPair.setTag_id(req.getTag_id());		
		//资源类型
		qingCloudResourceTagPair.setResource_type(req.getResource_type());		
		//资源ID
		qingCloudResourceTagPair.setResource_id(req.getResource_id());
		List<QingCloudResourceTagPair> resource_tag_pairs = new ArrayList<>();
		resource_tag_pairs.add(qingCloudResourceTagPair);
		AttachTagsRequest attachTagsRequest = new AttachTagsRequest();
		attachTagsRequest.setZone(req.getZone());
		attachTagsRequest.setResource_tag_pairs(resource_tag_pairs);
        try {
        	AttachTagsResponse response = client.attachTags(attachTagsRequest);
        	if(response.getRet_code()!=0) {
        		throw new PluginException("绑定标签失败 ："+response.getMessage());
        	}
		} catch (QingCloudClientException e) {
			throw new PluginException(e.getLocalizedMessage());
		} catch (QingCloudServiceException e) {
			throw new PluginException(e.getLocalizedMessage());
		} catch (IOException e) {
			throw new PluginException(e.toString());
		}
		return true;
	}

}

/*
 * Drives instances through launch, listing, start, stop, reboot, resize, rename, lease lookup and
 * termination via the provider, then checks side effects with a raw client for load balancer
 * backends, EIPs and jobs. LAUNCH is a full launch form; some tests append fields to change it and
 * rely on a repeated key's later value taking effect. In these tests i-seed0001 in pek3 runs with
 * a 20 GB system disk and a 50 GB volume, while i-seed0002 in sh1a is stopped.
 */
package com.bralelor.qingcloudplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.bralelor.qingcloud.wsclient.QingCloudWSClient;
import com.bralelor.qingcloud.wsclient.domain.model.QingCloudInstance;
import com.bralelor.qingcloud.wsclient.domain.model.QingCloudKeyPair;
import com.bralelor.qingcloud.wsclient.domain.model.QingCloudLoadBalancerBackendDetail;
import com.bralelor.qingcloud.wsclient.ui.model.DescribeEipsRequest;
import com.bralelor.qingcloud.wsclient.ui.model.DescribeJobsRequest;
import com.bralelor.qingcloud.wsclient.ui.model.DescribeJobsResponse;
import com.bralelor.qingcloud.wsclient.ui.model.DescribeLoadBalancerBackendsRequest;
import com.bralelor.qingcloud.wsclient.ui.model.RunInstancesRequest;
import com.bralelor.qingcloudplugin.model.request.GetInstanceRequest;
import com.bralelor.qingcloudplugin.model.request.LaunchInstanceRequest;
import com.bralelor.sdk.PluginException;
import com.bralelor.sdk.model.F2CDisk;
import com.bralelor.sdk.model.F2CInstance;
import com.bralelor.sdk.model.RebootOSRequest;
import com.bralelor.sdk.model.Request;
import com.bralelor.sdk.model.StartInstanceRequest;
import com.bralelor.sdk.model.StopInstanceRequest;
import com.bralelor.sdk.model.TerminateInstanceRequest;
import com.google.gson.Gson;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;

/** Jobs 14–24: instance lifecycle. */
public class InstanceLifecycleTest extends StandInTest {

	private static final String SEED_VM = "'regionId':'pek3','instanceId':'i-seed0001'";

	/**
	 * Asks for a 30 GB data disk and a backend on lb-web01 at port 80 with weight 5, so one launch
	 * exercises every optional step.
	 */
	private static final String LAUNCH = "'zone':'pek3','imageId':'img-centos7','cpuCount':1,'memory':1024,'vxnet':'vxnet-0','bandwidth':2,"
			+ "'diskSize':30,'diskType':'3','loadBalancer':'lb-web01','loadBalancerListener':'lbl-http01','backendPort':80,'backendWeight':5,'vmName':'web-1'";

	/**
	 * Looks an instance up in pek3; getF2CInstance gives null for an unknown id instead of
	 * throwing, as a test below asserts.
	 */
	private F2CInstance instance(String instanceId) throws PluginException {
		return provider.getF2CInstance(request("'zone':'pek3','instanceId':'" + instanceId + "'"));
	}

	/**
	 * Reads every pek3 backend straight from the client, not through the provider, so launch and
	 * terminate are checked against what the service holds.
	 */
	private List<QingCloudLoadBalancerBackendDetail> backends() throws Exception {
		DescribeLoadBalancerBackendsRequest describe = new DescribeLoadBalancerBackendsRequest();
		describe.setZone("pek3");
		return client().describeLoadBalancerBackends(describe).getLoadbalancer_backend_set();
	}

	@Test
	public void launchInstanceAttachesDiskAssociatesEipAndAddsBackend() throws Exception {
		// One launch must attach the data disk, bind an EIP and register the instance as a backend
		// of lb-web01.
		F2CInstance launched = provider.launchInstance(request(LAUNCH));
		assertEquals("Running", launched.getInstanceStatus());
		assertEquals("web-1", launched.getName());
		// No instanceType is given, so the type comes from cpuCount 1 and memory 1024.
		assertEquals("1c1m-high", launched.getInstanceType());
		// getDisk sums the disks: the 20 GB system disk plus the 30 GB data disk gives 50.
		assertEquals(20 + 30, launched.getDisk());
		// Two addresses, the private one first and then the EIP, which must also be the remote IP.
		assertEquals(2, launched.getIpArray().size());
		assertEquals(launched.getRemoteIP(), launched.getIpArray().get(1));
		// Custom data holds the instance record as JSON including an eip object; the terminate
		// test parses it back.
		assertTrue(launched.getCustomData().contains("\"eip\""));
		List<F2CDisk> disks = provider.getVmF2CDisks(request("'regionId':'pek3','instanceId':'" + launched.getInstanceId() + "'"));
		assertEquals(30, disks.get(1).getSize());
		QingCloudLoadBalancerBackendDetail backend = backends().get(0);
		assertEquals(launched.getInstanceId(), backend.getResource_id());
		assertEquals("lb-web01", backend.getLoadbalancer_id());
	}

	@Test
	public void launchInstanceWithoutExtrasOnAPrivateNetwork() throws Exception {
		// vxnet-web is a private network, diskSize 0 skips the data disk, and an empty listener
		// skips the backend.
		F2CInstance launched = provider.launchInstance(request(LAUNCH + ",'vxnet':'vxnet-web','diskSize':0,'loadBalancerListener':''"));
		// Only the private address remains, and with no EIP bound there is no remote IP.
		assertEquals(Arrays.asList(launched.getIpArray().get(0)), launched.getIpArray());
		assertNull(launched.getRemoteIP());
		assertEquals(20, launched.getDisk());
		assertTrue(backends().isEmpty());
	}

	@Test
	public void launchInstanceWithAnInstanceTypeAndAChosenKeypair() throws Exception {
		// An explicit instanceType stands in for cpuCount and memory, and keypair login must put
		// the chosen key id into the launch record.
		F2CInstance launched = provider.launchInstance(request("'zone':'pek3','imageId':'img-centos7','instanceType':'c1m1','vxnet':'vxnet-web',"
				+ "'loginMode':'keypair','keyName':'kp-ops01','vmName':'keyed'"));
		assertEquals("Running", launched.getInstanceStatus());
		assertTrue(launched.getCustomData().contains("\"keypair_ids\":[\"kp-ops01\"]"));
	}

	@Test
	public void launchInstanceFetchesTheAgentScriptOverHttps() throws Exception {
		// The userdata is Base64 JSON asking for the userdata install method; the built run
		// request is inspected without launching anything.
		String userdata = Base64.getEncoder().encodeToString("{\"agentInstallMethod\":\"userdata\"}".getBytes(StandardCharsets.UTF_8));
		RunInstancesRequest run = request(LaunchInstanceRequest.class, LAUNCH + ",'userdata':'" + userdata + "'").toQingCloudRunInstanceRequest();
		// The script is read from the userdata_value field of the run request's JSON form and
		// Base64-decoded back to text.
		String script = new String(Base64.getDecoder().decode(new Gson().toJsonTree(run).getAsJsonObject().get("userdata_value").getAsString()), StandardCharsets.UTF_8);
		// The agent download must use HTTPS, and no plain HTTP URL may appear anywhere in the
		// script.
		assertTrue(script.contains("https://downloads.example/"));
		assertFalse(script.contains("http://"));
	}

	@Test
	public void getF2CInstancesListsRunningAndStoppedOfEveryActiveZone() throws Exception {
		// Both instances appear although they differ in zone and state, so listing must cover
		// every active zone and both states.
		List<String> ids = provider.getF2CInstances(request("")).stream().map(F2CInstance::getInstanceId).collect(Collectors.toList());
		assertEquals(Arrays.asList("i-seed0001", "i-seed0002"), ids);
	}

	@Test
	public void getF2CInstanceFindsOneAndNullForUnknown() throws Exception {
		F2CInstance seed = instance("i-seed0001");
		assertEquals("seed-vm", seed.getName());
		assertEquals("2c4m", seed.getInstanceType());
		// 20 for the system disk plus 50 for vol-seed0001.
		assertEquals(20 + 50, seed.getDisk());
		assertNull(instance("i-unknown"));
	}

	@Test
	public void stopInstanceStopsARunningInstance() throws Exception {
		assertTrue(provider.stopInstance(request(StopInstanceRequest.class, SEED_VM)));
		assertEquals("Stopped", instance("i-seed0001").getInstanceStatus());
	}

	@Test
	public void startInstanceStartsAStoppedInstance() throws Exception {
		F2CInstance started = provider.startInstance(request(StartInstanceRequest.class, "'regionId':'sh1a','instanceId':'i-seed0002'"));
		assertEquals("Running", started.getInstanceStatus());
	}

	@Test
	public void rebootInstanceRestartsARunningInstance() throws Exception {
		assertTrue(provider.rebootInstance(request(RebootOSRequest.class, SEED_VM)));
	}

	@Test
	public void startStopAndRebootRefuseUnknownAndWrongStateInstances() throws Exception {
		// Stopping the already stopped i-seed0002 and starting the running i-seed0001 both
		// succeed, so repeating the current state is not refused.
		assertTrue(provider.stopInstance(request(StopInstanceRequest.class, "'regionId':'sh1a','instanceId':'i-seed0002'")));
		assertEquals("Running", provider.startInstance(request(StartInstanceRequest.class, SEED_VM)).getInstanceStatus());
		// Each entry is action, a colon, then request fields: unknown ids, a reboot of the now
		// stopped i-seed0002, and i-gone0001 for start and stop.
		String[] refused = { "start:'regionId':'pek3','instanceId':'i-unknown'", "stop:'regionId':'pek3','instanceId':'i-unknown'",
				"reboot:'regionId':'pek3','instanceId':'i-unknown'", "reboot:'regionId':'sh1a','instanceId':'i-seed0002'",
				"start:'regionId':'pek3','instanceId':'i-gone0001'", "stop:'regionId':'pek3','instanceId':'i-gone0001'" };
		for (String call : refused) {
			// The limit of 2 splits on the first colon only, because the fields themselves contain
			// colons.
			String[] parts = call.split(":", 2);
			try {
				if (parts[0].equals("start")) {
					provider.startInstance(request(StartInstanceRequest.class, parts[1]));
				} else if (parts[0].equals("stop")) {
					provider.stopInstance(request(StopInstanceRequest.class, parts[1]));
				} else {
					provider.rebootInstance(request(RebootOSRequest.class, parts[1]));
				}
				fail(call + " must be refused");
			} catch (PluginException e) {
				// Either a not-found or a wrong-state message is accepted; the message is also the
				// assertion text, so a failure shows it.
				assertTrue(e.getMessage(), e.getMessage().contains("该虚拟机不存在") || e.getMessage().contains("状态为非"));
			}
		}
	}

	@Test
	public void terminateInstanceReleasesEipDeletesVolumesAndRemovesBackends() throws Exception {
		F2CInstance launched = provider.launchInstance(request(LAUNCH));
		// The launch record is parsed back to find the EIP id and volume ids the launch created,
		// before termination removes them.
		QingCloudInstance record = new Gson().fromJson(launched.getCustomData(), QingCloudInstance.class);
		assertTrue(provider.terminateInstance(request(TerminateInstanceRequest.class, "'regionId':'pek3','instanceId':'" + launched.getInstanceId() + "'")));
		// A terminated instance is still found, with status Deleted, unlike an unknown id, which
		// gives null.
		assertEquals("Deleted", instance(launched.getInstanceId()).getInstanceStatus());
		DescribeEipsRequest eips = new DescribeEipsRequest();
		eips.setZone("pek3");
		eips.setEips(Arrays.asList(record.getEip().getEip_id()));
		assertEquals("released", client().describeEips(eips).getEip_set().get(0).getStatus());
		// The launched data volume must be gone from the zone's volume list, not merely detached.
		assertTrue(provider.getF2CDiskList(request(Request.class, "'regionId':'pek3'")).stream().noneMatch(d -> d.getDiskId().equals(record.getVolume_ids().get(0))));
		assertTrue(backends().isEmpty());
	}

	@Test
	public void terminateInstanceKeepsDisksWhenAskedAndIsFalseForUnknown() throws Exception {
		// keepDiskWhenTerminate leaves vol-seed0001 in the volume list as available instead of
		// deleting it.
		assertTrue(provider.terminateInstance(request(TerminateInstanceRequest.class, SEED_VM + ",'keepDiskWhenTerminate':true")));
		assertTrue(provider.getF2CDiskList(request(Request.class, "'regionId':'pek3'")).stream()
				.anyMatch(d -> d.getDiskId().equals("vol-seed0001") && d.getStatus().equals("available")));
		// Terminating the same id again still returns true; only an unknown id gives false.
		assertTrue(provider.terminateInstance(request(TerminateInstanceRequest.class, SEED_VM)));
		assertFalse(provider.terminateInstance(request(TerminateInstanceRequest.class, "'regionId':'pek3','instanceId':'i-unknown'")));
	}

	@Test
	public void allocateResourceResizesVmAndSystemDisk() throws Exception {
		// The second argument picks the change: vm applies cpuCount 4 and memory 8192, giving type
		// 4c8m, and the instance ends running.
		F2CInstance resized = provider.allocateResource(request(SEED_VM + ",'cpuCount':4,'memory':8192"), "vm");
		assertEquals("4c8m", resized.getInstanceType());
		assertEquals("Running", resized.getInstanceStatus());
		// editSystemDisk grows the system disk to 40, so getDisk is 40 plus the 50 GB volume, 90;
		// an unhandled kind such as network gives null.
		assertEquals(40 + 50, provider.allocateResource(request(SEED_VM + ",'os_disk_size':40"), "editSystemDisk").getDisk());
		assertNull(provider.allocateResource(request(SEED_VM), "network"));
	}

	@Test
	public void allocateResourceStartsTheInstanceAgainWhenItFailsAfterTheStop() throws Exception {
		try {
			// Leaving out memory makes the change fail after the stop; the assertion below
			// requires the instance to be running again afterwards.
			provider.allocateResource(request(SEED_VM + ",'cpuCount':4"), "vm");
			fail("a vm change without memory must fail");
		} catch (PluginException e) {
			assertTrue(e.getMessage().startsWith("变更配置失败"));
		}
		assertEquals("Running", instance("i-seed0001").getInstanceStatus());
	}

	@Test
	public void changeVmNameRenamesAndRefusesABlankName() throws Exception {
		provider.changeVmName(request(SEED_VM + ",'vmName':'renamed'"));
		assertEquals("renamed", instance("i-seed0001").getName());
		try {
			provider.changeVmName(request(SEED_VM + ",'vmName':' '"));
			fail("a blank name must be refused");
		} catch (PluginException e) {
			assertTrue(e.getMessage().contains("虚拟机名称不能为空"));
		}
	}

	@Test
	public void getResourceLeaseInfoGivesTheEndTimeOrNull() throws Exception {
		// The lease end time comes back as a string; i-seed0002 has no lease end, so the result is
		// null.
		assertEquals("2027-06-01T00:00:00Z", provider.getResourceLeaseInfo(request(GetInstanceRequest.class, SEED_VM)));
		assertNull(provider.getResourceLeaseInfo(request(GetInstanceRequest.class, "'regionId':'sh1a','instanceId':'i-seed0002'")));
	}

	@Test
	public void createKeypairCreatesAUserKeypair() throws Exception {
		// createKeypair takes the client and zone directly rather than a request, and the id it
		// returns must then appear in the zone's keypair list.
		String keypairId = provider.createKeypair(client(), "deploy", "ssh-rsa AAAAB3NzaC1yc2E deploy@host", "pek3");
		List<String> ids = provider.getKeyPairs(request("'zone':'pek3'")).stream().map(QingCloudKeyPair::getKeypair_id).collect(Collectors.toList());
		assertTrue(ids.contains(keypairId));
	}

	@Test
	public void queryJobResultReportsAFailedJob() throws Exception {
		// An anonymous client whose DescribeJobs always answers with one failed job, so
		// queryJobResult can be checked without a real job.
		QingCloudWSClient failing = new QingCloudWSClient("key", "secret", "http://127.0.0.1:1/iaas/") {
			@Override
			public DescribeJobsResponse DescribeJobs(DescribeJobsRequest request) {
				return new Gson().fromJson("{'ret_code':0,'job_set':[{'status':'failed'}]}", DescribeJobsResponse.class);
			}
		};
		// queryJobResult must pass the job's status string through unchanged, here failed.
		assertEquals("failed", provider.queryJobResult(failing, "j-1", "pek3"));
	}
}

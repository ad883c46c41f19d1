/*
 * Covers snapshots of i-seed0001, monitoring reads for instances and one volume, alarm listing,
 * and tags. Each write, whether creating, reverting or deleting a snapshot or creating or binding
 * a tag, is confirmed by listing afterwards or by a refusal message that names the unknown id. The
 * metric tests compare exact values, so the meter data the provider reads must yield precisely
 * these numbers.
 */
package com.bralelor.qingcloudplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.bralelor.qingcloud.wsclient.domain.model.QingCloudTag;
import com.bralelor.sdk.PluginException;
import com.bralelor.sdk.model.F2CAlarm;
import com.bralelor.sdk.model.F2CDiskMetric;
import com.bralelor.sdk.model.F2CEntityPerfMetric;
import com.bralelor.sdk.model.F2CEntityType;
import com.bralelor.sdk.model.F2CSnapshot;
import com.bralelor.sdk.model.GetDiskMetricRequest;
import com.bralelor.sdk.model.GetMetricsRequest;
import com.bralelor.sdk.model.Request;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;

/** Jobs 29–38: snapshots, monitoring, alarms and tags. */
public class OperationsTest extends StandInTest {

	private static final String SEED_VM = "'regionId':'pek3','instanceId':'i-seed0001'";

	/**
	 * Ids of the snapshots getVmF2CSnapshots reports for i-seed0001 in pek3, of which only
	 * available ones are listed.
	 */
	private List<String> snapshotIds() throws PluginException {
		return provider.getVmF2CSnapshots(request(SEED_VM)).stream().map(F2CSnapshot::getSnapshotId).collect(Collectors.toList());
	}

	/**
	 * Names of pek3 tags matching searchWord; the tests expect the fragment pro to match only
	 * prod.
	 */
	private List<String> tagNames(String searchWord) throws PluginException {
		return provider.getTags(request("'zone':'pek3','search_word':'" + searchWord + "'")).stream().map(QingCloudTag::getTag_name).collect(Collectors.toList());
	}

	@Test
	public void getVmF2CSnapshotsListsAvailableOnesAndRefusesUnknownInstance() throws Exception {
		assertEquals(Arrays.asList("ss-seed01"), snapshotIds());
		try {
			// An unknown instance is an error here, unlike getF2CInstance, which gives null.
			provider.getVmF2CSnapshots(request("'regionId':'pek3','instanceId':'i-unknown'"));
			fail("an unknown instance must be refused");
		} catch (PluginException e) {
			assertEquals("未找到当前虚拟机资源!", e.getMessage());
		}
	}

	@Test
	public void createSnapshotAddsOne() throws Exception {
		assertTrue(provider.createSnapshot(request(SEED_VM + ",'name':'nightly'")));
		// The one existing snapshot plus the new one makes 2.
		assertEquals(2, snapshotIds().size());
	}

	@Test
	public void revertToSnapshotAppliesOneAndRefusesUnknown() throws Exception {
		assertTrue(provider.revertToSnapshot(request(SEED_VM + ",'snapshotId':'ss-seed01'")));
		try {
			provider.revertToSnapshot(request(SEED_VM + ",'snapshotId':'ss-unknown'"));
			fail("an unknown snapshot must be refused");
		} catch (PluginException e) {
			// The refusal must name the unknown snapshot id.
			assertTrue(e.getMessage().contains("ss-unknown"));
		}
	}

	@Test
	public void deleteSnapshotRemovesOne() throws Exception {
		assertTrue(provider.deleteSnapshot(request(SEED_VM + ",'snapshotId':'ss-seed01'")));
		assertTrue(snapshotIds().isEmpty());
	}

	@Test
	public void getF2CPerfMetricListReadsEachRunningInstancesMeters() throws Exception {
		// Only running instances are read, so the stopped i-seed0002 is absent and a single metric
		// remains.
		List<F2CEntityPerfMetric> metrics = provider.getF2CPerfMetricList(request(GetMetricsRequest.class, ""));
		assertEquals(1, metrics.size());
		F2CEntityPerfMetric metric = metrics.get(0);
		assertEquals("i-seed0001", metric.getCloudUniqueId());
		// Each value is compared with delta 0, so the provider's calculation must give exactly
		// these numbers.
		assertEquals(350, metric.getCpuUsage(), 0);
		assertEquals(400, metric.getMemoryUsage(), 0);
		assertEquals(2048, metric.getBytesReceivedPerSecond(), 0);
		assertEquals(1024, metric.getBytesTransmittedPerSecond(), 0);
		assertEquals(120, metric.getDiskReadAverage(), 0);
		assertEquals(60, metric.getDiskWriteAverage(), 0);
	}

	@Test
	public void getF2CDiskMetricReadsOneVolumesMeters() throws Exception {
		F2CDiskMetric metric = provider.getF2CDiskMetric(request(GetDiskMetricRequest.class,
				"'regionId':'pek3','diskId':'vol-seed0001','timepoint':" + System.currentTimeMillis() + ",'period':15"));
		assertEquals(300, metric.getBPSRead(), 0);
		assertEquals(200, metric.getBPSWrite(), 0);
		assertEquals(30, metric.getIOPSRead(), 0);
		assertEquals(20, metric.getIOPSWrite(), 0);
	}

	@Test
	public void getF2CAlarmListKeepsAlarmingOnesWithAPolicy() throws Exception {
		List<F2CAlarm> alarms = provider.getF2CAlarmList(request(Request.class, ""));
		// Only alm-01 and alm-04 remain, the ones that are alarming and have a policy; each
		// resource type follows the alarmed resource, instance or load balancer.
		assertEquals(Arrays.asList("alm-01", "alm-04"), alarms.stream().map(F2CAlarm::getAlarmId).collect(Collectors.toList()));
		assertEquals(F2CEntityType.VIRTUALMACHINE, alarms.get(0).getResourceType());
		// The description embeds the resource id i-seed0001 and cpu-high.
		assertEquals("主机 资源  i-seed0001 触发 cpu-high 告警", alarms.get(0).getDescription());
		assertEquals(F2CEntityType.LOADBALANCER, alarms.get(1).getResourceType());
	}

	@Test
	public void getTagsFiltersBySearchWord() throws Exception {
		assertEquals(Arrays.asList("prod"), tagNames("pro"));
	}

	@Test
	public void createTagReturnsTheNewTagId() throws Exception {
		// The returned id must be the only tag found when searching by its name.
		String tagId = provider.createTag(request("'zone':'pek3','tag_name':'staging'"));
		assertEquals(Arrays.asList(tagId), provider.getTags(request("'zone':'pek3','search_word':'staging'")).stream().map(QingCloudTag::getTag_id).collect(Collectors.toList()));
	}

	@Test
	public void attachTagsBindsATagAndRefusesAnUnknownOne() throws Exception {
		// Binding a known tag returns true; an unknown tag id makes the call throw with a message
		// naming that id.
		assertTrue(provider.attachTags(request("'zone':'pek3','tag_id':'tag-prod01','resource_type':'instance','resource_id':'i-seed0001'")));
		try {
			provider.attachTags(request("'zone':'pek3','tag_id':'tag-unknown','resource_type':'instance','resource_id':'i-seed0001'"));
			fail("an unknown tag must be refused");
		} catch (PluginException e) {
			assertTrue(e.getMessage().contains("tag-unknown"));
		}
	}
}

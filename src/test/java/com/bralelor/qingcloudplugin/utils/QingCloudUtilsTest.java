package com.bralelor.qingcloudplugin.utils;

import static org.junit.Assert.assertEquals;

import com.bralelor.qingcloud.wsclient.domain.model.QingCloudInstance;
import com.bralelor.qingcloudplugin.StandInTest;
import com.bralelor.sdk.model.F2CInstance;
import com.google.gson.Gson;

import java.util.Arrays;

import org.junit.Test;

/** The conversions the jobs rest on. */
public class QingCloudUtilsTest extends StandInTest {

	/**
	 * Seventy characters, ten per repetition, so the name-cutting rule has something to cut.
	 */
	private static final String NAME_70 = "n123456789n123456789n123456789n123456789n123456789n123456789n123456789";

	private F2CInstance convert(int instanceClass, String name) {
		// Gson's string parsing is lenient, so this single-quoted JSON reads as written.
		QingCloudInstance instance = new Gson().fromJson("{'instance_id':'i-conv0001','instance_name':'" + name + "','instance_class':" + instanceClass
				+ ",'vcpus_current':2,'memory_current':1536,'status':'running','create_time':'2021-06-01T08:00:00Z',"
				+ "'image':{'image_id':'img-centos7','os_family':'CentOS'},'extra':{'os_disk_size':40},'volume_ids':['vol-seed0001','vol-spare01'],"
				+ "'vxnets':[{'vxnet_name':'web','private_ip':'10.0.0.1'},{'vxnet_name':'db','private_ip':'10.0.1.1'}],'eip':{'eip_addr':'198.51.100.9'}}",
				QingCloudInstance.class);
		return QingCloudUtils.toF2CInstance(instance, "pek3", client());
	}

	@Test
	public void toF2CInstanceLabelsCutsNameSumsDisksAndOrdersIps() {
		F2CInstance instance = convert(201, NAME_70);
		assertEquals("2c2m", instance.getInstanceType());
		assertEquals("2核2G（企业型）", instance.getInstanceTypeDescription());
		// Expects the first 61 characters plus an ellipsis, 64 characters in all.
		assertEquals(NAME_70.substring(0, 61) + "...", instance.getName());
		assertEquals(50 + 20 + 40, instance.getDisk());
		// Private addresses come in vxnet order, with the elastic address last.
		assertEquals(Arrays.asList("10.0.0.1", "10.0.1.1", "198.51.100.9"), instance.getIpArray());
		assertEquals("centos", new Gson().toJsonTree(instance).getAsJsonObject().get("os").getAsString());
		// Each row holds instance_class, expected type and expected description; class 7 has no
		// mapping and expects null for both.
		String[][] labels = { { "0", "2c2m", "2核2G（性能型）" }, { "1", "2c2m-high", "2核2G（超高性能型）" }, { "101", "2c2m", "2核2G（基础型）" }, { "7", null, null } };
		for (String[] label : labels) {
			F2CInstance converted = convert(Integer.parseInt(label[0]), "vm");
			assertEquals(label[1], converted.getInstanceType());
			assertEquals(label[2], converted.getInstanceTypeDescription());
		}
	}

	@Test
	public void statusAndTypeMappings() {
		// Upper-case RUNNING still maps, and an unlisted status becomes Unknown.
		String[][] instanceStatuses = { { "RUNNING", "Running" }, { "suspending", "Stopping" }, { "suspended", "Stopped" }, { "ceased", "Deleted" },
				{ "terminated", "Deleted" }, { "pending", "Pending" }, { "resuming", "Starting" }, { "other", "Unknown" } };
		for (String[] status : instanceStatuses) {
			assertEquals(status[1], QingCloudUtils.toF2CInstanceStatus(status[0]));
		}
		String[][] diskStatuses = { { "In-Use", "in_use" }, { "available", "available" }, { "pending", "creating" }, { "ceased", "deleted" }, { null, "unknown" } };
		for (String[] status : diskStatuses) {
			assertEquals(status[1], QingCloudUtils.toF2CDiskStatus(status[0]));
		}
		String[][] diskTypes = { { "0", "性能型" }, { "2", "容量型" }, { "3", "超高性能型" }, { "100", "基础型" }, { "5", "unknown" } };
		for (String[] type : diskTypes) {
			assertEquals(type[1], QingCloudUtils.toF2CDiskType(Integer.valueOf(type[0])));
		}
	}
}

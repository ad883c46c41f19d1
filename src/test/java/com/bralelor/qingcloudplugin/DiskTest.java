/*
 * Exercises the disk side of the provider: listing one VM's disks and all volumes, and editDisk
 * growing, renaming, adding and refusing disks. The helpers build requests from single-quoted
 * field strings, and vmDisks and diskIds read state back after each edit, so assertions check the
 * effect rather than a return value. In these tests i-seed0001 in pek3 is running and i-seed0002
 * in sh1a is stopped.
 */
package com.bralelor.qingcloudplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.bralelor.qingcloudplugin.model.request.AllocateVolumeRequest;
import com.bralelor.sdk.PluginException;
import com.bralelor.sdk.model.F2CDisk;
import com.bralelor.sdk.model.Request;
import com.bralelor.sdk.model.StopInstanceRequest;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;

/** Jobs 25–28: disks. */
public class DiskTest extends StandInTest {

	/**
	 * System-disk entry for i-seed0001 in pek3 without sizes; tests append 'size' and 'newSize',
	 * and rewrite the instance and zone to reuse it for i-seed0002 in sh1a.
	 */
	private static final String SYSTEM_DISK = "'diskId':'system-disk','diskName':'SystemDisk','diskType':'system','instanceUuid':'i-seed0001','region':'pek3'";

	private List<F2CDisk> vmDisks(String zone, String instanceId) throws PluginException {
		return provider.getVmF2CDisks(request("'regionId':'" + zone + "','instanceId':'" + instanceId + "'"));
	}

	/**
	 * Wraps each fragment in braces inside the disks array, so fragments a and b become [{a},{b}].
	 */
	private void editDisk(String zone, String... disks) throws PluginException {
		provider.editDisk(request("'regionId':'" + zone + "','disks':[{" + String.join("},{", disks) + "}]"));
	}

	/**
	 * Ids of the volumes reported for one zone, in the provider's order, which the assertions
	 * compare exactly.
	 */
	private List<String> diskIds(String zone) throws PluginException {
		return provider.getF2CDiskList(request(Request.class, "'regionId':'" + zone + "'")).stream().map(F2CDisk::getDiskId).collect(Collectors.toList());
	}

	@Test
	public void getVmF2CDisksGivesTheSystemEntryAndEachVolume() throws Exception {
		List<F2CDisk> disks = vmDisks("pek3", "i-seed0001");
		assertEquals(Arrays.asList("system-disk", "vol-seed0001"), disks.stream().map(F2CDisk::getDiskId).collect(Collectors.toList()));
		assertEquals("system", disks.get(0).getDiskType());
		assertEquals(20, disks.get(0).getSize());
		assertEquals("超高性能型", disks.get(1).getDiskType());
		assertEquals("in_use", disks.get(1).getStatus());
	}

	@Test
	public void getF2CDiskListSkipsDeletedAndCeasedVolumes() throws Exception {
		// With a zone only that zone's usable volumes appear; with no zone the list also takes in
		// vol-sh01, placed last.
		assertEquals(Arrays.asList("vol-seed0001", "vol-spare01"), diskIds("pek3"));
		List<F2CDisk> all = provider.getF2CDiskList(request(Request.class, ""));
		assertEquals(Arrays.asList("vol-seed0001", "vol-spare01", "vol-sh01"), all.stream().map(F2CDisk::getDiskId).collect(Collectors.toList()));
		assertEquals("基础型", all.get(2).getDiskType());
	}

	@Test
	public void editDiskGrowsTheSystemDiskOfARunningInstance() throws Exception {
		editDisk("pek3", SYSTEM_DISK + ",'size':20,'newSize':60");
		assertEquals(60, vmDisks("pek3", "i-seed0001").get(0).getSize());
	}

	@Test
	public void editDiskSkipsAShrinkAndRefusesGrowthOnAStoppedInstance() throws Exception {
		// A newSize of 10 below the size of 20 is not an error: no exception is thrown and the
		// disk stays at 20.
		editDisk("pek3", SYSTEM_DISK + ",'size':20,'newSize':10");
		assertEquals(20, vmDisks("pek3", "i-seed0001").get(0).getSize());
		try {
			// The same system disk, moved to the stopped i-seed0002 in sh1a, must throw when asked
			// to grow.
			editDisk("sh1a", SYSTEM_DISK.replace("i-seed0001", "i-seed0002").replace("pek3", "sh1a") + ",'size':20,'newSize':60");
			fail("a stopped instance's system disk must not grow");
		} catch (PluginException e) {
			assertEquals("主机为非running状态,不能进行系统盘扩容", e.getMessage());
		}
	}

	@Test
	public void editDiskGrowsAndRenamesADataDisk() throws Exception {
		editDisk("pek3", "'diskId':'vol-seed0001','diskName':'data-grown','diskType':'3','instanceUuid':'i-seed0001','region':'pek3','size':50,'newSize':80");
		F2CDisk grown = vmDisks("pek3", "i-seed0001").get(1);
		assertEquals(80, grown.getSize());
		assertEquals("data-grown", grown.getDiskName());
	}

	@Test
	public void editDiskGrowsADataDiskOfAStoppedInstanceBesideAnUnchangedSystemEntry() throws Exception {
		// The instance is stopped first; the system entry keeps newSize equal to size, so it does
		// not trip the running-only rule while the data disk grows.
		assertTrue(provider.stopInstance(request(StopInstanceRequest.class, "'regionId':'pek3','instanceId':'i-seed0001'")));
		editDisk("pek3", SYSTEM_DISK + ",'size':20,'newSize':20", "'diskId':'vol-seed0001','diskName':'data','diskType':'3','instanceUuid':'i-seed0001','region':'pek3','size':50,'newSize':80");
		assertEquals(80, vmDisks("pek3", "i-seed0001").get(1).getSize());
	}

	@Test
	public void editDiskAddsADataDisk() throws Exception {
		// Having no diskId and size 0 marks the disk as new; it is appended after the system entry
		// and vol-seed0001.
		editDisk("pek3", "'diskName':'added','diskType':'3','instanceUuid':'i-seed0001','region':'pek3','size':0,'newSize':10");
		List<F2CDisk> disks = vmDisks("pek3", "i-seed0001");
		assertEquals(3, disks.size());
		assertEquals("added", disks.get(2).getDiskName());
		assertEquals(10, disks.get(2).getSize());
	}

	@Test
	public void editDiskDeletesTheNewDiskWhenTheAttachCallFails() throws Exception {
		try {
			// The system entry is unchanged; the new disk targets an instance that does not exist,
			// so the attach step fails.
			editDisk("pek3", SYSTEM_DISK + ",'size':20,'newSize':20", "'diskName':'orphan','diskType':'3','instanceUuid':'i-unknown','region':'pek3','size':0,'newSize':10");
			fail("attaching to an unknown instance must fail");
		} catch (PluginException e) {
			assertTrue(e.getMessage().startsWith("磁盘挂载失败"));
		}
		// The zone's volume list matches the one from before the call, so the disk made before the
		// failed attach must have been deleted again.
		assertEquals(Arrays.asList("vol-seed0001", "vol-spare01"), diskIds("pek3"));
	}

	@Test
	public void editDiskRefusesNoDisksAndANewSystemDisk() throws Exception {
		// Each row pairs a request with its exact message: an empty disks array, and a system-type
		// disk with size 0, which counts as a new disk.
		String[][] refused = { { "'regionId':'pek3','disks':[]", "参数错误，请指定至少一个磁盘对象" },
				{ "'regionId':'pek3','disks':[{'diskType':'system','instanceUuid':'i-seed0001','size':0,'newSize':20}]", "系统盘不能新增，请检查订单的磁盘类型后重试!" } };
		for (String[] call : refused) {
			try {
				provider.editDisk(request(call[0]));
				fail(call[0] + " must be refused");
			} catch (PluginException e) {
				assertEquals(call[1], e.getMessage());
			}
		}
	}

	@Test
	public void changeVolumeNameRenamesAVolume() throws Exception {
		provider.changeVolumeName(request(AllocateVolumeRequest.class, "'regionId':'pek3','diskId':'vol-seed0001','diskName':'renamed'"));
		// The rename is read back through vmDisks, where vol-seed0001 is the second entry after
		// the system disk.
		assertEquals("renamed", vmDisks("pek3", "i-seed0001").get(1).getDiskName());
	}
}

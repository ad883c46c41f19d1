/*
 * Covers the account check and each option list the launch form draws on: zones, images, instance
 * types, networks, security groups, keypairs, load balancers, listeners and disk types, plus
 * validation of a filled form. Most lists label an entry as its id, two spaces, then its name in
 * brackets, and the tests compare those exact labels. validateLaunchInstanceConfiguration is
 * checked by starting from one valid form and overriding one field per case.
 */
package com.bralelor.qingcloudplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.bralelor.qingcloud.wsclient.domain.model.QingCloudImage;
import com.bralelor.qingcloud.wsclient.domain.model.QingCloudKeyPair;
import com.bralelor.qingcloud.wsclient.domain.model.QingCloudLoadBalancer;
import com.bralelor.qingcloud.wsclient.domain.model.QingCloudLoadBalancerListenerDetail;
import com.bralelor.qingcloud.wsclient.domain.model.QingCloudSecurityGroup;
import com.bralelor.qingcloud.wsclient.domain.model.QingCloudVxnetDetail;
import com.bralelor.qingcloud.wsclient.domain.model.QingCloudZoneItem;
import com.bralelor.sdk.PluginException;
import com.bralelor.sdk.constants.InitMethod;
import com.bralelor.sdk.model.F2CImage;
import com.bralelor.sdk.model.Request;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.Test;

/** Jobs 1–13: account and launch form. */
public class LaunchFormTest extends StandInTest {

	@Test
	public void validateCredentialAcceptsTheSeedKeysAndRefusesAWrongSecret() throws Exception {
		// The argument is the secret key; only the matching one passes, and a wrong one must fail
		// with a message mentioning the signature.
		assertTrue(provider.validateCredential(credential("seed-secret-access-key")));
		try {
			provider.validateCredential(credential("wrong-secret"));
			fail("a wrong secret key must be refused");
		} catch (PluginException e) {
			assertTrue(e.getMessage().contains("signature"));
		}
	}

	@Test
	public void getZonesListsTheActiveZones() throws Exception {
		List<String> zones = provider.getZones(request("")).stream().map(QingCloudZoneItem::getZone_id).collect(Collectors.toList());
		// Only active zones are listed, in this order.
		assertEquals(Arrays.asList("pek3", "sh1a"), zones);
	}

	@Test
	public void getImagesFiltersLabelsDeduplicatesAndSorts() throws Exception {
		// Names carry [source][os] prefixes, and the expected order matches sorting those full
		// labels, so shared images come before system and custom ones.
		List<String> names = provider.getImages(request("'zone':'pek3'")).stream().map(QingCloudImage::getImage_name).collect(Collectors.toList());
		// gentoo is not supported, centos58 is left out, the deprecated image is not available, and
		// img-web01 is listed once although self and shared both return it.
		assertEquals(Arrays.asList("[共享][debian]team debian", "[系统][centos]CentOS 7.9", "[系统][ubuntu]Ubuntu 20.04",
				"[系统][windows]Windows Server 2016", "[自定义][ubuntu]web base"), names);
	}

	@Test
	public void getF2CImagesListsEveryActiveZoneWithoutOsFilter() throws Exception {
		// Unlike getImages, no OS filter or removal applies and every active zone is read, so 9
		// images come back sorted, including the gentoo and CentOS 5.8 ones getImages leaves out.
		List<F2CImage> images = provider.getF2CImages(request(Request.class, ""));
		List<String> names = images.stream().map(F2CImage::getName).collect(Collectors.toList());
		assertEquals(9, images.size());
		assertEquals(names.stream().sorted().collect(Collectors.toList()), names);
		assertTrue(names.contains("[系统][gentoo]Gentoo"));
		assertTrue(names.contains("[系统][centos]CentOS 5.8"));
		assertTrue(images.stream().anyMatch(i -> "sh1a".equals(i.getRegion())));
	}

	@Test
	public void getInstanceTypesSkipsTypesWithoutName() {
		// Two types remain after those without a name are skipped; each map holds a display key,
		// the id as value, and cpu and memory as integers, here 2 and 4 for c2m4.
		List<HashMap<String, Object>> types = provider.getInstanceTypes(request("'zone':'pek3'"));
		assertEquals(2, types.size());
		HashMap<String, Object> medium = types.get(1);
		assertEquals("c2m4 (2核4G)", medium.get("key"));
		assertEquals("c2m4", medium.get("value"));
		assertEquals(2, medium.get("cpu"));
		assertEquals(4, medium.get("memory"));
	}

	@Test
	public void getVxnetsLabelsBasicAndPrivateNetworks() throws Exception {
		List<String> names = provider.getVxnets(request("'zone':'pek3'")).stream().map(QingCloudVxnetDetail::getVxnet_name).collect(Collectors.toList());
		// Basic and private networks get different suffixes; without a zone, 3 networks come back,
		// one more than pek3 alone.
		assertEquals(Arrays.asList("vxnet-0  [base][基础网络]", "vxnet-web  [web][私有网络]"), names);
		assertEquals(3, provider.getVxnets(request("")).size());
	}

	@Test
	public void getSecurityGroupsLabelsIdAndName() throws Exception {
		List<String> names = provider.getSecurityGroups(request("'zone':'pek3'")).stream().map(QingCloudSecurityGroup::getSecurity_group_name).collect(Collectors.toList());
		assertEquals(Arrays.asList("sg-default  [default]", "sg-web  [web]"), names);
	}

	@Test
	public void getKeyPairsLabelsIdAndName() throws Exception {
		List<QingCloudKeyPair> keyPairs = provider.getKeyPairs(request("'zone':'pek3'"));
		assertEquals("kp-ops01  [ops]", keyPairs.get(0).getKeypair_name());
	}

	@Test
	public void getLoadBalancersListsActiveOnes() throws Exception {
		List<String> names = provider.getLoadBalancers(request("'zone':'pek3'")).stream().map(QingCloudLoadBalancer::getLoadbalancer_name).collect(Collectors.toList());
		// lb-web01 is the only active load balancer listed for pek3.
		assertEquals(Arrays.asList("lb-web01  [web-lb]"), names);
	}

	@Test
	public void getLoadBalancerListenersOfOneLoadBalancer() throws Exception {
		List<String> names = provider.getLoadBalancerListeners(request("'zone':'pek3','loadBalancer':'lb-web01'")).stream()
				.map(QingCloudLoadBalancerListenerDetail::getLoadbalancer_listener_name).collect(Collectors.toList());
		// A listener without a name is shown as its bare id, as lbl-tcp01 is.
		assertEquals(Arrays.asList("lbl-http01  [http]", "lbl-tcp01"), names);
		// No credential: a call to the service would fail, so an empty list proves none was made.
		assertTrue(provider.getLoadBalancerListeners("{'zone':'pek3','loadBalancer':' '}").isEmpty());
	}

	@Test
	public void getDiskTypesFromThePropertiesForNoDiskTheSystemDiskAndAVolume() {
		// With no diskId all 3 types from the properties file come back; given a disk id, only
		// that disk's own type is offered, system for the system entry.
		List<Map<String, String>> all = provider.getDiskTypes(request("'zone':'pek3'"));
		assertEquals(3, all.size());
		assertTrue(all.contains(Map.of("name", "容量型", "value", "2")));
		assertEquals(Arrays.asList(Map.of("name", "系统盘", "value", "system")), provider.getDiskTypes(request("'zone':'pek3','diskId':'system-disk'")));
		assertEquals(Arrays.asList(Map.of("name", "超高性能型", "value", "3")), provider.getDiskTypes(request("'zone':'pek3','diskId':'vol-seed0001'")));
	}

	@Test
	public void fixedOptionLists() throws Exception {
		// An empty JSON object is passed, so these lists cannot depend on any request field.
		assertEquals(Arrays.asList("passwd", "keypair"), provider.getLoginMode("{}").stream().map(m -> m.get("value")).collect(Collectors.toList()));
		assertEquals("3", provider.getNewDiskTypes("{}").get(0).get("value"));
		assertEquals(Arrays.asList(InitMethod.ALLOCATE_IP, InitMethod.SET_PASSWORD, InitMethod.SET_HOSTNAME, InitMethod.ADD_DOMAIN), provider.getSupportedInitMethod("{}"));
		assertEquals("bralelor-qingcloud-plugin", provider.getName());
	}

	@Test
	public void validateLaunchInstanceConfigurationRefusesEachInvalidField() throws Exception {
		// Every resource named here exists in pek3; each case below appends one field that
		// replaces its counterpart.
		String valid = "'zone':'pek3','imageId':'img-centos7','cpuCount':1,'memory':1024,'vxnet':'vxnet-web','securityGroup':'sg-web',"
				+ "'loadBalancer':'lb-web01','loadBalancerListener':'lbl-http01','backendPort':80";
		provider.validateLaunchInstanceConfiguration(request(valid));
		String[][] invalid = { { "'zone':'gd9'", "无效的zone!" }, { "'vxnet':'vxnet-none'", "无效的vxnets!" },
				{ "'securityGroup':'sg-none'", "无效的security group!" }, { "'loadBalancer':'lb-none'", "无效的loadbalancer!" },
				{ "'loadBalancerListener':'lbl-none'", "无效的listener!" },
				{ "'backendPort':70000", "负载均衡器后端服务端口取值范围为 0 - 65535!" } };
		for (String[] field : invalid) {
			try {
				provider.validateLaunchInstanceConfiguration(request(valid + "," + field[0]));
				fail(field[0] + " must be refused");
			} catch (PluginException e) {
				// Only one field is bad per case, so the exact message shows which check fired.
				assertEquals(field[1], e.getMessage());
			}
		}
	}
}

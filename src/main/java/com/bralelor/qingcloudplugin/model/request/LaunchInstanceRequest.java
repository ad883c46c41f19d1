/*
 * Collects instance launch settings and turns them into a RunInstancesRequest for the QingCloud
 * web service client. toQingCloudRunInstanceRequest takes the instance name from base64 JSON
 * userdata, falling back to vmName or a random id, and writes that name back into this object. It
 * then looks up the image to set the OS disk size and to decide whether userdata may be sent. When
 * the userdata asks for an agent install by userdata and no script was given, it builds a shell
 * script and sends it base64-encoded.
 */
package com.bralelor.qingcloudplugin.model.request;

import com.bralelor.qingcloud.wsclient.domain.model.QingCloudImage;
import com.bralelor.qingcloud.wsclient.ui.model.DescribeImagesRequest;
import com.bralelor.qingcloud.wsclient.ui.model.DescribeImagesResponse;
import com.bralelor.qingcloud.wsclient.ui.model.RunInstancesRequest;
import com.bralelor.sdk.model.UserData;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.apache.commons.codec.binary.Base64;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LaunchInstanceRequest extends QingCloudBaseRequest {
	private String imageId;
	private String instanceType = null; 
	/**
	 * Kept as text but parsed with Integer.valueOf when the request is built, so it must hold a
	 * decimal integer.
	 */
	private String instanceClass = "1";
	private Long memory;
	private Integer cpuCount;
	private Integer count = 1; 
	private String instanceName = "";  
	private String vxnet = null; 
	private String securityGroup = null; 
	private String loginMode = null; 
	private String keyPairContent = null; 
	private String keyName = null; 
	private String loginPassword = null; 
	/**
	 * Passed straight through as need_newsid; defaults to 0.
	 */
	private Integer needNewsid = 0; 
	private Integer needUserdata = 0; 
	private String userdataType = null; 
	/**
	 * If blank, toQingCloudRunInstanceRequest may replace it with a generated install script. If
	 * set, it is sent base64-encoded as exec userdata.
	 */
	private String userdataValue = null; 
	public String getKeyPairContent() {
		return keyPairContent;
	}
	public void setKeyPairContent(String keyPairContent) {
		this.keyPairContent = keyPairContent;
	}
	public String getKeyName() {
		return keyName;
	}
	public void setKeyName(String keyName) {
		this.keyName = keyName;
	}
	private String userdataPath = null; 
	private String userdataFile = null; 
	private int diskSize = 0; 
	private String diskType; 
	private String diskFileSystem; 
	private String diskMount; 
	private int bandwidth; 
	private String billingMode; 
	private String loadBalancer; 
	private String loadBalancerListener; 
	private int backendPort; 
	private int backendWeight;
	/**
	 * Base64-encoded JSON of UserData; it sets the instance name and whether an install script is
	 * generated, and is embedded unchanged in that script.
	 */
	private String userdata; 
	private String vmName; 
	private String hostname; 
	private String resourceType; 
	private String role;
	private boolean isResourcePool;
	/**
	 * Per-instance logger named after the runtime class, so subclasses log under their own name.
	 */
	protected Logger log = LoggerFactory.getLogger(getClass());

	public String getDiskType() {
		return diskType;
	}

	public void setDiskType(String diskType) {
		this.diskType = diskType;
	}

	public boolean isResourcePool() {
		return isResourcePool;
	}

	public void setResourcePool(boolean resourcePool) {
		isResourcePool = resourcePool;
	}
	
	public String getImageId() {
		return imageId;
	}
	public void setImageId(String imageId) {
		this.imageId = imageId;
	}
	public String getInstanceType() {
		return instanceType;
	}
	public void setInstanceType(String instanceType) {
		this.instanceType = instanceType;
	}
	public Integer getCount() {
		return count;
	}
	public void setCount(Integer count) {
		this.count = count;
	}
	public String getInstanceName() {
		return instanceName;
	}
	public void setInstanceName(String instanceName) {
		this.instanceName = instanceName;
	}
	public String getVxnet() {
		return vxnet;
	}
	public void setVxnet(String vxnet) {
		this.vxnet = vxnet;
	}
	public String getSecurityGroup() {
		return securityGroup;
	}
	public void setSecurityGroup(String securityGroup) {
		this.securityGroup = securityGroup;
	}
	public String getLoginMode() {
		return loginMode;
	}
	public void setLoginMode(String loginMode) {
		this.loginMode = loginMode;
	}
	public Integer getNeedNewsid() {
		return needNewsid;
	}
	public void setNeedNewsid(Integer needNewsid) {
		this.needNewsid = needNewsid;
	}
	public Integer getNeedUserdata() {
		return needUserdata;
	}
	public void setNeedUserdata(Integer needUserdata) {
		this.needUserdata = needUserdata;
	}
	public String getUserdataType() {
		return userdataType;
	}
	public void setUserdataType(String userdataType) {
		this.userdataType = userdataType;
	}
	public String getUserdataValue() {
		return userdataValue;
	}
	public void setUserdataValue(String userdataValue) {
		this.userdataValue = userdataValue;
	}
	public String getUserdataPath() {
		return userdataPath;
	}
	public void setUserdataPath(String userdataPath) {
		this.userdataPath = userdataPath;
	}
	public String getUserdataFile() {
		return userdataFile;
	}
	public void setUserdataFile(String userdataFile) {
		this.userdataFile = userdataFile;
	}
	public int getDiskSize() {
		return diskSize;
	}
	public void setDiskSize(int diskSize) {
		this.diskSize = diskSize;
	}
	 
	public int getBandwidth() {
		return bandwidth;
	}
	public void setBandwidth(int bandwidth) {
		this.bandwidth = bandwidth;
	}
	public String getBillingMode() {
		return billingMode;
	}
	public void setBillingMode(String billingMode) {
		this.billingMode = billingMode;
	}
	public String getUserdata() {
		return userdata;
	}
	public void setUserdata(String userdata) {
		this.userdata = userdata;
	}
	
	public String getDiskFileSystem() {
		return diskFileSystem;
	}
	public void setDiskFileSystem(String diskFileSystem) {
		this.diskFileSystem = diskFileSystem;
	}
	public String getDiskMount() {
		return diskMount;
	}
	public void setDiskMount(String diskMount) {
		this.diskMount = diskMount;
	}
	 
	public String getLoadBalancer() {
		return loadBalancer;
	}
	public void setLoadBalancer(String loadBalancer) {
		this.loadBalancer = loadBalancer;
	}
	public String getLoadBalancerListener() {
		return loadBalancerListener;
	}
	public void setLoadBalancerListener(String loadBalancerListener) {
		this.loadBalancerListener = loadBalancerListener;
	}
	public int getBackendPort() {
		return backendPort;
	}
	public void setBackendPort(int backendPort) {
		this.backendPort = backendPort;
	}
	public int getBackendWeight() {
		return backendWeight;
	}
	public void setBackendWeight(int backendWeight) {
		this.backendWeight = backendWeight;
	}
	public String getLoginPassword() {
		return loginPassword;
	}
	public void setLoginPassword(String loginPassword) {
		this.loginPassword = loginPassword;
	}
	 
	public String getHostname() {
		return hostname;
	}
	public void setHostname(String hostname) {
		this.hostname = hostname;
	}
	public String getResourceType() {
		return resourceType;
	}
	public void setResourceType(String resourceType) {
		this.resourceType = resourceType;
	}
	public String getRole() {
		return role;
	}
	public void setRole(String role) {
		this.role = role;
	}

	public String getVmName() {
		return vmName;
	}

	public Long getMemory() {
		return memory;
	}

	public void setMemory(Long memory) {
		this.memory = memory;
	}

	public Integer getCpuCount() {
		return cpuCount;
	}

	public void setCpuCount(Integer cpuCount) {
		this.cpuCount = cpuCount;
	}

	public void setVmName(String vmName) {
		this.vmName = vmName;
	}

	public String getInstanceClass() {
		return instanceClass;
	}

	public void setInstanceClass(String instanceClass) {
		this.instanceClass = instanceClass;
	}

	/**
	 * Makes a value one single-quoted shell word by closing the quote, escaping each quote and
	 * reopening. For example ab'c becomes 'ab'\''c'. The caller must not pass null.
	 */
	private static String shellQuote(String value) {
		return "'" + value.replace("'", "'\\''") + "'";
	}

	/**
	 * Builds a fresh request on each call but also changes instanceName, vmName and possibly
	 * userdataValue. A second call therefore sends the stored script again instead of rebuilding
	 * it.
	 */
	public RunInstancesRequest toQingCloudRunInstanceRequest(){
		RunInstancesRequest req = new RunInstancesRequest();
		req.setCount(count);
		req.setCpu(getCpuCount());
		req.setImage_id(imageId);

		String serverName = vmName;
		UserData ud = null;
		if(this.userdata != null && this.userdata.trim().length() > 0){
			//解析出集群和角色名
			try {
				// Decodes the base64 text to JSON and parses it. ud is assigned before the getters
				// run, so it stays non-null even if a later step in this block throws.
				String udStr = new String(Base64.decodeBase64(userdata.getBytes("UTF-8")), "UTF-8");
				ud = new Gson().fromJson(udStr, UserData.class);
				String clusterName = ud.getCluster_name();
				String clusterRoleName = ud.getCluster_role_name();
				long serverId = ud.getServer_id();
				// For cluster web, role app and server id 42 the name is web--app--42. On any
				// failure the error is logged and the name stays vmName.
				serverName = clusterName + "--" + clusterRoleName + "--" + serverId;
			} catch (Exception e) {
				log.error("处理虚机名称时出错!" + e.getMessage());
			}
		}

		// A blank name becomes i- plus the first eight characters of a random UUID, for example
		// i-3f2a9c1b.
		if(serverName == null || serverName.trim().length() == 0){
			serverName = "i-" + UUID.randomUUID().toString().substring(0, 8);
		}

		req.setInstance_name(serverName);
		// The chosen name is written back so callers can read the name actually sent.
		this.setInstanceName(serverName);
		this.setVmName(serverName);

		req.setInstance_class(Integer.valueOf(getInstanceClass()));
		
		req.setInstance_type(instanceType);
		
		req.setLogin_mode(loginMode);
		
		// Only passwd sends the password and only keypair sends the key name; any other mode sends
		// neither.
		if("passwd".equals(loginMode)){
			req.setLogin_passwd(loginPassword);
		}
		if("keypair".equals(loginMode)){
			req.setLogin_keypair(keyName);
		}
		
		req.setHostname(hostname);
		// The Long memory is narrowed to int; null stays null.
		req.setMemory(getMemory() == null ? null : getMemory().intValue());
		req.setNeed_newsid(needNewsid);
		req.setSecurity_group(securityGroup);
		// Userdata stays allowed unless the image lookup finds a windows or desktop OS family.
		boolean enableUserdata = true;
		//从平台上获取该镜像信息
		try {
            DescribeImagesRequest describeImagesRequest = new DescribeImagesRequest();
            List<String> images = new ArrayList<>();
            images.add(req.getImage_id());
            describeImagesRequest.setImages(images);
            describeImagesRequest.setZone(getZone());
            // getQingCloudWSClient returns null when keys are missing; the resulting exception is
            // caught below, so userdata stays allowed and no disk size is set.
            DescribeImagesResponse imageResp = getQingCloudWSClient().describeImages(describeImagesRequest);
            List<QingCloudImage> imageSet = imageResp.getImage_set();
            if(imageSet != null && imageSet.size() > 0){
                // Only the first returned image is used; its size becomes the OS disk size before
                // the family check runs.
                QingCloudImage image = imageSet.get(0);
                String osFamily = image.getOs_family();
                req.setOs_disk_size(image.getSize());
                // A null OS family throws here and is caught, leaving the disk size already set
                // and userdata allowed.
                if(osFamily.equalsIgnoreCase("windows") || osFamily.equalsIgnoreCase("desktop")){
                    enableUserdata = false;
                }
            }
		}catch (Exception e){
		    log.error("获取镜像失败!" + e.getMessage());
        }


        if(enableUserdata){
			// A script is generated only when no explicit userdata value exists and the decoded
			// UserData asks for the userdata install method.
			if((userdataValue == null || userdataValue.trim().length() == 0) && ud != null && "userdata".equals(ud.getAgentInstallMethod())){
				//增加cloudinit安装sh脚本
				String insSh = "#!/bin/bash \n" +
						"mkdir -p /etc/bralelor\n" +
						"echo " + shellQuote(userdata) + " | base64 --decode > /etc/bralelor/userdata.txt\n" +
						"mkdir -p /tmp/bralelor\n" +
						"apt-get install -y curl wget\n" +
						"yum install -y epel-release curl wget\n" +
						"zypper install -y curl wget\n" +
						"i=1\n" +
						"while ! wget -q --no-cache -O /dev/null https://downloads.example/import-scripts/installAliyunAgent.sh;do \n" +
						"    if [ $i -gt 90 ];then\n" +
						"        break\n" +
						"    fi\n" +
						"    let \"i++\"\n" +
						"    sleep 2;\n" +
						"done\n" +
						"wget --tries=3 --waitretry=5 --timeout=30 -O /tmp/bralelor/installAliyunAgent.sh https://downloads.example/import-scripts/installAliyunAgent.sh\n" +
						"echo 'nohup bash /tmp/bralelor/installAliyunAgent.sh > /var/log/installEventAgentUpdClient.log 2>&1 &' > /tmp/bralelor/wrappedInstallAgent.sh\n" +
						"export installType=serverInstall; export ifInjectUserData=FALSE; bash /tmp/bralelor/wrappedInstallAgent.sh";
				// The script decodes the original userdata into a file. It tries apt-get, yum and
				// zypper for curl and wget without set -e, so a missing manager does not stop it.
				// It polls the installer location up to 91 times, two seconds apart, then
				// downloads it with retries and starts it in the background. Once stored in the
				// field, it is sent like a caller-supplied script.
				userdataValue = insSh;
			}
			if(userdataValue != null && userdataValue.trim().length() > 0){
				// Any non-blank userdata is sent as type exec with need_userdata set to 1.
				req.setNeed_userdata(1);
				req.setUserdata_type("exec");
				try {
					// UTF-8 is a charset every Java runtime must support, so the catch is not
					// expected to run.
					String udStr = new String(Base64.encodeBase64(userdataValue.getBytes("UTF-8")), "UTF-8");
					req.setUserdata_value(udStr);
				} catch (UnsupportedEncodingException e) {
					log.error("处理userdata时出错!不支持base64编码!");
				}
			}
		}
		// The single vxnet id is wrapped in a one-element list; a blank id sends none.
		if(vxnet != null && vxnet.trim().length() > 0){
			List<String> vxnetList = new ArrayList<String>();
			vxnetList.add(vxnet);
			req.setVxnets(vxnetList);
		}
		req.setZone(getZone());
		return req;
	}
}

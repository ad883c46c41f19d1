/*
 * Stand-in for the host platform's SDK (the real SDK ships with the host): only the members the plug-in uses.
 */
package com.bralelor.sdk;

import com.bralelor.sdk.constants.InitMethod;
import com.bralelor.sdk.model.CreateImageRequest;
import com.bralelor.sdk.model.DeleteImageRequest;
import com.bralelor.sdk.model.F2CAlarm;
import com.bralelor.sdk.model.F2CDataStore;
import com.bralelor.sdk.model.F2CDiskMetric;
import com.bralelor.sdk.model.F2CDisk;
import com.bralelor.sdk.model.F2CEntityPerfMetric;
import com.bralelor.sdk.model.F2CHost;
import com.bralelor.sdk.model.F2CImage;
import com.bralelor.sdk.model.F2CInstance;
import com.bralelor.sdk.model.F2CSnapshot;
import com.bralelor.sdk.model.GetDiskMetricRequest;
import com.bralelor.sdk.model.GetMetricsRequest;
import com.bralelor.sdk.model.RebootOSRequest;
import com.bralelor.sdk.model.Request;
import com.bralelor.sdk.model.StartInstanceRequest;
import com.bralelor.sdk.model.StopInstanceRequest;
import com.bralelor.sdk.model.TerminateInstanceRequest;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** The operations the host calls on a cloud plug-in; JSON requests carry a credential and a region. */
public abstract class AbstractCloudProvider {

	protected Logger log = LoggerFactory.getLogger(getClass());

	public abstract String getName();

	public abstract boolean validateCredential(String credential) throws PluginException;

	public abstract List<?> getZones(String request) throws Exception;

	public abstract List<?> getImages(String request) throws PluginException;

	public abstract List<F2CImage> getF2CImages(Request request) throws PluginException;

	public abstract List<?> getInstanceTypes(String request) throws PluginException;

	public abstract List<?> getVxnets(String request) throws PluginException;

	public abstract List<?> getSecurityGroups(String request) throws PluginException;

	public abstract List<?> getKeyPairs(String request) throws PluginException;

	public abstract List<?> getLoadBalancers(String request) throws PluginException;

	public abstract List<?> getLoadBalancerListeners(String request) throws PluginException;

	public abstract List<?> getDiskTypes(String request) throws PluginException;

	public abstract List<?> getNewDiskTypes(String request) throws PluginException;

	public abstract List<?> getLoginMode(String request) throws PluginException;

	public abstract List<InitMethod> getSupportedInitMethod(String request) throws PluginException;

	public abstract void validateLaunchInstanceConfiguration(String request) throws PluginException;

	public abstract F2CInstance launchInstance(String request) throws PluginException;

	public abstract List<F2CInstance> getF2CInstances(String request) throws PluginException;

	public abstract F2CInstance getF2CInstance(String request) throws PluginException;

	public abstract F2CInstance startInstance(StartInstanceRequest request) throws PluginException;

	public abstract boolean stopInstance(StopInstanceRequest request) throws PluginException;

	public abstract boolean rebootInstance(RebootOSRequest request) throws PluginException;

	public abstract boolean terminateInstance(TerminateInstanceRequest request) throws PluginException;

	public abstract F2CInstance allocateResource(String request, String type) throws PluginException;

	public abstract void changeVmName(String request) throws PluginException;

	public abstract List<F2CDisk> getVmF2CDisks(String request) throws PluginException;

	public abstract List<F2CSnapshot> getVmF2CSnapshots(String request) throws PluginException;

	public abstract boolean createSnapshot(String request) throws PluginException;

	public abstract boolean revertToSnapshot(String request) throws PluginException;

	public abstract boolean deleteSnapshot(String request) throws PluginException;

	public abstract List<F2CEntityPerfMetric> getF2CPerfMetricList(GetMetricsRequest request) throws PluginException;

	public abstract F2CDiskMetric getF2CDiskMetric(GetDiskMetricRequest request) throws PluginException;

	public abstract List<F2CAlarm> getF2CAlarmList(Request request) throws PluginException;

	public abstract String createTag(String request) throws PluginException;

	public abstract boolean attachTags(String request) throws PluginException;

	public abstract F2CImage createImage(CreateImageRequest request) throws PluginException;

	public abstract boolean deleteImage(DeleteImageRequest request) throws PluginException;

	public abstract List<F2CHost> getF2CHosts(Request request) throws PluginException;

	public abstract List<F2CDataStore> getF2CDataStores(Request request) throws PluginException;
}

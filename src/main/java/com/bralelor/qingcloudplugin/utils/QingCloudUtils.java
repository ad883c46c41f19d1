/*
 * Converts QingCloud web-service model objects (instances, load balancers, images, volumes,
 * snapshots, alarms) into F2C SDK model objects, mapping QingCloud status strings and numeric
 * class or type codes onto F2C labels. Timestamps are parsed with the "yyyy-MM-dd'T'HH:mm:ss'Z'"
 * pattern and shifted by eight hours. Parse failures are logged, printed or ignored, so a
 * conversion still returns an object with the time left unset. toF2CInstance is the one method
 * that calls the client, to sum attached volume sizes and to read a lease end time. It then clears
 * several fields on the instance it was given and serializes the rest.
 */
package com.bralelor.qingcloudplugin.utils;

import com.bralelor.qingcloud.wsclient.QingCloudWSClient;
import com.bralelor.qingcloud.wsclient.domain.model.QingAlarmPolicy;
import com.bralelor.qingcloud.wsclient.domain.model.QingCloudAlarmItem;
import com.bralelor.qingcloud.wsclient.domain.model.QingCloudEIP;
import com.bralelor.qingcloud.wsclient.domain.model.QingCloudImage;
import com.bralelor.qingcloud.wsclient.domain.model.QingCloudInstance;
import com.bralelor.qingcloud.wsclient.domain.model.QingCloudLoadBalancer;
import com.bralelor.qingcloud.wsclient.domain.model.QingCloudSnapshot;
import com.bralelor.qingcloud.wsclient.domain.model.QingCloudVolume;
import com.bralelor.qingcloud.wsclient.domain.model.QingCloudVxnet;
import com.bralelor.qingcloud.wsclient.ui.model.DescribeVolumesRequest;
import com.bralelor.qingcloud.wsclient.ui.model.GetResourceLeaseRequest;
import com.bralelor.qingcloud.wsclient.ui.model.GetResourceLeaseResponse;
import com.bralelor.sdk.model.F2CAlarm;
import com.bralelor.sdk.model.F2CDisk;
import com.bralelor.sdk.model.F2CEntityType;
import com.bralelor.sdk.model.F2CImage;
import com.bralelor.sdk.model.F2CInstance;
import com.bralelor.sdk.model.F2CLoadBalancer;
import com.bralelor.sdk.model.F2CSnapshot;
import com.google.gson.Gson;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class QingCloudUtils {

    private static Logger logger = LoggerFactory.getLogger(QingCloudUtils.class);

    /**
     * Eight hours in milliseconds (1000 * 60 * 60 * 8 = 28,800,000), added to every parsed epoch
     * time below.
     */
    private static Long UTC2BEIJING = 1000L * 60 * 60 * 8;

    /**
     * The quoted 'Z' is matched as a literal character, not read as a zone offset, so parsing uses
     * the JVM default zone. This formatter is shared by the static methods that do not build their
     * own.
     */
    private static SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");

    /**
     * Every lookup on the client uses the given zone, and the same zone is also written as region
     * and cluster. The QingCloud instance passed in is modified before this returns.
     */
    public static F2CInstance toF2CInstance(QingCloudInstance instance, String zone, QingCloudWSClient client) {
        F2CInstance f2cInstance = new F2CInstance();
        try {
            // If parsing fails, created and createTime stay unset and conversion carries on after
            // the error is logged.
            Date createTime = sdf.parse(instance.getCreate_time());
            f2cInstance.setCreated(createTime);
            //默认北京时区 +8
            f2cInstance.setCreateTime(createTime.getTime() + UTC2BEIJING);
        } catch (ParseException e1) {
            logger.error("Failed to parse QingCloudInstance create time! create time :: " + instance.getCreate_time());
        }

        // getImage() is dereferenced here and again for the OS family without a null check, so an
        // instance with no image throws.
        f2cInstance.setImageId(instance.getImage().getImage_id());
        f2cInstance.setInstanceId(instance.getInstance_id());
        f2cInstance.setInstanceUUID(instance.getInstance_id());
        f2cInstance.setResourceId(instance.getInstance_id());
        String status = instance.getStatus();
        f2cInstance.setInstanceStatus(toF2CInstanceStatus(status));
        int cpu = instance.getVcpus_current();
        int mem = instance.getMemory_current();
        Integer instanceClass = instance.getInstance_class();
        // Divides by 1024 in float and rounds to nearest. For example, 1536 gives 1.5, which
        // rounds to 2, and that rounded value appears in the type name and description.
        mem = Math.round(Float.valueOf(mem) / 1024);
        f2cInstance.setCpu(cpu);
        f2cInstance.setMemory(mem);
        // instanceClass is unboxed, so a null class throws. Classes other than 0, 1, 101 and 201
        // leave the type unset. For cpu 2, mem 4 and class 1, the type is "2c4m-high"; classes 0,
        // 101 and 201 share the plain "2c4m" and differ only in description.
        if(instanceClass == 0){
            f2cInstance.setInstanceType(cpu+"c"+mem+"m");// 1c1m
            f2cInstance.setInstanceTypeDescription(cpu+"核"+mem+"G（性能型）");
        }else if(instanceClass == 1){
            f2cInstance.setInstanceType(cpu+"c"+mem+"m-high");
            f2cInstance.setInstanceTypeDescription(cpu+"核"+mem+"G（超高性能型）");
        }else if(instanceClass == 101){
            f2cInstance.setInstanceType(cpu+"c"+mem+"m");
            f2cInstance.setInstanceTypeDescription(cpu+"核"+mem+"G（基础型）");
        }else if(instanceClass == 201){
            f2cInstance.setInstanceType(cpu+"c"+mem+"m");
            f2cInstance.setInstanceTypeDescription(cpu+"核"+mem+"G（企业型）");
        }
        List<QingCloudVxnet> vxnets = instance.getVxnets();
        List<String> ipArray = new ArrayList<>();
        if (vxnets != null && vxnets.size() > 0) {
            // The network name comes from the first vxnet, but localIP is overwritten on each
            // pass, so the last vxnet's private IP is kept. ipArray holds every private IP, with
            // the EIP added after them.
            f2cInstance.setNetwork(vxnets.get(0).getVxnet_name());
            for (QingCloudVxnet vxnet : vxnets) {
                ipArray.add(vxnet.getPrivate_ip());
                f2cInstance.setLocalIP(vxnet.getPrivate_ip());
            }
        }
        String name = instance.getInstance_name();
        // A null or whitespace-only name falls back to the instance id.
        if (name == null || name.trim().length() == 0) {
            name = instance.getInstance_id();
        }
        // 61 characters plus "..." keeps the result at 64. For example, a 70-character name
        // becomes 64.
        if (name.length() > 64)
            name = name.substring(0, 61) + "...";
        f2cInstance.setName(name);
        QingCloudEIP eip = instance.getEip();
        if (eip != null) {
            ipArray.add(eip.getEip_addr());
            f2cInstance.setRemoteIP(eip.getEip_addr());
        }

        f2cInstance.setIpArray(ipArray);
        f2cInstance.setZone(zone);
        f2cInstance.setRegion(zone);
        f2cInstance.setCluster(zone);
        // A null OS family throws here.
        f2cInstance.setOs(instance.getImage().getOs_family().toLowerCase());
        long disk = 0;
        List<String> volumeIds = instance.getVolume_ids();
        // All attached volumes are fetched in one describeVolumes call. Any exception is
        // swallowed, leaving disk at whatever was summed before the failure (0 if the call itself
        // failed).
        if(volumeIds != null && volumeIds.size()>0){
            DescribeVolumesRequest describeVolumesRequest = new DescribeVolumesRequest();
            describeVolumesRequest.setVolumes(volumeIds);
            describeVolumesRequest.setZone(zone);
            try {
                List<QingCloudVolume> volumes = client.describeVolumes(describeVolumesRequest).getVolume_set();
                if (volumes != null && volumes.size() > 0) {
                    for (QingCloudVolume volume : volumes) {
                        disk += volume.getSize();
                    }
                }
            }catch (Exception e){
                //ignore
            }

        }
        // The cast applies only to disk, and the OS disk size is then added. For example, volumes
        // of 20 and 30 plus an OS disk of 20 give 70. getExtra() must be non-null.
        f2cInstance.setDisk((int) disk+instance.getExtra().getOs_disk_size());


        //初始化是否存在到期时间【包年包月】
        GetResourceLeaseRequest getResourceLeaseRequest = new GetResourceLeaseRequest();
        getResourceLeaseRequest.setZone(zone);
        getResourceLeaseRequest.setResource(instance.getInstance_id());
        try {
            GetResourceLeaseResponse getResourceLeaseResponse = client.getResourceLeaseResponse(getResourceLeaseRequest);
            getResourceLeaseResponse = client.getResourceLeaseResponse(getResourceLeaseRequest);
            // Only a ret_code of 0 is treated as success. A blank end time leaves expired and
            // expiredTime unset, and any exception, such as missing lease info or a bad date,
            // leaves them unset as well.
            if (getResourceLeaseResponse.getRet_code() == 0) {
                String end_time = getResourceLeaseResponse.getLease_info().getContract().getEnd_time();
                if (StringUtils.isNotBlank(end_time)) {
                    Date endTime = sdf.parse(end_time);
                    f2cInstance.setExpired(endTime);
                    f2cInstance.setExpiredTime(sdf.parse(end_time).getTime() + UTC2BEIJING);
                }
            }
        }catch (Exception e){
            //ignore
        }

        //customData 给控制台使用减少数据量，删除一些无关的属性
        instance.setCreate_time(null);
        // These fields must be cleared only after every read above. Because the caller's object is
        // modified, it no longer holds these values once this method returns.
        instance.setDescription(null);
        instance.setInstance_id(null);
        instance.setInstance_name(null);
        instance.setInstance_type(null);
        instance.setMemory_current(null);
        instance.setStatus(null);
        instance.setTransition_status(null);
        instance.setVcpus_current(null);
        // customData is the JSON of whatever fields of the instance remain non-null.
        f2cInstance.setCustomData(new Gson().toJson(instance));
        return f2cInstance;
    }

    /**
     * Matching is case-insensitive because of the lowercase step, and a null status throws. For
     * example, "Suspended" maps to "Stopped".
     */
    public static String toF2CInstanceStatus(String instanceStatus) {
        instanceStatus = instanceStatus.toLowerCase();
        if (instanceStatus.equals("running"))
            return "Running";
        else if (instanceStatus.equals("terminating") || instanceStatus.equals("stopping") || instanceStatus.equals("suspending"))
            return "Stopping";
        else if (instanceStatus.equals("stopped") || instanceStatus.equals("suspended"))
            return "Stopped";
        else if (instanceStatus.equals("terminated") || instanceStatus.endsWith("ceased"))
            return "Deleted";
        else if (instanceStatus.equals("pending") || instanceStatus.equals("creating"))
            return "Pending";
        else if (instanceStatus.equals("starting") || instanceStatus.equals("restarting") || instanceStatus.equals("resuming") || instanceStatus.equals("recovering") || instanceStatus.equals("resetting"))
            return "Starting";
        // Statuses not matched above map to "Unknown". Any status ending in "ceased" is matched by
        // endsWith and maps to "Deleted".
        return "Unknown";
    }

    /**
     * getEips() must be non-null. The first EIP gives a public ("internet") address; otherwise the
     * vxnet's private IP is used as "intranet". With neither, the address stays unset.
     */
    public static F2CLoadBalancer toF2CLoadBalancer(QingCloudLoadBalancer lb, String zone) {
        F2CLoadBalancer f2cLb = new F2CLoadBalancer();
        if (lb.getEips().size() > 0) {
            QingCloudEIP eip = lb.getEips().get(0);
            f2cLb.setAddress(eip.getEip_addr());
            f2cLb.setAddressType("internet");
            f2cLb.setBandwidth(eip.getBandwidth());
        } else {
            QingCloudVxnet vxnet = lb.getVxnet();
            if (vxnet != null) {
                f2cLb.setAddress(vxnet.getPrivate_ip());
                f2cLb.setAddressType("intranet");
            }
        }
        try {
            // Unlike the instance, disk, snapshot and alarm times, this one is stored in seconds,
            // not milliseconds. A parse failure leaves it unset silently.
            f2cLb.setCreateTime((sdf.parse(lb.getCreate_time()).getTime() + UTC2BEIJING) / 1000);
        } catch (ParseException e) {
        }
        f2cLb.setId(lb.getLoadbalancer_id());
        f2cLb.setName(lb.getLoadbalancer_name());
        f2cLb.setStatus(lb.getStatus());
        f2cLb.setRegion(zone);
        return f2cLb;
    }

    public static F2CImage toF2CImage(QingCloudImage image, String zone) {
        String createdStr = image.getCreate_time();
        // A local formatter is used here instead of the shared one.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        Long created = null;
        try {
            // If parsing fails, created stays null and is passed to the constructor as null.
            created = (sdf.parse(createdStr).getTime() + UTC2BEIJING) / 1000;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return new F2CImage(image.getImage_id(), image.getImage_name(), image.getDescription(), image.getOs_family(), zone, created);
    }

    public static F2CDisk toF2CDisk(QingCloudVolume volume, String zone) {
        // A local formatter is used here, as in toF2CImage.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        F2CDisk disk = new F2CDisk();
        // A null create time is skipped rather than parsed; the time is stored in milliseconds.
        if(volume.getCreate_time() != null) {
            try {
                disk.setCreated(sdf.parse(volume.getCreate_time()).getTime() + UTC2BEIJING);
            } catch (ParseException e) {
            }
        }
        disk.setDescription(volume.getDescription());
        disk.setDiskId(volume.getVolume_id());
        disk.setDiskName(volume.getVolume_name());
        if(volume.getInstance() != null) {
            disk.setInstanceUuid(volume.getInstance().getInstance_id());
        }
        disk.setRegion(zone);
        disk.setZone(zone);
        // The volume type goes through Integer.valueOf before it is mapped to a label.
        disk.setDiskType(toF2CDiskType(Integer.valueOf(volume.getVolume_type())));
        disk.setSize(volume.getSize());
        disk.setStatus(toF2CDiskStatus(volume.getStatus()));
        disk.setZone(zone);

        return disk;
    }

    public static String toF2CDiskStatus(String status) {
        // Comparisons are case-insensitive and a null status matches nothing, so it yields
        // "unknown". For example, "IN-USE" maps to "in_use".
        if ("in-use".equalsIgnoreCase(status))
            return "in_use";
        else if ("available".equalsIgnoreCase(status))
            return "available";
        else if ("pending".equalsIgnoreCase(status))
            return "creating";
        else if ("deleted".equalsIgnoreCase(status) || "ceased".equalsIgnoreCase(status))
            return "deleted";
        return "unknown";
    }

    /**
     * A null volume type code throws when it is unboxed.
     */
    public static String toF2CDiskType(Integer volumeType) {
        // Codes other than 0, 2, 3 and 100 fall through to "unknown"; for example, 1 gives
        // "unknown".
        if(0 == volumeType){
            return "性能型";
        }else if(2 == volumeType){
            return "容量型";
        }else if(3 == volumeType){
            return "超高性能型";
        }else if(100 == volumeType){
            return "基础型";
        }
        return "unknown";
    }


    /**
     * "running" in any case maps to "poweredOn". Any other status is upper-cased, so "stopped"
     * becomes "STOPPED", and null becomes an empty string.
     */
    public static String convertToF2CHostStatus(String status) {
        if ("running".equalsIgnoreCase(status))
            return "poweredOn";
        return status == null ? "" : status.toUpperCase();
    }

    /**
     * The instance id and UUID are copied from the already converted F2C instance, not read from
     * the snapshot.
     */
    public static F2CSnapshot toF2CSnapshot(QingCloudSnapshot cloudSnapshot, F2CInstance f2CInstance) {
        F2CSnapshot snapshot = new F2CSnapshot();

        snapshot.setInstanceUuid(f2CInstance.getInstanceUUID());
        snapshot.setInstanceId(f2CInstance.getInstanceId());
        snapshot.setSnapshotId(cloudSnapshot.getSnapshot_id());
        snapshot.setName(cloudSnapshot.getSnapshot_name());
        // A blank description is not copied, leaving the snapshot's description at its default.
        if (StringUtils.isNotBlank(cloudSnapshot.getDescription())) {
            snapshot.setDescription(cloudSnapshot.getDescription());
        }
        try {
            snapshot.setCreateTime(sdf.parse(cloudSnapshot.getCreate_time()).getTime() + UTC2BEIJING);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        snapshot.setState(cloudSnapshot.getStatus());
        return snapshot;
    }

    /**
     * policies must be non-empty, because only the first policy's name is used and an empty list
     * throws.
     */
    public static F2CAlarm toF2CAlarm(QingCloudAlarmItem alarm, List<QingAlarmPolicy> policies) {
        F2CAlarm f2CAlarm = new F2CAlarm();
        f2CAlarm.setAlarmId(alarm.getAlarm_id());
        f2CAlarm.setResourceId(alarm.getResource().getResource_name());
        // The string from getF2CAlarmType is passed to F2CEntityType.valueOf, so each name it can
        // return must be an F2CEntityType constant or this call throws.
        f2CAlarm.setResourceType(F2CEntityType.valueOf(getF2CAlarmType(alarm.getResource().getResource_type())));
        // The level is set to "yellow" for every alarm, whatever the policy.
        f2CAlarm.setLevel("yellow");
        String description = getAlarmType(alarm.getResource().getResource_type()) + " 资源  " + alarm.getResource().getResource_name() + " 触发 " + policies.get(0).getAlarm_policy_name() + " 告警";
        f2CAlarm.setDescription(description);
        try {
            // The time is stored in milliseconds; a parse failure leaves it unset after the stack
            // trace is printed.
            f2CAlarm.setCreateTime(sdf.parse(alarm.getCreate_time()).getTime() + UTC2BEIJING);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return f2CAlarm;
    }

    /**
     * Blank or unlisted resource types keep the default label. All four load-balancer listener and
     * backend types share one label.
     */
    public static String getAlarmType(String type){
        String typeDescription = "未知";
        if(StringUtils.isBlank(type)){
            return typeDescription;
        }
        switch (type) {
            case "instance":
                typeDescription = "主机";
                break;
            case "loadbalancer_listener_http":
                typeDescription = "负载均衡器";
                break;
            case "loadbalancer_listener_tcp":
                typeDescription = "负载均衡器";
                break;
            case "loadbalancer_listener_https":
                typeDescription = "负载均衡器";
                break;
            case "loadbalancer_backend_tcp":
                typeDescription = "负载均衡器";
                break;
            case "router":
                typeDescription = "路由器";
                break;
            case "eip":
                typeDescription = "公网 IP";
                break;
            case "cluster_node":
                typeDescription = "集群";
                break;
        }
        return typeDescription;
    }

    /**
     * Blank or unlisted types default to "VIRTUALMACHINE", the same result as "instance". These
     * names must line up with F2CEntityType constants for toF2CAlarm.
     */
    public static String getF2CAlarmType(String type){
        String f2CAlarmType = "VIRTUALMACHINE";
        if(StringUtils.isBlank(type)){
            return f2CAlarmType;
        }
        switch (type) {
            case "instance":
                f2CAlarmType = "VIRTUALMACHINE";
                break;
            case "loadbalancer_listener_http":
                f2CAlarmType = "LOADBALANCER";
                break;
            case "loadbalancer_listener_tcp":
                f2CAlarmType = "LOADBALANCER";
                break;
            case "loadbalancer_listener_https":
                f2CAlarmType = "LOADBALANCER";
                break;
            case "loadbalancer_backend_tcp":
                f2CAlarmType = "LOADBALANCER";
                break;
            case "router":
                f2CAlarmType = "ROUTER";
                break;
            case "eip":
                f2CAlarmType = "EIP";
                break;
            case "cluster_node":
                f2CAlarmType = "CLUSTER";
                break;
        }
        return f2CAlarmType;
    }
}

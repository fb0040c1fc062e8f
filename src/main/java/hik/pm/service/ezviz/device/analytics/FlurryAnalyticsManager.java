/*
 * Reports statistics about an account's device list to Flurry analytics, one event per method.
 * Each method does nothing and returns false when DeviceAgent is disabled or the list is null or
 * empty. Otherwise it tallies the models, builds a map of string parameters, logs the event and
 * returns true. The methods share no state, so callers may invoke any of them in any order.
 */
package hik.pm.service.ezviz.device.analytics;

import com.flurry.android.FlurryAgent;

import hik.pm.service.ezviz.device.agent.DeviceAgent;
import hik.pm.service.ezviz.device.model.DeviceModel;
import hik.pm.service.ezviz.device.model.DeviceSubCategory;
import hik.pm.tool.utils.LogUtil;
import hik.pm.tool.utils.SharedPreferenceUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FlurryAnalyticsManager {
    private FlurryAnalyticsManager() {}

    /* 上报账号下的萤石设备总数 */
    public static boolean logDeviceCount(List<DeviceModel> deviceModels) {
        if (!DeviceAgent.isEnabled() || deviceModels == null || deviceModels.isEmpty()) return false;

        int ezvizDeviceCount = deviceModels.size();
        // The count is also saved locally under ezviz_device_count before the event is sent, so
        // the stored value reflects the last non-empty list reported.
        SharedPreferenceUtil.put("ezviz_device_count", ezvizDeviceCount);

        Map<String, String> dataMap = new HashMap<>(1);
        dataMap.put("EZVIZ Device Number", String.valueOf(ezvizDeviceCount));
        FlurryAgent.logEvent("Total Device Number", dataMap);

        LogUtil.debug("Flurry Log Event: ezviz device count = " + ezvizDeviceCount);
        return true;
    }

    /* 上报账号下不同种类设备数量分布情况 */
    public static boolean logDeviceCategories(List<DeviceModel> deviceModels) {
        if (!DeviceAgent.isEnabled() || deviceModels == null || deviceModels.isEmpty()) return false;

        int accessControlNum = 0, smartLockNum = 0, videoIntercomNum = 0;
        int intelligentFireControlNum = 0, alarmHostNum = 0, axiomHubNum = 0;
        int doorbellNum = 0, frontBackNum = 0, switchNum = 0;

        // Each model must have a non-null category, since switching on a null enum throws
        // NullPointerException. UNKNOWN and any category without a case are left uncounted, so the
        // nine totals can sum to less than the list size.
        for (DeviceModel model : deviceModels) {
            switch (model.getCategory()) {
                default:
                case UNKNOWN:
                    break;
                case ACCESS_CONTROL:
                    accessControlNum++;
                    break;
                case SMART_LOCK:
                    smartLockNum++;
                    break;
                case VIDEO_INTERCOM:
                    videoIntercomNum++;
                    break;
                case ALARM_HOST:
                    alarmHostNum++;
                    break;
                case AXIOM_HUB_ALARM_HOST:
                    axiomHubNum++;
                    break;
                case DOORBELL:
                    doorbellNum++;
                    break;
                case INTELLIGENT_FIRE_CONTROL:
                    intelligentFireControlNum++;
                    break;
                case SWITCH:
                    switchNum++;
                    break;
                case FRONT_BACK:
                    frontBackNum++;
                    break;
            }
        }

        // All nine parameters are sent even when zero, and the INTELLIGENT_FIRE_CONTROL total goes
        // out under the Combustible gas key.
        Map<String, String> dataMap = new HashMap<>(9);
        dataMap.put("Access Control Number", String.valueOf(accessControlNum));
        dataMap.put("Smart Lock Number", String.valueOf(smartLockNum));
        dataMap.put("Video Intercom Number", String.valueOf(videoIntercomNum));
        dataMap.put("Combustible gas Number", String.valueOf(intelligentFireControlNum));
        dataMap.put("Alarm Host Number", String.valueOf(alarmHostNum));
        dataMap.put("Axiom Hub Number", String.valueOf(axiomHubNum));
        dataMap.put("Doorbell Number", String.valueOf(doorbellNum));
        dataMap.put("Front Back Number", String.valueOf(frontBackNum));
        dataMap.put("Switch Number", String.valueOf(switchNum));
        FlurryAgent.logEvent("Device Category", dataMap);

        return true;
    }

    /* 上报不同型号的设备数量 */
    public static boolean logDeviceTypes(List<DeviceModel> deviceModels) {
        if (!DeviceAgent.isEnabled() || deviceModels == null || deviceModels.isEmpty()) return false;

        Map<String, Integer> typesMap = new HashMap<>(10);
        for (DeviceModel model : deviceModels) {
            String type = model.getType();

            // Empty type strings are skipped, and every other distinct type gets its own counter;
            // for example, types A, A, B and an empty string give A=2 and B=1.
            if ("".equals(type)) continue;
            if (typesMap.containsKey(type)) typesMap.put(type, typesMap.get(type) + 1);
            else typesMap.put(type, 1);
        }

        // Counts are converted to strings because the event parameters are a String-to-String map,
        // and the keys are the raw type strings.
        Map<String, String> dataMap = new HashMap<>(typesMap.size());
        for (Map.Entry<String, Integer> entry : typesMap.entrySet())
            dataMap.put(entry.getKey(), String.valueOf(entry.getValue()));

        FlurryAgent.logEvent("Device Type", dataMap);

        return true;
    }

    /* 上报该ezviz账号下的设备拥有的摄像头总数量 */
    public static boolean logCameraNumber(List<DeviceModel> deviceModels) {
        if (!DeviceAgent.isEnabled() || deviceModels == null || deviceModels.isEmpty()) return false;

        int totalCameraNum = 0;

        // Channel counts are added for UNKNOWN and FRONT_BACK devices, and for access-control or
        // alarm-host devices only when their subcategory is the video one; all other categories
        // add nothing. For example, a FRONT_BACK model with 4 channels, an ACCESS_CONTROL_VIDEO
        // model with 1 and a smart lock give a total of 5.
        for (DeviceModel model : deviceModels) {
            switch (model.getCategory()) {
                case UNKNOWN:
                case FRONT_BACK:
                    totalCameraNum += model.getChannelNum();
                    break;
                case ACCESS_CONTROL:
                    if (model.getSubCategory() == DeviceSubCategory.ACCESS_CONTROL_VIDEO)
                        totalCameraNum += model.getChannelNum();
                    break;
                case ALARM_HOST:
                    if (model.getSubCategory() == DeviceSubCategory.ALARM_HOST_VIDEO)
                        totalCameraNum += model.getChannelNum();
                    break;
                default:
                case SMART_LOCK:
                case VIDEO_INTERCOM:
                case INTELLIGENT_FIRE_CONTROL:
                case AXIOM_HUB_ALARM_HOST:
                case DOORBELL:
                case SWITCH:
                    break;
            }
        }

        Map<String, String> dataMap = new HashMap<>(1);
        dataMap.put("Total Camera Number", String.valueOf(totalCameraNum));
        FlurryAgent.logEvent("Camera Number", dataMap);

        return true;
    }
}

/*
 * Resolves device model strings to add-device subcategories, categories, connection-capability
 * flags and display names. Most of the data comes from the asset add_device_category.json.
 * matchSubCategory and getDisplayName parse it with Gson the first time they run, treating an
 * empty deviceTypeToSubCategory as the not-loaded signal. loadDeviceTypes fills static maps keyed
 * either by model string or by subcategory string, while subCategoryToCategory is a fixed table
 * built when the class loads. The supports* getters and getDeviceTypeName only read the maps and
 * never trigger loading, so they give false or an empty string until findSubCategory or
 * getDisplayName has run once.
 */
package hik.pm.service.adddevice.presentation.util;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;

import hik.pm.frame.gaia.core.Gaia;
import hik.pm.service.adddevice.common.constant.DeviceConstant;
import hik.pm.service.adddevice.presentation.scanner.type.AddDeviceSubCategory;
import hik.pm.service.adddevice.presentation.scanner.type.AddDeviceTypeViewModel;
import hik.pm.service.adddevice.presentation.scanner.type.DeviceItemViewModel;
import hik.pm.service.ezviz.device.model.DeviceCategory;
import hik.pm.service.ezviz.device.model.DeviceSubCategory;
import hik.pm.tool.utils.LogUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CategoryUtil {

    /**
     * Maps each model string from the JSON to its subcategory. Its emptiness is the loaded flag,
     * so if the asset fails to load, every later lookup retries the read.
     */
    private static final Map<String, AddDeviceSubCategory> deviceTypeToSubCategory = new HashMap<>();
    /**
     * Capability flags are keyed by subcategory string, not by model. When several JSON items
     * share a subcategory, the last one read sets the flag.
     */
    private static final Map<String, Boolean> supportApMap = new HashMap<>();
    private static final Map<String, Boolean> supportIsapiApMap = new HashMap<>();
    private static final Map<String, Boolean> supportWiFiMap = new HashMap<>();
    private static final Map<String, Boolean> supportLanMap = new HashMap<>();
    /**
     * Keyed by model string. These name maps are overwritten entry by entry on reload rather than
     * cleared.
     */
    private static final Map<String, String> deviceTypeNameMap = new HashMap<>();
    private static final Map<String, String> deviceTypeDeviceNameMap = new HashMap<>();
    private static final Map<String, String> deviceTypeIdentityMap = new HashMap<>();
    private static final Map<String, String> deviceTypeDisplayNameMap = new HashMap<>();
    /**
     * Fixed table from subcategory string to category, filled by an instance initialiser of an
     * anonymous HashMap subclass when the class loads.
     */
    private static final Map<String, DeviceCategory> subCategoryToCategory = new HashMap<String, DeviceCategory>() {
        {
            put(AddDeviceSubCategory.ACCESS_CONTROL_ECO.getSubCategory(), DeviceCategory.ACCESS_CONTROL);
            put(AddDeviceSubCategory.ACCESS_CONTROL_VIDEO.getSubCategory(), DeviceCategory.ACCESS_CONTROL);
            put(AddDeviceSubCategory.SMART_LOCK_BOX.getSubCategory(), DeviceCategory.SMART_LOCK);
            put(AddDeviceSubCategory.ALARM_HOST_VIDEO.getSubCategory(), DeviceCategory.ALARM_HOST);
            put(DeviceSubCategory.ALARM_HOST_WIRELESS.getLabel(), DeviceCategory.ALARM_HOST);
            put(AddDeviceSubCategory.ALARM_HOST_NET.getSubCategory(), DeviceCategory.ALARM_HOST);
            put(AddDeviceSubCategory.URGENT_ALARM_BOX.getSubCategory(), DeviceCategory.ALARM_HOST);
            put(AddDeviceSubCategory.VIDEO_INTERCOM_INDOOR.getSubCategory(), DeviceCategory.VIDEO_INTERCOM);
            put(AddDeviceSubCategory.COMBUSTIBLE_GAS_DETECTOR.getSubCategory(), DeviceCategory.INTELLIGENT_FIRE_CONTROL);
            put(AddDeviceSubCategory.ANXIAO_LINKAGE_CAMERA.getSubCategory(), DeviceCategory.INTELLIGENT_FIRE_CONTROL);
            put(AddDeviceSubCategory.ANXIAO_INTELLIGENT_CAMERA.getSubCategory(), DeviceCategory.INTELLIGENT_FIRE_CONTROL);
            // 视频烟感
            put(AddDeviceSubCategory.VIDEO_SMOKE_DETECTOR.getSubCategory(), DeviceCategory.INTELLIGENT_FIRE_CONTROL);
            put(AddDeviceSubCategory.AXIOM_HUB_ALARM_HOST_SUB.getSubCategory(), DeviceCategory.AXIOM_HUB_ALARM_HOST);
            put(AddDeviceSubCategory.AXIOM_HYBRID_ALARM_HOST_SUB.getSubCategory(), DeviceCategory.AXIOM_HUB_ALARM_HOST);
            put(AddDeviceSubCategory.DOORBELL_SUB.getSubCategory(), DeviceCategory.DOORBELL);
            put(AddDeviceSubCategory.SWITCH_SUB.getSubCategory(), DeviceCategory.SWITCH);
            put(AddDeviceSubCategory.WIRELESSBRIGE_SUB.getSubCategory(), DeviceCategory.SWITCH);
            put(AddDeviceSubCategory.AC.getSubCategory(), DeviceCategory.SWITCH);
            put(AddDeviceSubCategory.AP.getSubCategory(), DeviceCategory.SWITCH);

            // UNKNOWN maps to FRONT_BACK, so a model that matches nothing still gets a category.
            put(AddDeviceSubCategory.UNKNOWN.getSubCategory(), DeviceCategory.FRONT_BACK);
            put(AddDeviceSubCategory.FRONT_BACK_IPC.getSubCategory(), DeviceCategory.FRONT_BACK);
            put(AddDeviceSubCategory.FRONT_BACK_DVR.getSubCategory(), DeviceCategory.FRONT_BACK);
            put(AddDeviceSubCategory.FRONT_BACK_NVR.getSubCategory(), DeviceCategory.FRONT_BACK);
        }
    };

    public static AddDeviceSubCategory findSubCategory(String deviceType) {
        return matchSubCategory(deviceType);
    }

    /**
     * Returns null for a subcategory whose string is not a key in the fixed table; subCategory
     * itself must be non-null.
     */
    public static DeviceCategory getDeviceCategory(AddDeviceSubCategory subCategory) {
        return subCategoryToCategory.get(subCategory.getSubCategory());
    }

    /**
     * Loads the asset on first use, then tries an exact key match, then a prefix match, then
     * refines wireless alarm host results. Empty or null input gives UNKNOWN, but only after
     * loading has been attempted.
     */
    private static AddDeviceSubCategory matchSubCategory(String deviceType) {
        if (deviceTypeToSubCategory.isEmpty()) {
            loadDeviceTypes();
        }

        AddDeviceSubCategory result = AddDeviceSubCategory.UNKNOWN;
        if (TextUtils.isEmpty(deviceType)) {
            return result;
        }

        // 优先完整匹配
        for (Map.Entry<String, AddDeviceSubCategory> entry : deviceTypeToSubCategory.entrySet()) {
            if (deviceType.equals(entry.getKey())) {
                result = entry.getValue();
                break;
            }
        }

        // 再前缀匹配
        if (result == AddDeviceSubCategory.UNKNOWN) {
            // Keys are visited in HashMap order, so when several keys are prefixes of the input,
            // the one chosen is not necessarily the longest. An exact hit that mapped to UNKNOWN
            // also falls through to this pass.
            for (Map.Entry<String, AddDeviceSubCategory> entry : deviceTypeToSubCategory.entrySet()) {
                if (deviceType.startsWith(entry.getKey())) {
                    result = entry.getValue();
                    break;
                }
            }
        }

        // A wireless alarm host result is split three ways. A model equal to a repeater prefix
        // becomes WIRELESS_REPEATER. One that is a prefix of, or starts with, a wireless alarm
        // host prefix stays as it is. Anything else becomes AXIOM_HUB_ALARM_HOST_SUB. For a prefix
        // P, both P plus a suffix and a shorter start of P keep the wireless result.
        if (result == AddDeviceSubCategory.ALARM_HOST_WIRELESS) {
            DeviceConstant.WirelessRepeater[] repeaters = DeviceConstant.WirelessRepeater.values();
            for (DeviceConstant.WirelessRepeater repeater : repeaters) {
                if (repeater.getPrefix().equals(deviceType)) {
                    return AddDeviceSubCategory.WIRELESS_REPEATER;
                }
            }

            DeviceConstant.AlarmHostWireless[] alarmHostWireless = DeviceConstant.AlarmHostWireless.values();
            for (DeviceConstant.AlarmHostWireless item : alarmHostWireless) {
                if (item.getPrefix().startsWith(deviceType) || deviceType.startsWith(item.getPrefix())) {
                    return result;
                }
            }

            return AddDeviceSubCategory.AXIOM_HUB_ALARM_HOST_SUB;
        }

        return result;
    }

    /**
     * For each JSON item, the enum values are scanned for one whose subcategory string equals the
     * item's subDeviceTypeEnum. The first hit records the item in every map, and items with no
     * matching enum value are dropped. Only the four flag maps are cleared first.
     */
    private static void loadDeviceTypes() {
        supportApMap.clear();
        supportIsapiApMap.clear();
        supportWiFiMap.clear();
        supportLanMap.clear();

        List<DeviceItemViewModel> dataList = loadDeviceItems();
        // Returning early leaves deviceTypeToSubCategory empty, so the next lookup attempts the
        // load again.
        if (dataList == null || dataList.isEmpty()) {
            return;
        }

        for (DeviceItemViewModel deviceItemViewModel : dataList) {
            for (AddDeviceSubCategory type : AddDeviceSubCategory.values()) {
                // Logs once per item-and-enum comparison, so the log volume is the number of items
                // times the number of enum values.
                LogUtil.info("CategoryUtil", "json : " + deviceItemViewModel.getSubDeviceTypeEnum() + ", enum : " + type.getSubCategory());
                if (type.getSubCategory().equals(deviceItemViewModel.getSubDeviceTypeEnum())) {
                    deviceTypeToSubCategory.put(deviceItemViewModel.getDeviceType(), type);
                    supportApMap.put(type.getSubCategory(), deviceItemViewModel.isSupportAP());
                    supportIsapiApMap.put(type.getSubCategory(), deviceItemViewModel.isSupportISAPIAP());
                    supportWiFiMap.put(type.getSubCategory(), deviceItemViewModel.isSupportWiFi());
                    supportLanMap.put(type.getSubCategory(), deviceItemViewModel.isSupportLAN());
                    deviceTypeIdentityMap.put(deviceItemViewModel.getDeviceType(), deviceItemViewModel.getDeviceType());
                    deviceTypeNameMap.put(deviceItemViewModel.getDeviceType(), deviceItemViewModel.getName());
                    deviceTypeDeviceNameMap.put(deviceItemViewModel.getDeviceType(), deviceItemViewModel.getDeviceName());
                    break;
                }
            }
        }
    }

    /**
     * Returns null when the asset text is empty or Gson yields null. Malformed JSON makes Gson
     * throw, and that exception reaches the caller uncaught.
     */
    private static List<DeviceItemViewModel> loadDeviceItems() {
        String json = readAssetText(Gaia.getAppContext(), "add_device_category.json");
        if (TextUtils.isEmpty(json)) {
            LogUtil.error("CategoryUtil", "getJson failed");
            return null;
        }

        AddDeviceTypeViewModel subCategoryBean = new Gson().fromJson(json, AddDeviceTypeViewModel.class);
        if (subCategoryBean == null) {
            LogUtil.error("CategoryUtil", "subCategoryBean is null");
            return null;
        }

        return subCategoryBean.getData();
    }

    /**
     * Joins the asset's lines with no separator between them. An IOException is printed, and
     * whatever was read so far, possibly nothing, is returned. Both the reader and the stream are
     * closed afterwards whether or not reading failed.
     */
    private static String readAssetText(Context context, String path) {
        StringBuilder sb = new StringBuilder();
        BufferedReader bufferedReader = null;
        InputStream inputStream = null;
        try {
            inputStream = context.getAssets().open(path);
            bufferedReader = new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.UTF_8));
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                sb.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            if (bufferedReader != null) {
                bufferedReader.close();
            }
            if (inputStream != null) {
                inputStream.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return sb.toString();
    }

    /**
     * Returns true only when the subcategory is non-null, has an entry, and that entry is Boolean
     * true; a missing or null entry gives false.
     */
    public static boolean supportsAP(AddDeviceSubCategory subCategory) {
        if (subCategory == null) {
            return false;
        }

        if (supportApMap.containsKey(subCategory.getSubCategory())) {
            Boolean temp = supportApMap.get(subCategory.getSubCategory());
            return temp != null && temp;
        }

        return false;
    }

    /**
     * Same rule as supportsAP, read from the ISAPI AP flag map.
     */
    public static boolean supportsISAPIAP(AddDeviceSubCategory subCategory) {
        if (subCategory == null) {
            return false;
        }

        if (supportIsapiApMap.containsKey(subCategory.getSubCategory())) {
            Boolean temp = supportIsapiApMap.get(subCategory.getSubCategory());
            return temp != null && temp;
        }

        return false;
    }

    /**
     * Same rule as supportsAP, read from the Wi-Fi flag map.
     */
    public static boolean supportsWiFi(AddDeviceSubCategory subCategory) {
        if (subCategory == null) {
            return false;
        }

        if (supportWiFiMap.containsKey(subCategory.getSubCategory())) {
            Boolean temp = supportWiFiMap.get(subCategory.getSubCategory());
            return temp != null && temp;
        }

        return false;
    }

    /**
     * Same rule as supportsAP, read from the LAN flag map; a null stored value gives false.
     */
    public static boolean supportsLAN(AddDeviceSubCategory subCategory) {
        if (subCategory == null) {
            return false;
        }

        if (supportLanMap.containsKey(subCategory.getSubCategory())) {
            Boolean temp = supportLanMap.get(subCategory.getSubCategory());
            return temp == null ? false : temp;
        }

        return false;
    }

    /**
     * Gives an empty string for empty input or for a model with no entry, and does not trigger
     * loading.
     */
    public static String getDeviceTypeDisplayName(String deviceType) {
        if (TextUtils.isEmpty(deviceType)) {
            return "";
        }
        if (deviceTypeDisplayNameMap.containsKey(deviceType)) {
            return deviceTypeDisplayNameMap.get(deviceType);
        }

        return "";
    }

    /**
     * Looks up the JSON name by exact key. If the item had no name, the stored null is returned;
     * an empty or unmapped model gives an empty string.
     */
    public static String getDeviceTypeName(String deviceType) {
        if (TextUtils.isEmpty(deviceType)) {
            return "";
        }
        if (deviceTypeNameMap.containsKey(deviceType)) {
            return deviceTypeNameMap.get(deviceType);
        }
        return "";
    }

    /**
     * Resolution order is: an exact match on the JSON device name, then the fixed prefix rules
     * below, then the first JSON key that prefixes the model in HashMap order, and finally the
     * wired camera default.
     */
    public static String getDisplayName(String deviceType) {
        if (TextUtils.isEmpty(deviceType)) {
            return "";
        }

        if (deviceTypeToSubCategory.isEmpty()) {
            loadDeviceTypes();
        }


        for (Map.Entry<String, String> entry : deviceTypeDeviceNameMap.entrySet()) {
            if (deviceType.equals(entry.getKey())) {
                return entry.getValue();
            }
        }

        // The fixed prefix rules are tested before the asset prefixes, so they override the JSON.
        // Their order matters: "DS-PWA" and the repeater prefixes must precede the general
        // "DS-PW". For example, "DS-PW00-R1" yields the repeater name, not the wireless alarm host
        // name.
            if (deviceType.startsWith("DS-PWA")) {
                return "Axiom Hub报警主机";
            } else if (deviceType.startsWith("DS-PW00-R") || deviceType.startsWith("DS-PW00-AR")) {
                return "中继器";
            } else if (deviceType.startsWith("DS-PW")) {
                return "无线报警主机";
            } else if (isWirelessBridgeElevator(deviceType)) {
                return "网桥-电梯";
            } else if (isWiredCameraModel(deviceType)) {
                return "有线摄像机";
            } else if (deviceType.startsWith("DS-IPC-K")) {
                // GL is checked before W, so a K model containing both, such as DS-IPC-K2GLW, gets
                // the 4G name.
                if (deviceType.contains("GL")) {
                    return "K系列4G";
                } else if (deviceType.contains("W")) {
                    return "K系列无线";
                } else {
                    return "K系列有线";
                }
            } else if (deviceType.startsWith("DS-2DC") || deviceType.startsWith("iDS-2DC")) {
                // GL wins over the multi-lens prefixes, so a DS-2DC7S model containing GL gets the
                // 4G dome name, not the multi-lens one.
                if (deviceType.contains("GL")) {
                    return "4G球机";
                }
                if (deviceType.startsWith("DS-2DC7C") || deviceType.startsWith("DS-2DC7S") || deviceType.startsWith("iDS-2DC7C") || deviceType.startsWith("iDS-2DC7S")) {
                    return "有线多摄球机";
                }
                return "有线球机";
            } else if (deviceType.startsWith("DS-2SC") || deviceType.startsWith("iDS-2SC")) {
                // The /W check comes first, so DS-2SC7C/W is named wireless even though it also
                // carries a multi-lens prefix.
                if (deviceType.contains("/W")) {
                    return "无线球机";
                }
                // 无线小球机
                if (deviceType.contains("GL")) {
                    return "无线小球机";
                }
                // 有线球机
                if (deviceType.startsWith("DS-2SC7C") || deviceType.startsWith("DS-2SC7S") || deviceType.startsWith("iDS-2SC7C") || deviceType.startsWith("iDS-2SC7S")) {
                    return "有线多摄球机";
                }
                return "有线球机";
            }
        // Prefix fallback over the JSON model keys, taken in HashMap order.
        for (Map.Entry<String, String> entry : deviceTypeDeviceNameMap.entrySet()) {
            if (deviceType.startsWith(entry.getKey())) {
                return entry.getValue();
            }
        }
        // Any model that nothing above matched is named a wired camera.
        return "有线摄像机";
    }

    /**
     * Two fixed model prefixes that are named wired cameras, checked ahead of the DS-IPC-K and
     * dome rules.
     */
    private static boolean isWiredCameraModel(String deviceType) {
        return deviceType.startsWith("DS-2CD3T46WD-L") || deviceType.startsWith("DS-2CD2T27WD-L");
    }

    /**
     * True when the model starts with any elevator bridge prefix from the constant enum.
     */
    private static boolean isWirelessBridgeElevator(String deviceType) {
        DeviceConstant.WirelessBridgeElvator[] values =
                DeviceConstant.WirelessBridgeElvator.values();
        for (DeviceConstant.WirelessBridgeElvator value : values) {
            if (deviceType.startsWith(value.getPrefix())) {
                return true;
            }
        }
        return false;
    }
}

/*
 * Maps a device type string to a DeviceSubCategory and DeviceCategory, and answers connectivity
 * flags for each sub-category. A JSON asset, loaded lazily on the first sub-category match or by
 * loadSubCategories, fills the type-prefix map and the four flag maps. addSupportedCategories
 * fills a set of allowed sub-category labels, and any match outside that set becomes UNKNOWN.
 * resolveCategoryPair puts fixed model and type rules and a channel-count fallback ahead of and
 * after that match, and the filter methods select DeviceModel lists by category. All state is
 * static and shared, so supported categories must be added before matching, and the flag queries
 * return false until a load has run.
 */
package hik.pm.service.ezviz.device.utils;

import android.content.res.AssetManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.fasterxml.jackson.databind.ObjectMapper;

import hik.pm.frame.gaia.core.Gaia;
import hik.pm.frame.gaia.log.GaiaLog;
import hik.pm.service.ezviz.device.constant.DeviceConstant;
import hik.pm.service.ezviz.device.model.DeviceCategory;
import hik.pm.service.ezviz.device.model.DeviceModel;
import hik.pm.service.ezviz.device.model.DeviceSubCategory;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.Pair;

/**
 * <p>
 * The utility of matching the sub-category and category of device by the device type,
 * it can be used to filter the device list by the category, or backward, find the category by the
 * sub-category.
 * </p>
 *
 */
public class CategoryUtil {
    /**
     * Device-type prefix to sub-category, filled from the asset by loadSubCategories; its
     * emptiness triggers the lazy load in matchSubCategory, and entries are added or overwritten
     * but never removed.
     */
    private static final Map<String, DeviceSubCategory> subCategoriesByType = new HashMap<>();
    /**
     * This and the next three maps hold flags keyed by sub-category label; loadSubCategories
     * clears and refills them, and a missing label reads as false in the matching isSupport
     * method.
     */
    private static final Map<String, Boolean> apSupport = new HashMap<>();
    private static final Map<String, Boolean> isapiApSupport = new HashMap<>();
    private static final Map<String, Boolean> wifiSupport = new HashMap<>();
    private static final Map<String, Boolean> lanSupport = new HashMap<>();
    /**
     * Fixed label-to-category table for getCategory. UNKNOWN maps to FRONT_BACK here, so
     * getCategory(UNKNOWN) returns FRONT_BACK; labels absent from the table, such as
     * FRONT_BACK_IPC, fall to DeviceCategory.UNKNOWN.
     */
    private static final Map<String, DeviceCategory> categoryBySubCategory =
            new HashMap<String, DeviceCategory>() {{
                put(DeviceSubCategory.ACCESS_CONTROL_ECO.getLabel(), DeviceCategory.ACCESS_CONTROL);
                put(DeviceSubCategory.ACCESS_CONTROL_VIDEO.getLabel(),
                        DeviceCategory.ACCESS_CONTROL);
                put(DeviceSubCategory.SMART_LOCK_BOX.getLabel(), DeviceCategory.SMART_LOCK);
                put(DeviceSubCategory.ALARM_HOST_VIDEO.getLabel(), DeviceCategory.ALARM_HOST);
                put(DeviceSubCategory.ALARM_HOST_WIRELESS.getLabel(), DeviceCategory.ALARM_HOST);
                put(DeviceSubCategory.ALARM_HOST_NET.getLabel(), DeviceCategory.ALARM_HOST);
                put(DeviceSubCategory.URGENT_ALARM_BOX.getLabel(), DeviceCategory.ALARM_HOST);
                put(DeviceSubCategory.VIDEO_INTERCOM_INDOOR.getLabel(),
                        DeviceCategory.VIDEO_INTERCOM);
                put(DeviceSubCategory.COMBUSTIBLE_GAS_DETECTOR.getLabel(),
                        DeviceCategory.INTELLIGENT_FIRE_CONTROL);
                put(DeviceSubCategory.VIDEO_SMOKE_DETECTOR.getLabel(),
                        DeviceCategory.INTELLIGENT_FIRE_CONTROL);
                put(DeviceSubCategory.ANXIAO_INTELLIGENT_CAMERA.getLabel(),
                        DeviceCategory.INTELLIGENT_FIRE_CONTROL);
                put(DeviceSubCategory.ANXIAO_LINKAGE_CAMERA.getLabel(),
                        DeviceCategory.INTELLIGENT_FIRE_CONTROL);
                put(DeviceSubCategory.AXIOM_HUB_ALARM_HOST_SUB.getLabel(),
                        DeviceCategory.AXIOM_HUB_ALARM_HOST);
                put(DeviceSubCategory.AXIOM_HYBRID_ALARM_HOST_SUB.getLabel(),
                        DeviceCategory.AXIOM_HUB_ALARM_HOST);
                put(DeviceSubCategory.SWITCH_SUB.getLabel(), DeviceCategory.SWITCH);
                put(DeviceSubCategory.WIRELESSBRIGE_SUB.getLabel(), DeviceCategory.SWITCH);
                put(DeviceSubCategory.AC.getLabel(), DeviceCategory.SWITCH);
                put(DeviceSubCategory.AP.getLabel(), DeviceCategory.SWITCH);
                put(DeviceSubCategory.DOORBELL_SUB.getLabel(), DeviceCategory.DOORBELL);
                put(DeviceSubCategory.UNKNOWN.getLabel(), DeviceCategory.FRONT_BACK);
            }};

    /**
     * Labels matchSubCategory may return. It starts empty, so until addSupportedCategories is
     * called every type matches UNKNOWN.
     */
    private static final Set<String> supportedSubCategories = new HashSet<>();

    /**
     * Add supported categories; sub-categories outside of them are matched as unknown.
     *
     * @param categories The categories which should be considered supported.
     */
    public static void addSupportedCategories(DeviceCategory... categories) {
        // A null array is ignored, but elements must be non-null, since switching on a null enum
        // throws NullPointerException. Calls only ever add labels, and repeats are harmless in a
        // set.
        if (categories == null) return;
        for (DeviceCategory category : categories) {
            switch (category) {
                case ACCESS_CONTROL:
                    supportedSubCategories.add(DeviceSubCategory.ACCESS_CONTROL_ECO.getLabel());
                    supportedSubCategories.add(DeviceSubCategory.ACCESS_CONTROL_VIDEO.getLabel());
                    break;
                case SMART_LOCK:
                    supportedSubCategories.add(DeviceSubCategory.SMART_LOCK_BOX.getLabel());
                    break;
                case ALARM_HOST:
                    supportedSubCategories.add(DeviceSubCategory.ALARM_HOST_VIDEO.getLabel());
                    supportedSubCategories.add(DeviceSubCategory.ALARM_HOST_WIRELESS.getLabel());
                    supportedSubCategories.add(DeviceSubCategory.ALARM_HOST_NET.getLabel());
                    supportedSubCategories.add(DeviceSubCategory.URGENT_ALARM_BOX.getLabel());
                    break;
                case VIDEO_INTERCOM:
                    supportedSubCategories.add(DeviceSubCategory.VIDEO_INTERCOM_INDOOR.getLabel());
                    break;
                case INTELLIGENT_FIRE_CONTROL:
                    supportedSubCategories.add(DeviceSubCategory.COMBUSTIBLE_GAS_DETECTOR.getLabel());
                    supportedSubCategories.add(DeviceSubCategory.VIDEO_SMOKE_DETECTOR.getLabel());
                    supportedSubCategories.add(DeviceSubCategory.ANXIAO_INTELLIGENT_CAMERA.getLabel());
                    supportedSubCategories.add(DeviceSubCategory.ANXIAO_LINKAGE_CAMERA.getLabel());
                    break;
                case AXIOM_HUB_ALARM_HOST:
                    supportedSubCategories.add(DeviceSubCategory.AXIOM_HUB_ALARM_HOST_SUB.getLabel());
                    supportedSubCategories.add(DeviceSubCategory.AXIOM_HYBRID_ALARM_HOST_SUB.getLabel());
                    break;
                case SWITCH:
                    supportedSubCategories.add(DeviceSubCategory.SWITCH_SUB.getLabel());
                    supportedSubCategories.add(DeviceSubCategory.WIRELESSBRIGE_SUB.getLabel());
                    supportedSubCategories.add(DeviceSubCategory.AC.getLabel());
                    supportedSubCategories.add(DeviceSubCategory.AP.getLabel());
                    break;
                case DOORBELL:
                    supportedSubCategories.add(DeviceSubCategory.DOORBELL_SUB.getLabel());
                    break;
                // Other categories add nothing, so their sub-categories always match as UNKNOWN.
                default:
                    break;
            }
        }
    }

    /**
     * Matches the device sub-category by the device type.
     *
     * @param type Device type.
     * @return Matched device sub-category.
     */
    public static DeviceSubCategory getSubCategory(String type) {
        // Same result as matchSubCategory, including its lazy load and the supported-set check.
        return matchSubCategory(type);
    }

    /**
     * Matches the device sub-category by the device type.
     *
     * @param type Device type.
     * @return Matched device sub-category.
     */
    public static DeviceSubCategory matchSubCategory(String type) {
        // Loads the asset on first use; if the read fails or nothing matches, the map stays empty
        // and the load is retried on every call.
        if (subCategoriesByType.isEmpty()) loadSubCategories();
        hik.pm.service.ezviz.device.model.DeviceSubCategory category = hik.pm.service.ezviz.device.model.DeviceSubCategory.UNKNOWN;
        // A null or empty type returns UNKNOWN before any prefix is tested.
        if (TextUtils.isEmpty(type)) {
            return category;
        }
        // Take the sub-category whose device type is the longest prefix of the given type.
        int matchedLength = -1;
        // Example: with keys "AB" and "ABC", type "ABCD" matches both and the strict greater-than
        // keeps "ABC" (length 3); distinct keys cannot tie, because two prefixes of equal length
        // are the same string.
        for (Map.Entry<String, DeviceSubCategory> entry : subCategoriesByType.entrySet()) {
            if (type.startsWith(entry.getKey()) && entry.getKey().length() > matchedLength) {
                category = entry.getValue();
                matchedLength = entry.getKey().length();
            }
        }

        // The type isn't supported, regard it as unknown type.
        if (!supportedSubCategories.contains(category.getLabel())) {
            category = DeviceSubCategory.UNKNOWN;
        }
        // Wireless alarm hosts outside of the known models are treated as AXIOM hub sub-devices.
        if (category == DeviceSubCategory.ALARM_HOST_WIRELESS) {
            DeviceConstant.AlarmHostWireless[] wirelessDevices = DeviceConstant.AlarmHostWireless.values();
            for (DeviceConstant.AlarmHostWireless wireless : wirelessDevices) {
                if (type.startsWith(wireless.getModel())) {
                    return category;
                }
            }
            // This result skips the supported-set check above, so it is returned even when
            // AXIOM_HUB_ALARM_HOST was never added.
            return DeviceSubCategory.AXIOM_HUB_ALARM_HOST_SUB;
        }

        return category;
    }

    /**
     * Finds the category of a sub-category.
     *
     * @param subCategory Device sub-category
     * @return Specific category of sub-category
     */
    public static hik.pm.service.ezviz.device.model.DeviceCategory getCategory(DeviceSubCategory subCategory) {
        // Both null and a label missing from the table yield DeviceCategory.UNKNOWN.
        if (subCategory == null) {
            return hik.pm.service.ezviz.device.model.DeviceCategory.UNKNOWN;
        }
        hik.pm.service.ezviz.device.model.DeviceCategory category = categoryBySubCategory.get(subCategory.getLabel());
        if (category == null) {
            return hik.pm.service.ezviz.device.model.DeviceCategory.UNKNOWN;
        }
        return category;
    }

    /**
     * Filter the device model by the category, return all of result if no specific category.
     *
     * @param models   The device model list.
     * @param category The wanted device categories.
     * @return The filtered model list.
     */
    public static List<DeviceModel> filterByCategory(@NonNull List<DeviceModel> models,
                                                     DeviceCategory... category) {
        // Always a new list in input order, so callers can change it without touching models; an
        // empty category array copies every model.
        List<DeviceModel> result = new ArrayList<>();
        if (category.length == 0) {
            result.addAll(models);
        } else {
            // The labelled continue goes to the next model after the first hit, so a model is
            // added once even if its category is listed twice.
            loop:
            for (DeviceModel model : models) {
                for (DeviceCategory m : category) {
                    if (model.getCategory() == m) {
                        result.add(model);
                        continue loop;
                    }
                }
            }
        }
        return result;
    }

    /**
     * Used for the cases:
     * Filter the device model by the category, return all of result if no specific category.
     * If there is a access-control's device and it's disable video-function, it will be removed from
     * result.
     *
     * @param models   The device model list.
     * @param category The wanted device categories.
     * @return The filtered model list.
     */
    public static List<DeviceModel> filterByCategoryWithVideo(@NonNull List<DeviceModel> models,
                                                              DeviceCategory... category) {
        List<DeviceModel> result = new ArrayList<>();
        // With no categories the video check is skipped, so non-video access-control models are
        // returned as well.
        if (category.length == 0) {
            result.addAll(models);
        } else {
            loop:
            for (DeviceModel model : models) {
                for (DeviceCategory m : category) {
                    if (model.getCategory() == m) {
                        // A matching access-control model is kept only with sub-category
                        // ACCESS_CONTROL_VIDEO; either way the outer loop moves on, so a repeated
                        // category cannot add it later.
                        if (m == DeviceCategory.ACCESS_CONTROL) {
                            if (model.getSubCategory() == DeviceSubCategory.ACCESS_CONTROL_VIDEO) {
                                result.add(model);
                            }
                            continue loop;
                        } else {
                            result.add(model);
                            continue loop;
                        }
                    }
                }
            }
        }
        return result;
    }

    /**
     * 设备(子品类)是否支持热点（AP）。
     */
    public static boolean isSupportAP(DeviceSubCategory subCategory) {
        // This method does not trigger loadSubCategories, so it returns false before any load, as
        // it does for null and for labels not in the asset.
        if (subCategory == null) {
            return false;
        }
        if (apSupport.containsKey(subCategory.getLabel())) {
            // Stored values come from primitive booleans, so unboxing here never meets null.
            return apSupport.get(subCategory.getLabel());
        }
        return false;
    }

    /**
     * 设备(子品类)是否支持ISAPI热点（AP）。
     */
    public static boolean isSupportISAPIAP(DeviceSubCategory subCategory) {
        // Same rules as isSupportAP, read from the ISAPI flag map.
        if (subCategory == null) {
            return false;
        }
        if (isapiApSupport.containsKey(subCategory.getLabel())) {
            return isapiApSupport.get(subCategory.getLabel());
        }
        return false;
    }

    /**
     * 设备(子品类)是否支持Wi-Fi。
     */
    public static boolean isSupportWiFi(DeviceSubCategory subCategory) {
        // Same rules as isSupportAP, read from the Wi-Fi flag map.
        if (subCategory == null) {
            return false;
        }
        if (wifiSupport.containsKey(subCategory.getLabel())) {
            return wifiSupport.get(subCategory.getLabel());
        }
        return false;
    }

    /**
     * 设备(子品类)是否支持局域网(LAN)网络
     */
    public static boolean isSupportLAN(DeviceSubCategory subCategory) {
        // Same rules as isSupportAP, read from the LAN flag map.
        if (subCategory == null) {
            return false;
        }
        if (lanSupport.containsKey(subCategory.getLabel())) {
            return lanSupport.get(subCategory.getLabel());
        }
        return false;
    }


    /**
     * Rebuilds the lookups from the asset: each JSON entry is paired with the enum constant whose
     * label equals its subDeviceTypeEnum, and entries with no such constant are skipped. The type
     * map is not cleared, so entries from an earlier load stay unless the same device type
     * reappears.
     */
    public static void loadSubCategories() {
        apSupport.clear();
        isapiApSupport.clear();
        wifiSupport.clear();
        lanSupport.clear();
        List<DeviceSubCategoryBean.SubCategory> categories = readSubCategories();
        for (DeviceSubCategoryBean.SubCategory category : categories) {
            for (DeviceSubCategory subCategory : DeviceSubCategory.values()) {
                // Logs every entry-to-constant comparison, so one load can write up to entries
                // times constants lines.
                GaiaLog.info("CategoryUtil", "json : " + category.getSubDeviceTypeEnum() + ", enum : " + subCategory.getLabel());
                if (subCategory.getLabel().equals(category.getSubDeviceTypeEnum())) {
                    // When several entries share a subDeviceTypeEnum, each adds its own device
                    // type, but the flag maps keep the flags of the last such entry.
                    subCategoriesByType.put(category.getDeviceType(), subCategory);
                    apSupport.put(subCategory.getLabel(), category.isSupportAP());
                    isapiApSupport.put(subCategory.getLabel(), category.isSupportISAPIAP());
                    wifiSupport.put(subCategory.getLabel(), category.isSupportWiFi());
                    lanSupport.put(subCategory.getLabel(), category.isSupportLAN());
                    // Labels are unique per constant, so scanning stops at the first equal one.
                    break;
                }
            }
        }

    }

    /**
     * Reads "device_category.json" from the app assets through Gaia.getAppContext() with Jackson;
     * any IOException, which includes a missing asset or malformed JSON, is logged and yields an
     * empty list.
     */
    private static List<DeviceSubCategoryBean.SubCategory> readSubCategories() {
        ObjectMapper mapper = new ObjectMapper();
        try {
            AssetManager assetManager = Gaia.getAppContext().getAssets();
            InputStream stream = assetManager.open("device_category.json");
            DeviceSubCategoryBean bean = mapper.readValue(stream, DeviceSubCategoryBean.class);
            return bean.getData();
        } catch (IOException e) {
            GaiaLog.errorWithThrowable("CategoryUtil", "read json failed", e);
        }
        return Collections.emptyList();
    }

    /**
     * Rules are checked in order and the first hit wins: a model starting "DS-LS", the exact
     * models "SCPPHA" and "VIS", a deviceType starting "DS-L", and only then the prefix match, so
     * a model rule beats any deviceType.
     */
    public static Pair<DeviceCategory, DeviceSubCategory> resolveCategoryPair(
            String deviceType, String model, int channelNo) {

        if (!TextUtils.isEmpty(model) && model.startsWith("DS-LS")) {
            return new Pair<>(DeviceCategory.SMART_LOCK, DeviceSubCategory.SMART_LOCK_BOX);
        }

        if (!TextUtils.isEmpty(model) && model.equals("SCPPHA")) {
            return new Pair<>(
                    DeviceCategory.AXIOM_HUB_ALARM_HOST,
                    DeviceSubCategory.AXIOM_HYBRID_ALARM_HOST_SUB);
        }
        if (!TextUtils.isEmpty(model) && model.equals("VIS")) {
            return new Pair<>(DeviceCategory.VIDEO_INTERCOM, DeviceSubCategory.VIDEO_INTERCOM_INDOOR);
        }
        if (!TextUtils.isEmpty(deviceType) && deviceType.startsWith("DS-L")) {
            return new Pair<>(DeviceCategory.SMART_LOCK, DeviceSubCategory.SMART_LOCK_BOX);
        }
        // Goes through matchSubCategory, so unsupported or unloaded types arrive here as UNKNOWN.
        DeviceSubCategory subCategory = getSubCategory(deviceType);
        DeviceCategory category = getCategory(subCategory);
        // An unmatched type falls back on channel count: 1 gives FRONT_BACK_IPC, more than 1 gives
        // FRONT_BACK_NVR, and 0 or less keeps UNKNOWN and replaces the FRONT_BACK that getCategory
        // gives for UNKNOWN. Example: channelNo 4 yields (FRONT_BACK, FRONT_BACK_NVR).
        if (subCategory == DeviceSubCategory.UNKNOWN) {
            if (channelNo == 1) {
                category = DeviceCategory.FRONT_BACK;
                subCategory = DeviceSubCategory.FRONT_BACK_IPC;
            } else if (channelNo > 1) {
                category = DeviceCategory.FRONT_BACK;
                subCategory = DeviceSubCategory.FRONT_BACK_NVR;
            } else {
                category = DeviceCategory.UNKNOWN;
            }
        }
        return new Pair<>(category, subCategory);
    }
}

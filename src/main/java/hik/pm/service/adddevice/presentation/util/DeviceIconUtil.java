/*
 * Caches a drawable resource id for each device model, built on first lookup from the device-type
 * enums in SmartDeviceTypeConstant. getIconRes fills the map when it is empty and then does an
 * exact match on the model string, giving 0 when no enum lists that model.
 */
package hik.pm.service.adddevice.presentation.util;

import hik.pm.service.adddevice.common.constant.SmartDeviceTypeConstant;

import java.util.HashMap;
import java.util.Map;

public class DeviceIconUtil {

    /**
     * Maps an exact model string to its icon id. Emptiness serves as the not-loaded flag, so if
     * every enum were empty the loops would rerun on each call.
     */
    private static final Map<String, Integer> iconResMap = new HashMap<>();

    /**
     * Returns 0 for unknown models, a value Android never assigns to a resource, so callers can
     * test for it before using the id.
     */
    public static int getIconRes(String deviceType) {
        if (iconResMap.isEmpty()) {
            loadIcons();
        }

        if (iconResMap.containsKey(deviceType)) {
            return iconResMap.get(deviceType);
        }

        return 0;
    }

    /**
     * The loops run in a fixed order and each put overwrites any earlier one, so a model listed in
     * two enums keeps the icon from the later enum. For example, an entry in both
     * AccessControlDeviceType and IntelligentFireControl ends up with the fire-control icon.
     */
    private static void loadIcons() {
        for (SmartDeviceTypeConstant.SmartLockDeviceType type : SmartDeviceTypeConstant.SmartLockDeviceType.values()) {
            iconResMap.put(type.getDeviceType(), type.getIconRes());
        }
        for (SmartDeviceTypeConstant.SPEEDBALLMACHINE type : SmartDeviceTypeConstant.SPEEDBALLMACHINE.values()) {
            iconResMap.put(type.getDeviceType(), type.getIconRes());
        }
        for (SmartDeviceTypeConstant.AccessControlDeviceType type : SmartDeviceTypeConstant.AccessControlDeviceType.values()) {
            iconResMap.put(type.getDeviceType(), type.getIconRes());
        }
        for (SmartDeviceTypeConstant.AlarmHostDeviceType type : SmartDeviceTypeConstant.AlarmHostDeviceType.values()) {
            iconResMap.put(type.getDeviceType(), type.getIconRes());
        }
        for (SmartDeviceTypeConstant.SmartNetBoxDeviceType type : SmartDeviceTypeConstant.SmartNetBoxDeviceType.values()) {
            iconResMap.put(type.getDeviceType(), type.getIconRes());
        }
        for (SmartDeviceTypeConstant.FRONTBACKTTYPE type : SmartDeviceTypeConstant.FRONTBACKTTYPE.values()) {
            iconResMap.put(type.getDeviceType(), type.getIconRes());
        }
        for (SmartDeviceTypeConstant.NVRDeviceType type : SmartDeviceTypeConstant.NVRDeviceType.values()) {
            iconResMap.put(type.getDeviceType(), type.getIconRes());
        }
        for (SmartDeviceTypeConstant.SWITCHTYPE type : SmartDeviceTypeConstant.SWITCHTYPE.values()) {
            iconResMap.put(type.getDeviceType(), type.getIconRes());
        }
        for (SmartDeviceTypeConstant.WIRELESSBRIGETYPE type : SmartDeviceTypeConstant.WIRELESSBRIGETYPE.values()) {
            iconResMap.put(type.getDeviceType(), type.getIconRes());
        }
        for (SmartDeviceTypeConstant.WIRELESSAC type : SmartDeviceTypeConstant.WIRELESSAC.values()) {
            iconResMap.put(type.getDeviceType(), type.getIconRes());
        }
        for (SmartDeviceTypeConstant.WIRELESSAP type : SmartDeviceTypeConstant.WIRELESSAP.values()) {
            iconResMap.put(type.getDeviceType(), type.getIconRes());
        }
        for (SmartDeviceTypeConstant.SmartDetectorDeviceType type : SmartDeviceTypeConstant.SmartDetectorDeviceType.values()) {
            iconResMap.put(type.getDeviceType(), type.getIconRes());
        }
        for (SmartDeviceTypeConstant.ExpandDeviceType type : SmartDeviceTypeConstant.ExpandDeviceType.values()) {
            iconResMap.put(type.getDeviceType(), type.getIconRes());
        }
        for (SmartDeviceTypeConstant.SmartIntercomDeviceType type : SmartDeviceTypeConstant.SmartIntercomDeviceType.values()) {
            iconResMap.put(type.getDeviceType(), type.getIconRes());
        }
        // This is the last loop, so its icons take precedence over every earlier enum for shared
        // models.
        for (SmartDeviceTypeConstant.IntelligentFireControl type : SmartDeviceTypeConstant.IntelligentFireControl.values()) {
            iconResMap.put(type.getDeviceType(), type.getIconRes());
        }
    }
}

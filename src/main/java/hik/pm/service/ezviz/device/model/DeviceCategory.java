/*
 * Lists device categories, and each one carries a code string.
 */
package hik.pm.service.ezviz.device.model;

public enum DeviceCategory {
    UNKNOWN("UNKNOWN"),
    EZVIZ("EZVIZ"),
    ACCESS_CONTROL("ACCESS_CONTROL"),//门禁
    SMART_LOCK("SMART_LOCK"),
    FRONT_BACK("FRONT_BACK"),
    VIDEO_INTERCOM("VIDEO_INTERCOM"),
    INTELLIGENT_FIRE_CONTROL("INTELLIGENT_FIRE_CONTROL"),
    ALARM_HOST("ALARM_HOST"),
    AXIOM_HUB_ALARM_HOST("AXIOM_HUB_ALARM_HOST"),
    /**
     * Its code is SWITCH_SUB, so for this constant the code and name() differ.
     */
    SWITCH("SWITCH_SUB"),
    DOORBELL("DOORBELL");

    final String code;

    DeviceCategory(String str) {
        this.code = str;
    }

}

/*
 * Lists device subcategories, each with a fixed label string that mostly differs from the constant
 * name.
 */
package hik.pm.service.ezviz.device.model;

public enum DeviceSubCategory {
    UNKNOWN("Unknown"),
    ACCESS_CONTROL_ECO("NormalAccessControl"),// 普通门禁
    ACCESS_CONTROL_VIDEO("VideoAccessControl"),// 可视门禁
    SMART_LOCK_BOX("NetBox"),
    ALARM_HOST_VIDEO("VideoAlarmHost"),// 可视云警报主机
    ALARM_HOST_WIRELESS("WirelessAlarmHost"),
    ALARM_HOST_NET("NetAlarmHost"),
    URGENT_ALARM_BOX("EmergencyAlarmHost"),// 紧急报警箱
    VIDEO_INTERCOM_INDOOR("VideoIntercom"),
    COMBUSTIBLE_GAS_DETECTOR("CombustibleGasDetector"),
    VIDEO_SMOKE_DETECTOR("VideoSmokeDetector"),
    ANXIAO_INTELLIGENT_CAMERA("AnXiaoIntelligentCamera"),
    ANXIAO_LINKAGE_CAMERA("AnXiaoLinkageCamera"),
    AXIOM_HUB_ALARM_HOST_SUB("AxiomHubAlarmHost"),
    AXIOM_HYBRID_ALARM_HOST_SUB("AxiomHybridAlarmHost"),

    DOORBELL_SUB("VisualDoorBell"),
    SWITCH_SUB("Switch"),
    WIRELESSBRIGE_SUB("WirelessBrige"),

    AC("AC"),
    AP("AP"),

    FRONT_BACK_IPC("IPC"),
    FRONT_BACK_DVR("DVR"),
    FRONT_BACK_NVR("NVR");

    /**
     * Set once per constant, e.g. SMART_LOCK_BOX carries NetBox and FRONT_BACK_NVR carries NVR.
     */
    private final String label;

    DeviceSubCategory(String label) {
        this.label = label;
    }

    /**
     * Returns the label, not name(); going from a label back to a constant means searching
     * values().
     */
    public String getLabel() {
        return label;
    }
}

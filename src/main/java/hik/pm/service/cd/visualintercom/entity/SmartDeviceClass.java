/*
 * Maps device class strings to a smaller set of constants, falling back to UNKNOWN.
 */
package hik.pm.service.cd.visualintercom.entity;

/**
 * 概要: 智能设备大类
 */
public enum SmartDeviceClass {

    BUTTON_SWITCH("buttonSwitch"),//普通开关
    MODE_SWITCH("modeSwitch"),//场景开关
    LIGHT_SWITCH("lightCtrlSwitch"),//调光开关
    SMART_PLUG("smartPlug"),//智能插座
    CURTAIN_SWITCH("curtainSwitch"),//窗帘开关
    UNKNOWN("unknown");

    private String deviceClass;

    SmartDeviceClass(String deviceClass) {
        this.deviceClass = deviceClass;
    }

    public String getDeviceClass() {
        return deviceClass;
    }

    /**
     * Runs a case-sensitive linear search over all constants, and any unmatched string gives
     * UNKNOWN, so auxButtonSwitch and the control-unit classes also land there; a null argument
     * throws.
     */
    public static SmartDeviceClass val(String deviceClass) {
        for (SmartDeviceClass sdc : SmartDeviceClass.values()
                ) {
            if (deviceClass.equals(sdc.getDeviceClass())) {
                return sdc;
            }
        }
        return UNKNOWN;
    }
}

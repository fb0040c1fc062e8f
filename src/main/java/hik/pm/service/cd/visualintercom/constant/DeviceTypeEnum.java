/*
 * Lists the smart-home device kinds the module knows, each tied to one drawable resource used as
 * its default, mostly "off", icon. Several kinds share a drawable: every socket uses one image,
 * and the auxiliary curtain, dimmer and auxiliary switch variants reuse the image of their base
 * kind.
 */
package hik.pm.service.cd.visualintercom.constant;

import androidx.annotation.DrawableRes;

import hik.pm.service.cd.visualintercom.R;

/**
 * The constants carry no explicit numeric code, so anything that maps devices by position depends
 * on this declaration order.
 */
public enum DeviceTypeEnum {
    /* 未知设备 */
    DEVICE_TYPE_UNKNOWN(R.mipmap.business_visual_intercom_device_unknown),
    /* 1位开关 */
    DEVICE_TYPE_SWITCH_1(R.mipmap.business_visual_intercom_switch1_off_icon),
    DEVICE_TYPE_SWITCH_2(R.mipmap.business_visual_intercom_switch2_both_off_icon),
    DEVICE_TYPE_SWITCH_3(R.mipmap.business_visual_intercom_switch3_off),
    /**
     * The four-gang switch, like the four-gang auxiliary switch below, reuses the three-gang
     * image.
     */
    DEVICE_TYPE_SWITCH_4(R.mipmap.business_visual_intercom_switch3_off),
    /* 1位插座 */
    DEVICE_TYPE_SOCKET_1(R.mipmap.business_visual_intercom_socket_off_icon),
    /* 2位插座 */
    DEVICE_TYPE_SOCKET_2(R.mipmap.business_visual_intercom_socket_off_icon),
    /* 3位插座 */
    DEVICE_TYPE_SOCKET_3(R.mipmap.business_visual_intercom_socket_off_icon),
    /* 4位插座 */
    DEVICE_TYPE_SOCKET_4(R.mipmap.business_visual_intercom_socket_off_icon),
    /* 窗帘 */
    DEVICE_TYPE_CURTAIN(R.mipmap.business_visual_intercom_curtains_off),
    /* 辅助窗帘 */
    DEVICE_TYPE_CURTAIN_AUXILIARY(R.mipmap.business_visual_intercom_curtains_off),
    /* 1位调光开关 */
    DEVICE_TYPE_ADJUST_SWITCH_1(R.mipmap.business_visual_intercom_dimmer_switch_off),
    /* 2位调光开关 */
    DEVICE_TYPE_ADJUST_SWITCH_2(R.mipmap.business_visual_intercom_dimmer_switch_off),
    /* 3位调光开关 */
    DEVICE_TYPE_ADJUST_SWITCH_3(R.mipmap.business_visual_intercom_dimmer_switch_off),
    /* 4位调光开关 */
    DEVICE_TYPE_ADJUST_SWITCH_4(R.mipmap.business_visual_intercom_dimmer_switch_off),
    /* 1位辅助开关 */
    DEVICE_TYPE_AUXILIARY_SWITCH_1(R.mipmap.business_visual_intercom_switch1_off_icon),
    /* 2位辅助开关 */
    DEVICE_TYPE_AUXILIARY_SWITCH_2(R.mipmap.business_visual_intercom_switch2_both_off_icon),
    /* 3位辅助开关 */
    DEVICE_TYPE_AUXILIARY_SWITCH_3(R.mipmap.business_visual_intercom_switch3_off),
    /* 4位辅助开关 */
    DEVICE_TYPE_AUXILIARY_SWITCH_4(R.mipmap.business_visual_intercom_switch3_off),
    /* 情景开关 */
    DEVICE_TYPE_SCENE_SWITCH(R.mipmap.business_visual_intercom_scene_switch_small_icon),
    /* 新风 */
    DEVICE_TYPE_FRESH_AIR(R.mipmap.business_visual_intercom_new_wind_off),
    /* 地暖 */
    DEVICE_TYPE_FLOOR_HEATING(R.mipmap.business_visual_intercom_heat_off),
    /* 空调 */
    DEVICE_TYPE_AIR_CONDITIONER(R.mipmap.business_visual_intercom_aircond_off);

    /**
     * Set once in the constructor; it is the only field, so the icon and the ordinal are the only
     * data each constant holds.
     */
    private int iconResId;

    /**
     * The annotation lets Android lint flag a resource id passed here that is not a drawable.
     */
    DeviceTypeEnum(@DrawableRes int iconResId) {
        this.iconResId = iconResId;
    }
}

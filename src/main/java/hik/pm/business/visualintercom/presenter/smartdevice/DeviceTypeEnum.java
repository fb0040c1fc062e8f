/*
 * Lists the smart-device kinds that SmartDeviceModelConverter can assign and pairs each with the
 * mipmap icon shown for it. Several kinds share one image. The 3- and 4-button switches share one,
 * as do all four sockets, both curtain kinds and all four dimmer switches. Each auxiliary switch
 * reuses the icon of the plain switch with the same button count.
 */
package hik.pm.business.visualintercom.presenter.smartdevice;

import androidx.annotation.DrawableRes;

import hik.pm.business.visualintercom.R;

public enum DeviceTypeEnum {
    /**
     * Fallback the converter assigns to any device class string it does not recognise.
     */
    DEVICE_TYPE_UNKNOWN(R.mipmap.business_visual_intercom_device_unknown),
    DEVICE_TYPE_SWITCH_1(R.mipmap.business_visual_intercom_switch1_off_icon),
    DEVICE_TYPE_SWITCH_2(R.mipmap.business_visual_intercom_switch2_both_off_icon),
    DEVICE_TYPE_SWITCH_3(R.mipmap.business_visual_intercom_switch3_off),
    DEVICE_TYPE_SWITCH_4(R.mipmap.business_visual_intercom_switch3_off),
    DEVICE_TYPE_SOCKET_1(R.mipmap.business_visual_intercom_socket_off_icon),
    DEVICE_TYPE_SOCKET_2(R.mipmap.business_visual_intercom_socket_off_icon),
    DEVICE_TYPE_SOCKET_3(R.mipmap.business_visual_intercom_socket_off_icon),
    DEVICE_TYPE_SOCKET_4(R.mipmap.business_visual_intercom_socket_off_icon),
    DEVICE_TYPE_CURTAIN(R.mipmap.business_visual_intercom_curtains_off),
    DEVICE_TYPE_CURTAIN_AUXILIARY(R.mipmap.business_visual_intercom_curtains_off),
    DEVICE_TYPE_ADJUST_SWITCH_1(R.mipmap.business_visual_intercom_dimmer_switch_off),
    DEVICE_TYPE_ADJUST_SWITCH_2(R.mipmap.business_visual_intercom_dimmer_switch_off),
    DEVICE_TYPE_ADJUST_SWITCH_3(R.mipmap.business_visual_intercom_dimmer_switch_off),
    DEVICE_TYPE_ADJUST_SWITCH_4(R.mipmap.business_visual_intercom_dimmer_switch_off),
    DEVICE_TYPE_AUXILIARY_SWITCH_1(R.mipmap.business_visual_intercom_switch1_off_icon),
    DEVICE_TYPE_AUXILIARY_SWITCH_2(R.mipmap.business_visual_intercom_switch2_both_off_icon),
    DEVICE_TYPE_AUXILIARY_SWITCH_3(R.mipmap.business_visual_intercom_switch3_off),
    DEVICE_TYPE_AUXILIARY_SWITCH_4(R.mipmap.business_visual_intercom_switch3_off),
    DEVICE_TYPE_SCENE_SWITCH(R.mipmap.business_visual_intercom_scene_switch_small_icon),
    DEVICE_TYPE_FRESH_AIR(R.mipmap.business_visual_intercom_new_wind_off),
    DEVICE_TYPE_FLOOR_HEATING(R.mipmap.business_visual_intercom_heat_off),
    DEVICE_TYPE_AIR_CONDITIONER(R.mipmap.business_visual_intercom_aircond_off);

    /**
     * Drawable resource id fixed when the constant is created; getIconRes returns it unchanged.
     */
    private int iconRes;

    DeviceTypeEnum(@DrawableRes int icinRes) {
        this.iconRes = icinRes;
    }

    public int getIconRes() {
        return iconRes;
    }
}

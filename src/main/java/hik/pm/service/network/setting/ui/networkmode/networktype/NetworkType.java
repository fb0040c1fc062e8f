/*
 * Lists the four ways a device can be brought onto the network, each carrying a string resource id
 * for its label; all four constants currently pass the same resource, so getStringResId returns
 * one id for every mode.
 */
package hik.pm.service.network.setting.ui.networkmode.networktype;

import androidx.annotation.StringRes;

import hik.pm.service.network.setting.R;

import java.io.Serializable;

/**
 * 配置类型
 */
public enum NetworkType implements Serializable {
    /**
     * AP模式
     */
    AP_NETWORK_MODEL(R.string.service_nc_kAddDevice),

    /**
     * wifi配置
     */
    WIFI_NETWORK_MODEL(R.string.service_nc_kAddDevice),

    /**
     * 有线网络配置
     */
    WIRED_NETWORK_MODEL(R.string.service_nc_kAddDevice),

    /**
     * GPRS配置模式
     */
    GPRS_NETWORK_MODEL(R.string.service_nc_kAddDevice);

    private int stringResId;

    NetworkType(@StringRes int stringResId) {
        this.stringResId = stringResId;
    }

    public int getStringResId() {
        return stringResId;
    }
}

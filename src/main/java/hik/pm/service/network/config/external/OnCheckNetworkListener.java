package hik.pm.service.network.config.external;

import android.content.Context;

/**
 * 检测网络回调接口
 */
public interface OnCheckNetworkListener {
    /**
     * 检测网络回调方法
     */
    void onCheckNetwork(Context context);
}

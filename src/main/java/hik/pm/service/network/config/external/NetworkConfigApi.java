/*
 * Entry point for callers of network configuration, created lazily as a singleton. It does not
 * keep the check-network listener or the device address itself; it passes both to
 * CheckNetworkManager. It then opens WifiConnectActivity for either a normal run or a
 * reconfiguration run.
 */
package hik.pm.service.network.config.external;

import android.content.Context;

import hik.pm.service.network.config.ui.wifi.WifiConnectActivity;

public class NetworkConfigApi {
    private static volatile NetworkConfigApi instance;
    private NetworkConfigParam param;
    private OnAddDeviceListener addDeviceListener;
    private boolean connecting;

    private NetworkConfigApi() {
        param = null;
        addDeviceListener = null;
        connecting = false;
    }

    public static NetworkConfigApi getInstance() {
        if (instance == null) {
            synchronized (NetworkConfigApi.class) {
                if (instance == null) {
                    instance = new NetworkConfigApi();
                }
            }
        }
        return instance;
    }

    public NetworkConfigParam getParam() {
        return param;
    }

    public boolean isConnecting() {
        return connecting;
    }

    /**
     * Only forwards to CheckNetworkManager, so replacing the listener there replaces it for every
     * reader of that singleton.
     */
    public void setCheckNetworkListener(OnCheckNetworkListener listener) {
        CheckNetworkManager.getInstance().setListener(listener);
    }

    /**
     * 开启网络配置页面
     *
     * @param context  上下文
     * @param address  地址
     */
    public void startWifiConnect(Context context, String address, boolean isForReconfig) {
        // The address is stored before the activity launches, so it is already in
        // CheckNetworkManager when the screen starts.
        CheckNetworkManager.getInstance().setAddress(address);
        WifiConnectActivity.startForReconfig(context, isForReconfig);
    }

    /**
     * 设置添加设备回调接口
     *
     * @param listener 回调接口
     */
    public void setAddDeviceListener(OnAddDeviceListener listener) {
        this.addDeviceListener = listener;
    }

    /**
     * 添加设备回调
     */
    public interface OnAddDeviceListener {

    }
}

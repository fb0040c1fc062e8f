/*
 * Lazily created singleton that chooses how device network setup starts, based on the connection
 * modes a NetworkConfigParam reports. Each start method first stores the param in
 * NetworkConfigManager and sets or clears apConfig. It then opens the mode-selection screen or
 * starts DeviceConnectNetworkActivity with a "networkType" extra. It also keeps shared settings
 * (timeout, GPRS mode, AP flag) and one add-device listener that callers notify on start, error
 * and finish.
 */
package hik.pm.service.network.setting.external;

import android.content.Context;
import android.content.Intent;

import hik.pm.service.cb.network.business.external.NetworkConfigManager;
import hik.pm.service.cb.network.business.external.NetworkConfigParam;
import hik.pm.service.network.setting.ui.networkmode.DeviceConnectNetworkActivity;
import hik.pm.service.network.setting.ui.networkmode.SelectNetworkModeActivity;
import hik.pm.service.network.setting.ui.networkmode.ipc.IpcNetworkActivity;
import hik.pm.service.network.setting.ui.networkmode.networktype.NetworkType;

/**
 * 设备联网引流，封装网络设备联网的具体分支
 */
public class NetworkConfigRoute {

    /**
     * volatile is needed for the double-checked locking in getInstance, so no thread sees a partly
     * constructed object.
     */
    private volatile static NetworkConfigRoute instance;

    private OnAddDeviceListener addDeviceListener = null;
    private boolean apConfig = false;
    /**
     * Defaults to 60 and is returned unchanged until setTimeout is called.
     */
    private int timeout = 60;
    private boolean isGprsMode = false;

    private NetworkConfigRoute() {
    }

    /**
     * 获取配网引流实例
     *
     * @return NetworkConfigRoute实例
     */
    public static NetworkConfigRoute getInstance() {
        // The outer check skips locking once the instance exists. The inner check stops two
        // threads that both saw null from creating two instances.
        if (instance == null) {
            synchronized (NetworkConfigRoute.class) {
                if (instance == null) {
                    instance = new NetworkConfigRoute();
                }
            }
        }

        return instance;
    }

    public int getTimeout() {
        return timeout;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public void setGprsMode(boolean gprsMode) {
        this.isGprsMode = gprsMode;
    }

    public boolean isGprsMode() {
        return isGprsMode;
    }

    public boolean isApConfig() {
        return apConfig;
    }

    public void setApConfig(boolean apConfig) {
        this.apConfig = apConfig;
    }

    /**
     * 启动网络配置
     *
     * @param configParam 网络配置参数
     */
    public void startNetworkConfig(NetworkConfigParam configParam) {
        // Cleared so an earlier startApConfig does not leave the AP flag set for this flow.
        apConfig = false;
        NetworkConfigManager.getInstance().setConfigParam(configParam);
        boolean support_wifi = configParam.isWireless();
        boolean support_ap = configParam.isSoftApEnabled();
        boolean support_cable = configParam.isWire();
        // True when at least two of the three modes are supported. Example: wifi and cable without
        // AP opens the selection screen, while cable alone falls to the else branch and picks
        // WIRED.
        if ((support_wifi && support_ap)
                || (support_wifi && support_cable)
                || (support_ap && support_cable)) { //支持两种或以上联网方式，弹出联网方式引导页
            SelectNetworkModeActivity.launchFromInstance();
        } else {
            // WIFI is also the fallback when none of the three flags is set. At most one flag can
            // be true in this branch.
            NetworkType networkType = NetworkType.WIFI_NETWORK_MODEL;
            if (support_ap) {
                networkType = NetworkType.AP_NETWORK_MODEL;
            } else if (support_cable) {
                networkType = NetworkType.WIRED_NETWORK_MODEL;
            }
            // GPRS overrides whichever single mode was picked, but only in this branch; with two
            // or more modes the selection screen opens whatever isGprsMode says.
            if (isGprsMode) {
                networkType = NetworkType.GPRS_NETWORK_MODEL;
            }
            Context context = configParam.getContext();
            Intent intent = new Intent(context, DeviceConnectNetworkActivity.class);
            intent.putExtra("networkType", networkType);
            context.startActivity(intent);
        }
    }

    /**
     * 按设备类型分别进行联网配置
     *
     * @param configParam 联网配置类
     */
    public void startConfigByCategory(NetworkConfigParam configParam) {
        apConfig = false;
        NetworkConfigManager.getInstance().setConfigParam(configParam);
        Context context = configParam.getContext();
        NetworkConfigParam.CategoryMode categoryMode = configParam.getCategoryMode();
        // FRONT_BACK always goes to IpcNetworkActivity, whatever modes the device supports.
        if (categoryMode == NetworkConfigParam.CategoryMode.FRONT_BACK) {
            context.startActivity(new Intent(context, IpcNetworkActivity.class));
        } else {
            // Unlike startNetworkConfig, wired and GPRS modes are not considered; only wifi and AP
            // decide the screen.
            boolean support_wifi = configParam.isWireless();
            boolean support_ap = configParam.isSoftApEnabled();
            if (support_wifi && support_ap) {
                SelectNetworkModeActivity.launchFromInstance();
            } else {
                // Example: AP alone gives AP; wifi alone, or neither flag, gives WIFI.
                NetworkType networkType = NetworkType.WIFI_NETWORK_MODEL;
                if (support_ap) {
                    networkType = NetworkType.AP_NETWORK_MODEL;
                }
                Intent intent = new Intent(context, DeviceConnectNetworkActivity.class);
                intent.putExtra("networkType", networkType);
                context.startActivity(intent);
            }
        }
    }

    /**
     * 使用AP方式进行设备配网
     *
     * @param configParam 联网配置类
     */
    public void startApConfig(NetworkConfigParam configParam) {
        // Set so code that reads isApConfig later knows this flow came through AP configuration;
        // the other start methods clear it.
        apConfig = true;
        NetworkConfigManager.getInstance().setConfigParam(configParam);
        Intent intent = new Intent(configParam.getContext(), DeviceConnectNetworkActivity.class);
        // The flag extra marks the AP entry path, in addition to the network type extra.
        intent.putExtra("IS_FROM_AP_CONFIG", true);
        intent.putExtra("networkType", NetworkType.AP_NETWORK_MODEL);
        configParam.getContext().startActivity(intent);
    }

    public void notifyStart() {
        // Each notify method does nothing when no listener is set. Only one listener is held, so
        // setAddDeviceListener replaces any earlier one.
        if (addDeviceListener != null) {
            addDeviceListener.onStart();
        }
    }

    public void notifyError(String msg) {
        if (addDeviceListener != null) {
            addDeviceListener.onError(msg);
        }
    }

    public void notifyFinish() {
        if (addDeviceListener != null) {
            addDeviceListener.onFinish();
        }
    }


    public void setAddDeviceListener(OnAddDeviceListener addDeviceListener) {
        this.addDeviceListener = addDeviceListener;
    }

    public OnAddDeviceListener getAddDeviceListener() {
        return addDeviceListener;
    }

    /**
     * 设备添加结果监听器
     */
    public interface OnAddDeviceListener {
        void onStart();

        void onError(String errorMsg);

        void onFinish();
    }
}

package hik.pm.service.network.setting.external;

/**
 * 设备联网配置监听器
 */

public interface OnNetworkConfigListener {
}

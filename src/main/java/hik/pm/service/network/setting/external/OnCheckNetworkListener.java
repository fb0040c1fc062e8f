package hik.pm.service.network.setting.external;

/**
 * 检测网络监听器
 */

public interface OnCheckNetworkListener {
}

/*
 * Keeps a network-check address, initially empty, and a check listener, initially null, behind a
 * private constructor.
 */
package hik.pm.service.network.setting.external;

/**
 * 检测网络管理类
 */

public class CheckNetworkManager {

    private volatile static CheckNetworkManager instance;

    private CheckNetworkManager() {
    }

    private String checkAddress = "";
    private OnCheckNetworkListener listener = null;

}

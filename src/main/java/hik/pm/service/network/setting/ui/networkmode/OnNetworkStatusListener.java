package hik.pm.service.network.setting.ui.networkmode;

import hik.pm.service.cd.network.entity.APLoginInfo;

/**
 * What the connect dialog (NetworkConnectDialog) reports to the page that shows it: the buttons of
 * its steps, the activation and login forms, the end of a configuration and the verification tick.
 */
public interface OnNetworkStatusListener {
    /** Stop the running configuration (the dialog closes or moves to a result). */
    void cancelConfig();

    /** Release what the configuration holds (search, timers). */
    void releaseConfig();

    void onActiveDeviceClick();

    void onConfigureKnownClick();

    void onReissueClick();

    void onReconnectClick();

    void onWifiConnectClick();

    void onApConnectClick();

    void onWiredConnectClick();

    void activeDevice(String password, String deviceSerial);

    void login(APLoginInfo apLoginInfo);

    void onVerificationTick();
}

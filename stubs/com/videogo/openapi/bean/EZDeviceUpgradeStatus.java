// Stand-in for the EZVIZ open SDK (com.videogo), which can't be had: a device's upgrade status (0 upgrading, 1 restarting, 2 done, 3 failed) and progress.
// Fields are named as the JSON keys of the stand-in server's answers (read with Gson by the SDK
// stand-in, with Jackson by the project's Retrofit calls).
package com.videogo.openapi.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class EZDeviceUpgradeStatus {
    private int upgradeStatus;
    private int upgradeProgress;

    public int getUpgradeStatus() {
        return upgradeStatus;
    }

    public void setUpgradeStatus(int upgradeStatus) {
        this.upgradeStatus = upgradeStatus;
    }

    public int getUpgradeProgress() {
        return upgradeProgress;
    }

    public void setUpgradeProgress(int upgradeProgress) {
        this.upgradeProgress = upgradeProgress;
    }
}

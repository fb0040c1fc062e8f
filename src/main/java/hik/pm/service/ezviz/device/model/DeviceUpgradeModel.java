/*
 * Holds one device's upgrade state: a version string plus status and progress codes. Both codes
 * start at -1.
 */
package hik.pm.service.ezviz.device.model;

/**
 * @Description : 设备新版本信息
 */
public class DeviceUpgradeModel {
    /**
     * 版本号
     */
    private String version = "";

    /**
     * 升级状态
     */
    private int status = -1;

    /**
     * 升级进度
     */
    private int progress = -1;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    /**
     * True only for status 0, the value the presenter keeps polling on while showing progress.
     */
    public boolean isUpgrading() {
        return status == 0;
    }

    /**
     * True only for status 1; the default -1 makes both this and isUpgrading false.
     */
    public boolean isUpgradeDone() {
        return status == 1;
    }
}

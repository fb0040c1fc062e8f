/*
 * Holds three card capability flags, all false until set, so a fresh instance reports every card
 * feature as unsupported.
 */
package hik.pm.service.coredata.alarmhost.entity;

public class CardCap {
    private boolean supportSubSystem;//是否支持分区
    private boolean supportCardType;//是否支持卡片子系统类型
    private boolean supportAddAsyn;//是否可以网络添加卡片

    public boolean isSupportSubSystem() {
        return supportSubSystem;
    }

    /**
     * The parameter keeps the "is" prefix, but it still sets the plain field.
     */
    public void setSupportSubSystem(boolean isSupportSubSystem) {
        this.supportSubSystem = isSupportSubSystem;
    }

    public boolean isSupportCardType() {
        return supportCardType;
    }

    public void setSupportCardType(boolean isSupportCardType) {
        this.supportCardType = isSupportCardType;
    }

    public boolean isSupportAddAsyn() {
        return supportAddAsyn;
    }

    public void setSupportAddAsyn(boolean isSupportAddAsyn) {
        this.supportAddAsyn = isSupportAddAsyn;
    }
}

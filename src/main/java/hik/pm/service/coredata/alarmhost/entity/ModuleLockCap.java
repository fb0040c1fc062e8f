/*
 * Holds the lower and upper bounds of a module lock time as ints and a flag for an always-locked
 * option, with plain accessors and no range checks.
 */
package hik.pm.service.coredata.alarmhost.entity;

public class ModuleLockCap {

    private int lockedTimeMin;
    private int lockedTimeMax;
    private boolean isSupportAlwaysLocked;

    public int getLockedTimeMin() {
        return lockedTimeMin;
    }

    public void setLockedTimeMin(int lockedTimeMin) {
        this.lockedTimeMin = lockedTimeMin;
    }

    public int getLockedTimeMax() {
        return lockedTimeMax;
    }

    public void setLockedTimeMax(int lockedTimeMax) {
        this.lockedTimeMax = lockedTimeMax;
    }

    public boolean isSupportAlwaysLocked() {
        return isSupportAlwaysLocked;
    }

    public void setSupportAlwaysLocked(boolean supportAlwaysLocked) {
        isSupportAlwaysLocked = supportAlwaysLocked;
    }
}

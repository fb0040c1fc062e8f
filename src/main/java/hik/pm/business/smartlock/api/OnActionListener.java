/*
 * Callback given the whole smart-lock list each time it changes.
 */
package hik.pm.business.smartlock.api;

import java.util.List;

public interface OnActionListener {
    void onSmartLockListChanged(List<SmartLockEntity> smartLockList);
}

/*
 * Callback told when a single smart lock is updated or deleted.
 */
package hik.pm.business.smartlock.api;

public interface OnUpdateSmartLockListener {

    void onSmartLockUpdated(SmartLockEntity updatedSmartLock);

    void onSmartLockDeleted(SmartLockEntity deletedSmartLock);


}

/*
 * Supplies ISAPI sub-status translation through one lazily created shared instance that hands each
 * lookup to SubStatusCodeEnum.
 */
package hik.pm.service.corerequest.detector.error;

import hik.pm.service.isapi.base.ISubStatusHandler;

public class ISAPISubStatusHandler implements ISubStatusHandler {
    private static volatile ISAPISubStatusHandler instance;

    public static ISAPISubStatusHandler getInstance() {
        // Double-checked locking: the volatile field lets later callers skip the lock, and the
        // second check stops two threads from both creating an instance.
        if (instance == null) {
            synchronized (ISAPISubStatusHandler.class) {
                if (instance == null) {
                    instance = new ISAPISubStatusHandler();
                }
            }
        }
        return instance;
    }

    @Override
    public String translateSubStatus(String status) {
        return SubStatusCodeEnum.findDescription(status);
    }
}

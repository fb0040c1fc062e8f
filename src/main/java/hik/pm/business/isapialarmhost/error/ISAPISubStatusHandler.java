/*
 * Lazily created, double-checked singleton implementing ISubStatusHandler that turns a device
 * subStatus string into a display message through SubStatusCodeEnum's lookup, including its
 * prefixed fallback for unknown codes.
 */
package hik.pm.business.isapialarmhost.error;

import hik.pm.service.isapi.base.ISubStatusHandler;

public class ISAPISubStatusHandler implements ISubStatusHandler {

    private static volatile ISAPISubStatusHandler sInstance;

    public static ISAPISubStatusHandler getInstance() {
        if (sInstance == null) {
            synchronized (ISAPISubStatusHandler.class) {
                if (sInstance == null) {
                    sInstance = new ISAPISubStatusHandler();
                }
            }
        }
        return sInstance;
    }

    @Override
    public String translateSubStatus(String subStatus) {
        return SubStatusCodeEnum.getMessageByCode(subStatus);
    }
}

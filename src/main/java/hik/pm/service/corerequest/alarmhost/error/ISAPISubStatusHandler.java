/*
 * Lazily creates one shared handler that translates ISAPI sub-status keys into readable text. It
 * delegates every lookup to SubStatusCodeEnum.
 */
package hik.pm.service.corerequest.alarmhost.error;

import hik.pm.service.isapi.base.ISubStatusHandler;

public class ISAPISubStatusHandler implements ISubStatusHandler {
    private static volatile ISAPISubStatusHandler instance;

    public static ISAPISubStatusHandler getInstance() {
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
    public String translateSubStatus(String key) {
        // A known key yields its Chinese description. An unknown key yields "ISAPIAlarmHost:"
        // followed by the key.
        return SubStatusCodeEnum.getDescriptionByKey(key);
    }
}

/*
 * Translates ISAPI sub-status codes into readable messages by delegating to SubStatusCodeEnum,
 * through one lazily created shared instance.
 */
package hik.pm.business.alarmhost.error;

import hik.pm.service.isapi.base.ISubStatusHandler;

/**
 * ISAPI错误翻译器
 */
public class ISAPISubStatusHandler implements ISubStatusHandler {
    private static volatile ISAPISubStatusHandler instance;

    public static ISAPISubStatusHandler getInstance() {
        // Double-checked locking on the volatile field yields a single instance across threads.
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
    public String translateSubStatus(String subStatusCode) {
        return SubStatusCodeEnum.getDescriptionByCode(subStatusCode);
    }
}

package com.gxlog.send;

/**
 * Stand-in for GLog's upload callback (see com.gxlog.GLog).
 */
public interface SendLogCallback {
    void sendLogSuccess(boolean isSuccess);

    void sendLogFail(int errorCode, String errorMessage, boolean flag);
}

/*
 * Callback for connection authentication whose success delivers a String; it also carries an
 * AuthenticateInfo value that callers can set and read back.
 */
package hik.pm.business.smartlock.ble.callback;

import hik.pm.business.smartlock.ble.entity.AuthenticateInfo;

/**
 * 连接认证回调
 */
public abstract class AuthenticationCallback extends BleCallback<String> {
    // 认证信息
    private AuthenticateInfo authenticateInfo;

    public void setAuthenticateInfo(AuthenticateInfo info) {
        authenticateInfo = info;
    }
    public AuthenticateInfo getAuthenticateInfo() {
        return authenticateInfo;
    }
}

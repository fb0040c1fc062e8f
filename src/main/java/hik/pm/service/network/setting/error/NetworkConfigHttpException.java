/*
 * Exception for device HTTP errors whose description depends only on its numeric code: 8 reads as
 * device locked, and any other code as unknown error.
 */
package hik.pm.service.network.setting.error;

import hik.pm.service.isapi.error.DeviceException;

/**
 * 设备http访问错误异常
 */
public class NetworkConfigHttpException extends DeviceException {
    protected NetworkConfigHttpException() {
        // Starts with code 0, which describeCode maps to the unknown-error text.
        super(0, null);
    }

    @Override
    public String getErrorDescription() {
        return describeCode(code);
    }

    private String describeCode(int code) {
        switch (code) {
            case 8:
                return "设备已锁定";
            default:
                return "未知错误";
        }
    }
}

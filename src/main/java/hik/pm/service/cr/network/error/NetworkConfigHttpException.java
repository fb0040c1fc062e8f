/*
 * Device error that carries a numeric status code and looks up its description locally: code 8
 * gives a device-locked message, and every other code gives a generic unknown-error text.
 */
package hik.pm.service.cr.network.error;

import hik.pm.service.isapi.error.DeviceException;

public class NetworkConfigHttpException extends DeviceException {
    public NetworkConfigHttpException(int statusCode) {
        super(statusCode, "", null);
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

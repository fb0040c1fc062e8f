/*
 * Device exception for AxiomHub HTTP errors whose text depends on the numeric code alone. Codes 8
 * to 12 give fixed Chinese messages about a device-count limit being reached; any other code gives
 * an unknown-error message.
 */
package hik.pm.business.alarmhost.error;

import hik.pm.service.isapi.error.DeviceException;

/**
 * AxiomHub HTTP 请求返回的错误
 */

public class AxiomHubHttpException extends DeviceException {

    public AxiomHubHttpException(int code, String description) {
        super(code, description, null);
    }

    @Override
    public String getErrorDescription() {
        // The description passed to the constructor is not consulted here; only code decides the
        // text.
        return describeCode(code);
    }

    private String describeCode(int code) {
        String description;
        switch (code) {
            case 8:
                description = "已添加无线输出模块数达到上限";
                break;
            case 9:
                description = "已添加警号数达到上限";
                break;
            case 10:
                description = "已添加遥控器数达到上限";
                break;
            case 11:
                description = "已添加中继器数达到上限";
                break;
            case 12:
                description = "已添加探测器数达到上限";
                break;
            default:
                description = "未知错误";
                break;
        }
        return description;
    }
}

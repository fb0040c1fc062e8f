/*
 * Device exception whose description is chosen by the error code rather than the status string.
 * Codes 8 to 12 report that the added count of wireless output modules, sirens, remote controls,
 * repeaters or detectors has hit its limit, and any other code reports an unknown error.
 */
package hik.pm.business.isapialarmhost.error;

import hik.pm.service.isapi.error.DeviceException;

public class AxiomHubHttpException extends DeviceException {

    public AxiomHubHttpException(int errorCode, String statusString) {
        super(errorCode, statusString, null);
    }

    @Override
    public String getErrorDescription() {
        return describeCode(code);
    }

    private String describeCode(int code) {
        switch (code) {
            case 8:
                return "已添加无线输出模块数达到上限";
            case 9:
                return "已添加警号数达到上限";
            case 10:
                return "已添加遥控器数达到上限";
            case 11:
                return "已添加中继器数达到上限";
            case 12:
                return "已添加探测器数达到上限";
            default:
                return "未知错误";
        }
    }
}

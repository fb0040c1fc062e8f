/*
 * Wraps an HTTP protocol error code from a hub as a DeviceException. When asked, it maps that code
 * to a fixed Chinese description.
 */
package hik.pm.service.corebusiness.alarmhost.error;

import hik.pm.service.isapi.error.DeviceException;

/**
 * 轴心主机协议（HTTP）异常
 */
public class AxiomHubHttpException extends DeviceException {

    /**
     * Passes null as the third superclass argument, so only the code and message are supplied.
     */
    public AxiomHubHttpException(int code, String msg) {
        super(code, msg, null);
    }

    @Override
    public String getErrorDescription() {
        return describeCode(code);
    }

    private String describeCode(int code) {
        String description;
        // Codes 8 to 15 and 17 have their own text. Any other code, for example 16 or 0, falls to
        // the default unknown-error text.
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
            case 13:
                description = "已添加无线键盘达到上限";

                break;
            case 14:
                description = "已添加无线读卡器达到上限";
                break;
            case 15:
                description = "添加失败";
                break;
            case 17:
                description = "添加卡片数量达到上限";
                break;
            default:
                description = "未知错误";
                break;
        }
        return description;
    }
}

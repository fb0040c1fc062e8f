/*
 * Unchecked failure reported by a device, holding an integer status code and a status text.
 * getErrorDescription turns the code into a fixed Chinese description. For codes 4 and 6 it first
 * asks the optional ISubStatusHandler to translate the text. toIsapiException converts the failure
 * into an ISAPIException, and for those same two codes it marks the result custom and passes the
 * text on as its sub-status.
 */
package hik.pm.service.isapi.error;

import android.text.TextUtils;

import hik.pm.service.isapi.base.ISubStatusHandler;

public class DeviceException extends RuntimeException {
    protected final int code;
    /**
     * The text is kept here rather than handed to the RuntimeException constructor, so
     * getMessage() stays null and readers use getErrorMessage() instead.
     */
    private final String message;
    /**
     * Optional; the two-argument constructor leaves it null, and then codes 4 and 6 fall back to
     * the generic invalid-operation text.
     */
    private ISubStatusHandler subStatusHandler;

    /**
     * @param code    状态码
     * @param message 状态信息
     */
    public DeviceException(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public DeviceException(int code, String message, ISubStatusHandler subStatusHandler) {
        this.code = code;
        this.message = message;
        this.subStatusHandler = subStatusHandler;
    }

    public String getErrorMessage() {
        return message;
    }

    public String getErrorDescription() {
        return describeCode(code);
    }

    /**
     * Codes 2, 3, 5 and 7 map to fixed texts, and 4 and 6 share one branch; any other code,
     * including 0 or a negative one, yields the unknown-error text.
     */
    private String describeCode(int code) {
        String result;
        switch (code) {
            case 2: {
                result = "设备忙";
                break;
            }
            case 3: {
                result = "设备错误";
                break;
            }
            case 4:
            case 6: {
                String invalidMessage = "";
                if (subStatusHandler != null) {
                    invalidMessage = subStatusHandler.translateSubStatus(message);
                }
                // Covers both a missing handler and a handler that returns null or empty text; for
                // example, code 6 with no handler gives the invalid-operation text.
                if (TextUtils.isEmpty(invalidMessage)) {
                    invalidMessage = "无效操作";
                }
                result = invalidMessage;
                break;
            }
            case 5: {
                result = "格式错误";
                break;
            }
            case 7: {
                result = "设备需要重启";
                break;
            }
            default:
                result = "未知错误";
        }
        return result;
    }

    public ISAPIException toIsapiException() {
        // The new exception takes this one as its cause, so the original code stays reachable
        // through getCause().
        ISAPIException isapiException = new ISAPIException(this);
        // Each status code is looked up against the matching HttpError entry
        switch (code) {
            case 2: {
                HttpError.getInstance().getErrorPair(6);
                break;
            }
            case 3: {
                HttpError.getInstance().getErrorPair(7);
                break;
            }
            case 4:
            case 6: {
                // Codes 4 and 6 skip the table lookup; instead the raw status text is stored as
                // the sub-status code.
                isapiException.setCustom(true);
                isapiException.setSubStatusCode(message);
                break;
            }
            case 5: {
                HttpError.getInstance().getErrorPair(10);
                break;
            }
            case 7: {
                HttpError.getInstance().getErrorPair(11);
                break;
            }
            default:
                HttpError.getInstance().getErrorPair(8);
        }
        return isapiException;
    }
}

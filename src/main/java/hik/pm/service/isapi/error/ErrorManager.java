/*
 * Converts any throwable into a BaseHttpError holding a code string and a Chinese user message.
 * SDK and device exceptions supply their own code and text. Network, timeout and parse failures
 * are recognised by type and mapped through describeException to a shared message, and the code
 * stays "0". Callers reach the shared instance through getInstance.
 */
package hik.pm.service.isapi.error;

import hik.pm.service.ezviz.sdkextensions.error.EzvizSdkError;
import hik.pm.service.isapi.constant.Constants;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.text.ParseException;

import org.json.JSONException;

import retrofit2.HttpException;

public class ErrorManager {
    /**
     * volatile so the double-checked locking in getInstance publishes a fully constructed object.
     */
    private static volatile ErrorManager instance;

    public static ErrorManager getInstance() {
        if (instance == null) {
            synchronized (ErrorManager.class) {
                if (instance == null) {
                    instance = new ErrorManager();
                }
            }
        }
        return instance;
    }

    public BaseHttpError toBaseHttpError(Throwable t) {
        BaseHttpError error = new BaseHttpError();
        // Default code for every branch that does not set its own.
        String errorCode = "0";
        error.setErrorCode(errorCode);
        if (t instanceof EZOException) {
            EZOException vmsNetSDKException = (EZOException) t;
            // The SDK code is shifted by 100000 before the message lookup; for example, code 12
            // becomes 100012 in EzvizSdkError's table.
            int errCode = vmsNetSDKException.getCode() + 100000;
            error.setErrorCode(vmsNetSDKException.getCodeAsString());
            error.setErrorMessage(EzvizSdkError.getInstance().getMessage(errCode));
        } else if (t instanceof DeviceException) {
            DeviceException exception = (DeviceException) t;
            // For device errors the status text, not the numeric code, becomes the error code
            // string.
            error.setErrorCode(exception.getErrorMessage());
            error.setErrorMessage(exception.getErrorDescription());
        } else if (t instanceof HttpException) {
            String message = describeException(Constants.Exception.BAD_NETWORK);
            error.setErrorMessage(message);
        } else if (t instanceof ConnectException || t instanceof UnknownHostException) {
            String message = describeException(Constants.Exception.CONNECT_ERROR);
            error.setErrorMessage(message);
        } else if (t instanceof InterruptedException || t instanceof SocketTimeoutException) {
            String message = describeException(Constants.Exception.CONNECT_TIMEOUT);
            error.setErrorMessage(message);
        } else if (t instanceof JSONException || t instanceof ParseException || t instanceof IOException) {
            String message = describeException(Constants.Exception.PARSE_ERROR);
            error.setErrorMessage(message);
        } else {
            String message = describeException(Constants.Exception.UNKNOWN_ERROR);
            error.setErrorMessage(message);
        }
        return error;
    }

    private String describeException(Constants.Exception exception) {
        String message;
        switch (exception) {
            case CONNECT_ERROR:
            case BAD_NETWORK:
                message = "网络连接异常";
                break;
            case CONNECT_TIMEOUT:
                message = "网络连接超时";
                break;
            case PARSE_ERROR:
                message = "请求失败";
                break;
            case UNKNOWN_ERROR:
            default:
                message = "未知错误";
                break;
        }
        return message;
    }
}

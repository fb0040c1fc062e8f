// Stand-in for the EZVIZ open SDK (com.videogo), which can't be had: an SDK error with its code.
package com.videogo.exception;

import com.videogo.errorlayer.ErrorInfo;

public class BaseException extends Exception {
    private final int errorCode;
    private Object object;

    public BaseException(String message, int errorCode) {
        super(message);
        this.errorCode = errorCode;
    }

    public BaseException(String message, int errorCode, Object object) {
        this(message, errorCode);
        this.object = object;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public ErrorInfo getErrorInfo() {
        return new ErrorInfo(errorCode, getMessage());
    }

    public Object getObject() {
        return object;
    }
}

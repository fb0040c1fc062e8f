package hik.pm.service.corerequest.base;

import hik.pm.frame.gaia.extensions.error.ErrorPair;

/**
 * 请求异常，有错误的时候，可以抛出该异常
 */
public class RequestException extends RuntimeException {
    /**
     * Stores the error exactly as given; there is no null check, so getError can return null.
     */
    private ErrorPair error;

    /**
     * 根据错误内容来构造请求异常对象
     *
     * @param error 错误内容
     */
    public RequestException(ErrorPair error) {
        this.error = error;
    }

    /**
     * 获取错误数据
     *
     * @return 错误数据
     */
    public ErrorPair getError() {
        return error;
    }

    /**
     * The error under the name most callers use (Kotlin: errorPair).
     */
    public ErrorPair getErrorPair() {
        return error;
    }
}

/*
 * Pairs a success flag with typed data; a new instance reports false and null until its setters
 * run.
 */
package hik.pm.service.corerequest.base;

/**
 * model/response基类
 */
public class SCRResponse<T> {
    private boolean success;
    private T data;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}

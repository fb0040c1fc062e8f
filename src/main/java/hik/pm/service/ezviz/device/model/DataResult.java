/*
 * Wraps an outcome as either data or an ErrorPair, and the constructor that ran sets the success
 * flag.
 */
package hik.pm.service.ezviz.device.model;

import hik.pm.frame.gaia.extensions.error.ErrorPair;

/**
 * 数据对象结果包装
 */
public class DataResult<Result> {

    /**
     * The no-arg form counts as success, with null data and null error.
     */
    public DataResult() {
        success = true;
    }

    public DataResult(ErrorPair error) {
        this.error = error;
        this.success = false;
    }

    /**
     * Field initializers run before constructor bodies, so each constructor's assignment replaces
     * this false.
     */
    private boolean success = false;

    public boolean isSuccess() {
        return success;
    }

    public DataResult(Result data) {
        this.data = data;
        this.success = true;
    }

    private Result data;

    public Result getData() {
        return data;
    }

    private ErrorPair error;

    public ErrorPair getError() {
        return error;
    }
}

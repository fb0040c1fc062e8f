package hik.pm.service.ezviz.sdkextensions.stream;

/**
 * Thrown or handed on when a stream or its stream token fails to load: the error table's type
 * (e.g. EzvizStreamError's), the code in that table and the object that failed.
 */
public class StreamLoadException extends Exception {
    private final String errorType;
    private final int errorCode;
    private final Object object;

    public StreamLoadException(String errorType, int errorCode, Object object) {
        super(errorType + " :" + errorCode);
        this.errorType = errorType;
        this.errorCode = errorCode;
        this.object = object;
    }

    public String getErrorType() {
        return errorType;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public Object getObject() {
        return object;
    }

    public String getErrorDescription() {
        return getMessage();
    }
}

/*
 * Plain holder pairing an error code string with a user-facing message; ErrorManager fills one in
 * for each throwable it converts.
 */
package hik.pm.service.isapi.error;

public class BaseHttpError {
    private String errorCode;
    private String errorMessage;

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}

/*
 * I/O exception that carries an ErrorPair for display. For device statuses 4 and 6 it also carries
 * a custom flag and the raw sub-status text. ISAPIExceptionHelper and DeviceException create and
 * fill it, and the pair is null until a pair has been set.
 */
package hik.pm.service.isapi.error;

import hik.pm.frame.gaia.extensions.error.ErrorPair;

import java.io.IOException;

import org.jetbrains.annotations.Nullable;

public class ISAPIException extends IOException {
    private boolean custom;
    private String subStatusCode;
    private ErrorPair errorPair;

    public ISAPIException() {

    }

    public ISAPIException(Throwable cause) {
        super(cause);
    }

    public boolean isCustom() {
        return custom;
    }

    public void setCustom(boolean custom) {
        this.custom = custom;
    }

    public String getSubStatusCode() {
        return subStatusCode;
    }

    public void setSubStatusCode(String subStatusCode) {
        this.subStatusCode = subStatusCode;
    }

    @Nullable
    public ErrorPair getErrorPair() {
        return errorPair;
    }

    /**
     * Package-private, so only classes in this package can attach a pair.
     */
    void setErrorPair(ErrorPair errorPair) {
        this.errorPair = errorPair;
    }

    @Override
    public String toString() {
        return "ISAPIException{" +
                "isCustom=" + custom +
                ", subStatusCode='" + subStatusCode + '\'' +
                ", errorPair=" + errorPair +
                '}';
    }
}

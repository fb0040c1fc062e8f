/*
 * IOException that carries the numeric server code next to the message, so envelope errors travel
 * through IOException-based call paths.
 */
package hik.pm.service.ezviz.sdkextensions.http;

import androidx.annotation.NonNull;

import java.io.IOException;

public class EzvizException extends IOException {
    /**
     * The nonzero code taken from the response envelope.
     */
    public final int code;

    public EzvizException(int c, String m) {
        super(m);
        this.code = c;
    }

    @NonNull
    @Override
    public String toString() {
        return "CloudMallException{" +
                "code=" + code +
                ", message='" + getMessage() +
                "'}";
    }
}

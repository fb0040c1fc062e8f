/*
 * I/O exception with a numeric code that is fixed at construction, while the IOException base
 * holds the message; toString renders both for logging.
 */
package hik.pm.service.isapi.error;

import androidx.annotation.NonNull;

import java.io.IOException;

public class CloudResponseException extends IOException {
    public final int code;

    public CloudResponseException(int code, String message) {
        super(message);
        this.code = code;
    }

    @NonNull
    @Override
    public String toString() {
        return "CloudResponseException{" +
                "code=" + code +
                ", message='" + getMessage() + '\'' +
                '}';
    }
}

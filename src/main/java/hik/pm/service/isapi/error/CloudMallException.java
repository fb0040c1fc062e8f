/*
 * Checked I/O failure that carries an integer code beside its message; toString prints both, and
 * callers read the code through the public final field.
 */
package hik.pm.service.isapi.error;

import androidx.annotation.NonNull;

import java.io.IOException;

public class CloudMallException extends IOException {
    public final int code;

    public CloudMallException(int code, String message) {
        super(message);
        this.code = code;
    }

    @NonNull
    @Override
    public String toString() {
        return "CloudMallException{" +
                "code=" + code +
                ", message='" + getMessage() + '\'' +
                '}';
    }
}

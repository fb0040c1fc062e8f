/*
 * I/O exception for an SDK failure whose code arrives either as an int or as a string; the two
 * accessors convert between the two forms on demand.
 */
package hik.pm.service.isapi.error;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;

public class EZOException extends IOException {
    private String stringCode;
    private String message;
    /**
     * -1 marks that the string constructor was used and the int field was never set.
     */
    private int code = -1;


    public EZOException(int code, String message) {
        super(message);
        this.code = code;
        this.message = message;
    }

    public EZOException(String code, String message) {
        super(message);
        this.stringCode = code;
        this.message = message;
    }

    public int getCode() {
        if (code != -1) {
            return code;
        }
        // Integer.parseInt throws NumberFormatException when the string code is non-numeric or
        // null.
        return Integer.parseInt(stringCode);
    }

    public String getCodeAsString() {
        if (stringCode != null) {
            return stringCode;
        } else {
            return String.valueOf(code);
        }

    }

    @NotNull
    @Override
    public String toString() {
        return "EZOException{" +
                "code='" + stringCode + '\'' +
                ", message='" + message + '\'' +
                '}';
    }
}

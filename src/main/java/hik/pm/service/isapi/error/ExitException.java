/*
 * I/O exception carrying only a message, with no code.
 */
package hik.pm.service.isapi.error;

import java.io.IOException;

public class ExitException extends IOException {
    public ExitException(String message) {
        super(message);
    }
}

/*
 * Unchecked exception carrying a message and the underlying cause.
 */
package hik.pm.frame.gaia.exception;

public class NewApiInstanceException extends RuntimeException {
    public NewApiInstanceException(String message, Throwable cause) {
        super(message, cause);
    }
}

/*
 * Unchecked runtime exception built from a message string alone.
 */
package hik.pm.frame.gaia.exception;

public class HandlerException extends RuntimeException {
    public HandlerException(String message) {
        super(message);
    }
}

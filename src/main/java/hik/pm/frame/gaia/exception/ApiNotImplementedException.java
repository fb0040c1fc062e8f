/*
 * Unchecked exception that carries only a message; callers need not declare it.
 */
package hik.pm.frame.gaia.exception;

public class ApiNotImplementedException extends RuntimeException {
    public ApiNotImplementedException(String message) {
        super(message);
    }
}

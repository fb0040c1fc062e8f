/*
 * Unchecked exception holding just a message, thrown without a cause.
 */
package hik.pm.frame.gaia.exception;

public class GaiaNotInitializedException extends RuntimeException {
    public GaiaNotInitializedException(String message) {
        super(message);
    }
}

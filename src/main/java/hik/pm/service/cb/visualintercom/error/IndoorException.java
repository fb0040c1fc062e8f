/*
 * Wraps an error pair in an unchecked exception, so it can be thrown without being declared and
 * read back by whoever catches it.
 */
package hik.pm.service.cb.visualintercom.error;

import hik.pm.frame.gaia.extensions.error.ErrorPair;

public class IndoorException extends RuntimeException {
    private ErrorPair error;

    public IndoorException(ErrorPair error) {
        this.error = error;
    }

    public ErrorPair getError() {
        return error;
    }
}

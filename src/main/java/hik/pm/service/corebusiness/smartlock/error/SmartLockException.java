/*
 * Unchecked exception carrying an ErrorPair for smart-lock failures, read back through getError.
 */
package hik.pm.service.corebusiness.smartlock.error;

import hik.pm.frame.gaia.extensions.error.ErrorPair;

public class SmartLockException extends RuntimeException {
    private ErrorPair error;
    public SmartLockException(ErrorPair error) {
        this.error = error;
    }

    public ErrorPair getError(){
        return error;
    }
}

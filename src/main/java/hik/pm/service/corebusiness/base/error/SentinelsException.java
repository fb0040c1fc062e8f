/*
 * Unchecked exception that carries an ErrorPair so subscribers can read the error through
 * getError.
 */
package hik.pm.service.corebusiness.base.error;

import hik.pm.frame.gaia.extensions.error.ErrorPair;

public class SentinelsException extends RuntimeException{
    private ErrorPair error;
    public SentinelsException(ErrorPair errorPair){
        this.error=errorPair;
    }

    public ErrorPair getError() {
        return error;
    }
}

/*
 * Checked exception that keeps the ErrorPair given to its constructor in a private field.
 */
package hik.pm.service.ezviz.message.common.error;

import hik.pm.frame.gaia.extensions.error.ErrorPair;

public class EzvizMessageException extends Exception {
    private ErrorPair errorPair;

    public EzvizMessageException(ErrorPair errorPair) {//带参构造方法，入参为错误信息类的实例
        this.errorPair = errorPair;
    }
}

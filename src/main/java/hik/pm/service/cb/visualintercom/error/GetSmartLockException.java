/*
 * Specializes the indoor runtime exception for smart lock retrieval, passing its error pair
 * straight up.
 */
package hik.pm.service.cb.visualintercom.error;

import hik.pm.frame.gaia.extensions.error.ErrorPair;

/**
 * 获取智能锁异常
 *
 */

public class GetSmartLockException extends IndoorException{
    public GetSmartLockException(ErrorPair error) {
        super(error);
    }
}

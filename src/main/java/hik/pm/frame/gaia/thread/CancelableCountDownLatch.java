/*
 * Deprecated CountDownLatch subclass whose protected constructor fixes the starting count at zero.
 */
package hik.pm.frame.gaia.thread;

import java.util.concurrent.CountDownLatch;

@Deprecated
public class CancelableCountDownLatch extends CountDownLatch {

    protected CancelableCountDownLatch() {
        super(0);
    }
}

/*
 * Holds a private lock object and a cached thread pool for Bluetooth smart lock work, and its
 * private constructor stops outside code from creating it.
 */
package hik.pm.business.smartlock.model.business.smartlock;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 蓝牙门锁业务类。
 */
public class BluetoothSmartLockBusiness {

    private static final Object lock = new Object();

    private ExecutorService executor = Executors.newCachedThreadPool();

    private BluetoothSmartLockBusiness() { }


}

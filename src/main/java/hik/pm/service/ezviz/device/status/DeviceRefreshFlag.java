/*
 * Holds one volatile static boolean, refreshing, which starts false.
 */
package hik.pm.service.ezviz.device.status;

public class DeviceRefreshFlag {
    private volatile static boolean refreshing = false;
}

/*
 * Callback type that fixes the BleCallback result to an Integer.
 */
package hik.pm.business.smartlock.ble.blelock.callback;

import hik.pm.business.smartlock.ble.callback.BleCallback;

public abstract class GetDeviceTimeCallback extends BleCallback<Integer> {
}

/*
 * Listener type for BLE device changes; it declares no methods.
 */
package hik.pm.business.smartlock.api;

public interface OnBleDeviceChangeListener{
}

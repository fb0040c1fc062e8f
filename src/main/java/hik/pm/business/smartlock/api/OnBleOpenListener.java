/*
 * Callback for Bluetooth door opening: a boolean result and a success signal.
 */
package hik.pm.business.smartlock.api;

public interface OnBleOpenListener {
    void onOpenResult(boolean status);

    void onOpenSuccess();
}

/*
 * Callback that receives one boolean outcome when a smart device operation finishes.
 */
package hik.pm.business.visualintercom.api;

public interface OnOperateSmartDeviceResult {
    void onOperateFinished(boolean result);
}

/*
 * Callback contract for per-device updates and full refreshes, sent by DeviceListenerManager.
 */
package hik.pm.service.ezviz.device.listener;

import hik.pm.service.ezviz.device.model.DeviceModel;

@Deprecated
public interface OnDeviceUpdateListener {
    void onDeviceUpdated(int localIndex, DeviceModel dataModel);
    void onRefresh();
}

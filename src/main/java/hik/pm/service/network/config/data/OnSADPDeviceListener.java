/*
 * Receives SADPDeviceRepository's list changes; the repository makes these calls while holding its
 * device lock, so they run inside that lock.
 */
package hik.pm.service.network.config.data;

import hik.pm.service.network.config.domain.model.SADPDevice;

/**
 * 设备列表变化的监听器, 用以实时记录设备变化.
 */
public interface OnSADPDeviceListener {

    void onDeviceListCleared();

    void onDeviceAdded(SADPDevice deviceResult);

    void onDeviceRemoved(SADPDevice device);

    void onDeviceUpdated(SADPDevice deviceResult);
}

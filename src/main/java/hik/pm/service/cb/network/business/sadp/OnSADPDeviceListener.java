/*
 * Callbacks the repository fires, under its lock, as discovered devices are added, updated,
 * removed or cleared.
 */
package hik.pm.service.cb.network.business.sadp;

import hik.pm.service.cd.network.entity.SADPDevice;

public interface OnSADPDeviceListener {

    void onDeviceAdded(SADPDevice device);

    void onDeviceUpdated(SADPDevice device);

    void onDeviceRemoved(SADPDevice device);

    void onDevicesCleared();
}

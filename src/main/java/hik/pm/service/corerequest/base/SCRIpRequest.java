/*
 * Logs a device in through SCUserIdManager and exposes the resulting SDK user id; userId stays 0
 * until loginDevice returns true.
 */
package hik.pm.service.corerequest.base;

import hik.pm.service.cd.base.EntityDevice;

public class SCRIpRequest {

    public int userId;
    private EntityDevice device;

    public SCRIpRequest(EntityDevice _device) {
        device = _device;
    }

    public boolean loginDevice() {
        boolean result = SCUserIdManager.getInstance().loginDevice(device);
        if (result) {
            userId = device.getUserId();
        }
        return result;
    }
}

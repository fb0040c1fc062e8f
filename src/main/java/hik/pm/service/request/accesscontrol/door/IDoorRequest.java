/*
 * Door calls: read the door's state, send remote controls, and lock, unlock or dead-lock the door.
 */
package hik.pm.service.request.accesscontrol.door;

import hik.pm.service.corerequest.base.SCRResponse;
import hik.pm.service.data.accesscontrol.entity.device.Door;

public interface IDoorRequest {
    SCRResponse<Door> getSignalMap();

    SCRResponse<Void> getRemoteControls(String controls);

    SCRResponse<Void> unlock();

    SCRResponse<Void> lock();

    SCRResponse<Void> deadLock();
}

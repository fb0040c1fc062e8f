/*
 * Reads one scene's action set from the device when subscribed. On success it merges the actions
 * into the device's cached data, then emits them once and completes. A failed request emits no
 * value and ends with an IndoorException built from GaiaError's current error. device and sceneId
 * must be set beforehand.
 */
package hik.pm.service.cb.visualintercom.business.scene;

import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.frame.gaia.extensions.error.GaiaError;
import hik.pm.service.cb.visualintercom.error.IndoorException;
import hik.pm.service.cd.visualintercom.entity.IndoorDevice;
import hik.pm.service.cd.visualintercom.entity.SceneActions;
import hik.pm.service.corerequest.base.SCRResponse;
import hik.pm.service.cr.visualintercom.request.scene.ManagerSceneRequest;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class FetchSceneActionsOnSubscribe implements ObservableOnSubscribe<SceneActions> {

    IndoorDevice device;
    int sceneId;

    @Override
    public void subscribe(ObservableEmitter<SceneActions> emitter) {
        ManagerSceneRequest request = new ManagerSceneRequest(device);
        SCRResponse<SceneActions> response = request.getSceneActions(sceneId);
        if (!response.isSuccess()) {
            ErrorPair errorPair = GaiaError.getCurrentError();
            emitter.onError(new IndoorException(errorPair));
        } else {
            SceneActions actions = response.getData();
            // The scene devices are added first and the whole action set is then passed to
            // deleteSceneAndRoomDeviceList. Both calls run before onNext, so a subscriber reading
            // the device already sees the merged data.
            device.addSceneDeviceActionList(actions.getSceneDevices());
            device.deleteSceneAndRoomDeviceList(actions);
            emitter.onNext(actions);
            emitter.onComplete();
        }
    }
}

/*
 * Writes a scene's action set to the device when subscribed, using a new ManagerSceneRequest built
 * for device. A success emits true and completes. A failure emits no value and ends with an
 * IndoorException that wraps GaiaError's current error, so subscribers never receive false.
 * device, sceneId and actions must all be set before subscribing.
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

class EditSceneActionsOnSubscribe implements ObservableOnSubscribe<Boolean> {

    IndoorDevice device;
    int sceneId;
    SceneActions actions;

    @Override
    public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
        ManagerSceneRequest request = new ManagerSceneRequest(device);
        SCRResponse response = request.setSceneActions(actions, sceneId);
        if (response.isSuccess()) {
            emitter.onNext(true);
            emitter.onComplete();
        } else {
            ErrorPair errorPair = GaiaError.getCurrentError();
            emitter.onError(new IndoorException(errorPair));
        }
    }
}

/*
 * Switches the device to scene sceneId through the sceneRequest of the SceneBusiness in business,
 * then emits one ChangeSceneResult and completes. The result holds whether the request succeeded,
 * so a failure never reaches onError. Both fields must be set before subscribing.
 */
package hik.pm.service.cb.visualintercom.business.scene;

import hik.pm.service.cd.visualintercom.entity.ChangeSceneResult;
import hik.pm.service.corerequest.base.SCRResponse;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class ChangeSceneOnSubscribe implements ObservableOnSubscribe<ChangeSceneResult> {
    int sceneId;
    SceneBusiness business;

    @Override
    public void subscribe(ObservableEmitter<ChangeSceneResult> emitter) {
        SCRResponse response = business.sceneRequest.setNowMode(sceneId);
        boolean success = response.isSuccess();
        ChangeSceneResult result = new ChangeSceneResult();
        result.setResult(success);
        emitter.onNext(result);
        emitter.onComplete();
    }
}

package hik.pm.service.cb.visualintercom.business.scene;

import hik.pm.service.cd.visualintercom.entity.ChangeSceneResult;
import hik.pm.service.corerequest.base.SCRResponse;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * Calls setNowMode through the business's request. sceneId and business must be set before
 * subscribing.
 */
class ChangeSceneOnSubscribe implements ObservableOnSubscribe<ChangeSceneResult> {
    int sceneId;
    SceneBusiness business;

    @Override
    public void subscribe(ObservableEmitter<ChangeSceneResult> emitter) {
        SCRResponse response = business.sceneRequest.setNowMode(sceneId);
        boolean success = response.isSuccess();
        ChangeSceneResult result = new ChangeSceneResult();
        result.setResult(success);
        // On success the stream completes with no item; only a failed switch emits a result.
        if (success) {
            emitter.onComplete();
        } else {
            emitter.onNext(result);
        }
    }
}

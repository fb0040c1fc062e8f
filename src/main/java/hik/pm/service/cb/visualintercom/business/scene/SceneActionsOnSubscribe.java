/*
 * Fetches one scene's actions through the sceneRequest of a SceneBusiness and emits a single
 * ChangeSceneResult. On success the result holds true and the actions; on failure it holds only
 * false. onError is never called. sceneId and business must be set before subscribing.
 */
package hik.pm.service.cb.visualintercom.business.scene;

import hik.pm.service.cd.visualintercom.entity.ChangeSceneResult;
import hik.pm.service.cd.visualintercom.entity.SceneActions;
import hik.pm.service.corerequest.base.SCRResponse;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class SceneActionsOnSubscribe implements ObservableOnSubscribe<ChangeSceneResult> {
    int sceneId;
    SceneBusiness business;

    @Override
    public void subscribe(ObservableEmitter<ChangeSceneResult> emitter) {
        ChangeSceneResult result = new ChangeSceneResult();
        SCRResponse<SceneActions> response = business.sceneRequest.getSceneActions(sceneId);
        if (response.isSuccess()) {
            result.setResult(true);
            result.setSceneActions(response.getData());
        } else {
            result.setResult(false);
        }
        emitter.onNext(result);
        emitter.onComplete();
    }
}

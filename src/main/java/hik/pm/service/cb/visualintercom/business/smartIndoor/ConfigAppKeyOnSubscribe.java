/*
 * Completes when the device accepts the given app key through the business's request object.
 * Otherwise it fails with a RequestException built from the current GaiaError.
 */
package hik.pm.service.cb.visualintercom.business.smartIndoor;

import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.frame.gaia.extensions.error.GaiaError;
import hik.pm.service.corerequest.base.RequestException;

import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableOnSubscribe;

class ConfigAppKeyOnSubscribe implements CompletableOnSubscribe {
    /**
     * Both appKey and business must be set before the source is subscribed.
     */
    String appKey;
    SmartIndoorBusiness business;

    @Override
    public void subscribe(CompletableEmitter completableEmitter) throws Exception {
        if (business.deviceRequest.configAppKey(appKey).isSuccess()) {
            completableEmitter.onComplete();
        } else {
            ErrorPair errorPair = GaiaError.getCurrentError();
            completableEmitter.onError(new RequestException(errorPair));
        }
    }
}

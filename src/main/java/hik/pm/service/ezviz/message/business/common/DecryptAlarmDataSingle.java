/*
 * Decrypts alarm data with a key through the alarm request on subscription. It emits the decrypted
 * bytes, or the request's EzvizMessageException as an error; data and key must be set before
 * subscribing.
 */
package hik.pm.service.ezviz.message.business.common;

import hik.pm.service.ezviz.message.common.error.EzvizMessageException;
import hik.pm.service.ezviz.message.request.AlarmMessageRequest;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

class DecryptAlarmDataSingle implements SingleOnSubscribe<byte[]> {

    byte[] data;
    String key;

    @Override
    public void subscribe(SingleEmitter<byte[]> emitter) {
        try {
            byte[] decData = AlarmMessageRequest.getInstance().decryptData(data, key);
            emitter.onSuccess(decData);
        } catch (EzvizMessageException e) {
            emitter.onError(e);
        }
    }

}

/*
 * Fetches the message count from the business's request on subscription and emits it. A request
 * failure is printed and emitted as an error; business must be set before subscribing.
 */
package hik.pm.service.ezviz.message.business.common;

import hik.pm.service.ezviz.message.common.error.EzvizMessageException;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

/**
 * 获取消息数量的执行单元
 */
class GetCountSingle implements SingleOnSubscribe<Integer> {

    BaseMessageBusiness business;

    @Override
    public void subscribe(SingleEmitter<Integer> emitter) throws Exception {
        try {
            int count = business.request.getCount();
            emitter.onSuccess(count);
        } catch (EzvizMessageException e) {
            e.printStackTrace();
            emitter.onError(e);
        }
    }

}

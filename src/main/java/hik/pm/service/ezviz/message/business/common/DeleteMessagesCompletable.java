/*
 * Deletes messages on the server through the business's request, then optionally removes them from
 * its local store before completing. A server failure is printed and emitted as an error.
 */
package hik.pm.service.ezviz.message.business.common;

import hik.pm.service.ezviz.message.common.error.EzvizMessageException;

import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableOnSubscribe;

import java.util.List;

/**
 * 删除消息的执行单元
 */
class DeleteMessagesCompletable implements CompletableOnSubscribe {

    BaseMessageBusiness business;
    List messages;
    boolean updateStore;

    @Override
    public void subscribe(CompletableEmitter emitter) throws Exception {
        try {
            //请求服务器，删除消息
            business.request.deleteMessages(messages);
            // Local removal runs only after the server call returns, so a failed delete leaves the
            // store unchanged.
            if (updateStore) {
                //删除本地
                business.store.removeMessages(messages);
            }
            emitter.onComplete();
        } catch (EzvizMessageException e) {
            e.printStackTrace();
            emitter.onError(e);
        }
    }
}

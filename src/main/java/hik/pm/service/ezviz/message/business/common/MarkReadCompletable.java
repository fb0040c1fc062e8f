/*
 * Marks messages read on the server through the business's request and, if updateStore is set, in
 * its local store, then completes. A request failure is printed and emitted as an error.
 */
package hik.pm.service.ezviz.message.business.common;

import hik.pm.service.ezviz.message.common.error.EzvizMessageException;

import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableOnSubscribe;

import java.util.List;

/**
 * 标记已读的执行单元
 */
class MarkReadCompletable implements CompletableOnSubscribe {

    BaseMessageBusiness business;
    List messages;
    boolean updateStore;

    @Override
    public void subscribe(CompletableEmitter emitter) throws Exception {
        try {
            // An empty list completes at once without any server call; a null list throws here
            // before the try can report it as EzvizMessageException.
            if (messages.isEmpty()) {
                emitter.onComplete();
            } else {
                //标记已读的请求
                business.request.markRead(messages);
                //更新本地缓存
                if (updateStore) {
                    business.store.markRead(messages);
                }
                emitter.onComplete();
            }
        } catch (EzvizMessageException e) {
            e.printStackTrace();
            emitter.onError(e);
        }
    }

}

/*
 * Emits a new, empty message list on subscription, giving chains a success value where no messages
 * are fetched.
 */
package hik.pm.service.ezviz.message.business.common;

import hik.pm.service.ezviz.message.data.entity.BaseMessage;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * 返回空消息列表的执行单元
 */
class EmptyMessagesSingle implements SingleOnSubscribe {

    @Override
    public void subscribe(SingleEmitter emitter) throws Exception {
        // A fresh mutable list on each subscription, so no two subscribers share it.
        List<BaseMessage> prevMessageList = new ArrayList<>();
        emitter.onSuccess(prevMessageList);
    }

}

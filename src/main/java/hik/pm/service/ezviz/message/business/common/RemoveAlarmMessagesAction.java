/*
 * Removes the given messages from the combined store under the alarm type when run; messages must
 * be set beforehand.
 */
package hik.pm.service.ezviz.message.business.common;

import hik.pm.service.ezviz.message.common.constant.MessageType;
import hik.pm.service.ezviz.message.data.store.CommonMessageStore;

import io.reactivex.functions.Action;

import java.util.List;

/**
 * 删除综合消息里面告警消息的执行单元
 */
class RemoveAlarmMessagesAction implements Action {

    List messages;

    @Override
    public void run() throws Exception {
        CommonMessageStore.getInstance().removeMessages(MessageType.ALARM, messages);
    }

}

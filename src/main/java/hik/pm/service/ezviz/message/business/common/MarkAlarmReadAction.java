/*
 * Marks the given messages as read under the alarm type in the combined store; messages must be
 * set before run.
 */
package hik.pm.service.ezviz.message.business.common;

import hik.pm.service.ezviz.message.common.constant.MessageType;
import hik.pm.service.ezviz.message.data.store.CommonMessageStore;

import io.reactivex.functions.Action;

import java.util.List;

/**
 * 更新综合消息里面告警消息已读状态的执行单元
 *
 */
class MarkAlarmReadAction implements Action {

    List messages;

    @Override
    public void run() throws Exception {
        CommonMessageStore.getInstance().markRead(MessageType.ALARM, messages);
    }

}

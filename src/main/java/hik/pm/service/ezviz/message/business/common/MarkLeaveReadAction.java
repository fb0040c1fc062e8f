/*
 * Marks the given messages as read under the leave type in the combined store; messages must be
 * set before run.
 */
package hik.pm.service.ezviz.message.business.common;

import hik.pm.service.ezviz.message.common.constant.MessageType;
import hik.pm.service.ezviz.message.data.store.CommonMessageStore;

import io.reactivex.functions.Action;

import java.util.List;

/**
 * 更新综合消息里面留言消息已读状态的执行单元
 *
 */
class MarkLeaveReadAction implements Action {

    List messages;

    @Override
    public void run() throws Exception {
        CommonMessageStore.getInstance().markRead(MessageType.LEAVE, messages);
    }

}

/*
 * Combines one page of alarm messages and one page of leave messages into a single sorted list,
 * mirroring it into the combined store. On page 0 the store is cleared first. Each type's full
 * page sets its own flag, e.g. 15 alarms and 6 leave messages set refresh but clear sync.
 */
package hik.pm.service.ezviz.message.business.common;

import hik.pm.service.ezviz.message.data.entity.AlarmMessage;
import hik.pm.service.ezviz.message.data.entity.BaseMessage;
import hik.pm.service.ezviz.message.data.entity.LeaveMessage;
import hik.pm.service.ezviz.message.data.store.CommonMessageStore;

import io.reactivex.functions.BiFunction;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 合并两类消息并返回的执行单元
 */
class MergeMessagesFunction implements BiFunction<List<AlarmMessage>, List<LeaveMessage>, List<BaseMessage>> {

    /**
     * Page index of this merge; set it before apply, since only 0 triggers the clear.
     */
    int page;

    @Override
    public List<BaseMessage> apply(List<AlarmMessage> alarmMessages, List<LeaveMessage> leaveMessages) throws Exception {
        //第一次获取消息时，清理消息表，保证消息表里面保存的都是位置比较靠前的消息
        if (page == 0) {
            CommonMessageStore.getInstance().clear();
        }
        if (alarmMessages != null && alarmMessages.size() == AlarmMessageBusiness.getInstance().getPageSize()) {
            CommonMessageStore.getInstance().setNeedRefresh(true);
        } else {
            CommonMessageStore.getInstance().setNeedRefresh(false);
        }
        if (leaveMessages != null && leaveMessages.size() == LeaveMessageBusiness.getInstance().getPageSize()) {
            CommonMessageStore.getInstance().setNeedSync(true);
        } else {
            CommonMessageStore.getInstance().setNeedSync(false);
        }
        //综合类型存放的公共的消息总表
        List<BaseMessage> messageList = new ArrayList<>();
        // Either list may be null and then adds nothing.
        if (alarmMessages != null) {
            messageList.addAll(alarmMessages);
        }
        if (leaveMessages != null) {
            messageList.addAll(leaveMessages);
        }
        // With nothing to add, the store is neither appended to nor re-sorted.
        if (!messageList.isEmpty()) {
            CommonMessageStore.getInstance().addMessages(messageList);
            CommonMessageStore.getInstance().sort();
        }
        //排序
        Collections.sort(messageList);
        return messageList;
    }

}

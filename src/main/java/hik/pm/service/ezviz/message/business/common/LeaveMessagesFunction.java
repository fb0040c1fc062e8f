/*
 * Maps one page of leave messages into the combined store. It sets the combined sync flag from
 * whether the page is full, appends the messages to the combined store and re-sorts it, then
 * returns the same messages as a sorted BaseMessage list.
 */
package hik.pm.service.ezviz.message.business.common;

import hik.pm.service.ezviz.message.data.entity.BaseMessage;
import hik.pm.service.ezviz.message.data.entity.LeaveMessage;
import hik.pm.service.ezviz.message.data.store.CommonMessageStore;

import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 留言消息的执行单元
 *
 */
class LeaveMessagesFunction implements Function<List<LeaveMessage>, List<BaseMessage>> {

    @Override
    public List<BaseMessage> apply(List<LeaveMessage> leaveMessages) throws Exception {
        // A page is full when its size equals the leave page size: 15 of 15 sets the flag, while
        // 14 or null clears it.
        if (leaveMessages != null && leaveMessages.size() == LeaveMessageBusiness.getInstance().getPageSize()) {
            CommonMessageStore.getInstance().setNeedSync(true);
        } else {
            CommonMessageStore.getInstance().setNeedSync(false);
        }
        List<BaseMessage> prevMessageList = new ArrayList<>();
        // Null or empty input returns an empty list and leaves the combined store's contents
        // untouched.
        if (leaveMessages != null && !leaveMessages.isEmpty()) {
            for (LeaveMessage message : leaveMessages) {
                prevMessageList.add(message);
            }
            //消息放进综合的消息列表里
            CommonMessageStore.getInstance().addMessages(prevMessageList);
            CommonMessageStore.getInstance().sort();
            Collections.sort(prevMessageList);
        }
        return prevMessageList;
    }

}

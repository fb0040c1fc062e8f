/*
 * Maps one page of alarm messages into the combined store. It sets the combined refresh flag from
 * whether the page is full, appends the messages to the combined store and re-sorts it, then
 * returns the same messages as a sorted BaseMessage list.
 */
package hik.pm.service.ezviz.message.business.common;

import hik.pm.service.ezviz.message.data.entity.AlarmMessage;
import hik.pm.service.ezviz.message.data.entity.BaseMessage;
import hik.pm.service.ezviz.message.data.store.CommonMessageStore;

import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 告警消息的执行单元
 */
class AlarmMessagesFunction implements Function<List<AlarmMessage>, List<BaseMessage>> {

    @Override
    public List<BaseMessage> apply(List<AlarmMessage> alarmMessages) throws Exception {
        // A page is full when its size equals the alarm page size: 15 of 15 sets the flag, while
        // 14 or null clears it.
        if (alarmMessages != null && alarmMessages.size() == AlarmMessageBusiness.getInstance().getPageSize()) {
            CommonMessageStore.getInstance().setNeedRefresh(true);
        } else {
            CommonMessageStore.getInstance().setNeedRefresh(false);
        }
        List<BaseMessage> prevMessageList = new ArrayList<>();
        // Null or empty input returns an empty list and leaves the combined store's contents
        // untouched.
        if (alarmMessages != null && !alarmMessages.isEmpty()) {
            for (AlarmMessage message : alarmMessages) {
                prevMessageList.add(message);
            }
            CommonMessageStore.getInstance().addMessages(prevMessageList);
            CommonMessageStore.getInstance().sort();
            Collections.sort(prevMessageList);
        }
        return prevMessageList;
    }

}

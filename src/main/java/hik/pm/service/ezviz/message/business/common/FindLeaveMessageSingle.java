/*
 * Finds one leave message by ID by searching the first page of a device's leave messages. The
 * search window runs from the epoch to the end of the next day; the match is emitted, otherwise an
 * error. business, messageId and serial must be set before subscribing.
 */
package hik.pm.service.ezviz.message.business.common;

import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.service.ezviz.message.common.error.EzvizMessageError;
import hik.pm.service.ezviz.message.common.error.EzvizMessageException;
import hik.pm.service.ezviz.message.data.entity.LeaveMessage;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

/**
 * 查找留言消息对象的执行单元
 */
class FindLeaveMessageSingle implements SingleOnSubscribe<LeaveMessage> {

    LeaveMessageBusiness business;
    String messageId;
    String serial;

    @Override
    public void subscribe(SingleEmitter<LeaveMessage> emitter) throws Exception {
        // Start is epoch millisecond 0, so no lower bound applies in practice.
        Calendar startTime = Calendar.getInstance();//开始时间
        Calendar endTime = Calendar.getInstance();
        startTime.setTimeInMillis(0);
        endTime.set(Calendar.AM_PM, 0);
        // Sets hour-of-day 23:59:59 today, and the next line moves it one day on; e.g. called at
        // 14:00, the window ends at 23:59:59 the following day.
        endTime.set(endTime.get(endTime.YEAR), endTime.get(endTime.MONTH), endTime.get(endTime.DATE),
                23, 59, 59);
        endTime.add(Calendar.DATE, 1);
        // Only page 0 is searched, so a message beyond the first pageSize results is reported as
        // not found.
        int page = 0;
        LeaveMessage result = null;
        try {
            List<LeaveMessage> messageList = business.request.searchMessages(serial, page,
                    business.pageSize, startTime, endTime);
            if (messageList != null) {
                if (!messageList.isEmpty()) {
                    Iterator<LeaveMessage> iterator = messageList.iterator();
                    while (iterator.hasNext()) {
                        LeaveMessage curMsg = iterator.next();
                        // The first matching ID wins; a null or empty list falls through with
                        // result still null.
                        if (curMsg.getID().equals(messageId)) {
                            result = curMsg;
                            break;
                        }
                    }
                }
            }
        } catch (EzvizMessageException e) {
            emitter.onError(e);
            // Returning here keeps the not-found error from being emitted after the search error.
            return;
        }
        // A search exception is passed on as it is; a message that is not found is reported using
        // error pair 2.
        if (result != null) {
            emitter.onSuccess(result);
        } else {
            ErrorPair errorPair = EzvizMessageError.getInstance().newErrorPair(2);
            emitter.onError(new EzvizMessageException(errorPair));
        }
    }

}

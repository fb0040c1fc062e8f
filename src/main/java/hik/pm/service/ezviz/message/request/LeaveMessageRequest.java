/*
 * Leave-message counterpart of AlarmMessageRequest. Each hook calls the matching EZSDK
 * leave-message method and rethrows an SDK BaseException as an EzvizMessageException, built from
 * EzvizSdkError with the SDK error code. The base class drives the flow: it wraps search results
 * with toMessage and raises its own errors when marking or deleting returns false.
 */
package hik.pm.service.ezviz.message.request;

import com.videogo.exception.BaseException;
import com.videogo.openapi.EZConstants;
import com.videogo.openapi.bean.EZLeaveMessage;

import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.service.ezviz.message.common.error.EzvizMessageException;
import hik.pm.service.ezviz.message.data.entity.LeaveMessage;
import hik.pm.service.ezviz.sdkextensions.error.EzvizSdkError;
import hik.pm.service.ezviz.sdkextensions.webapi.EZSDK;

import java.util.Calendar;
import java.util.List;

/**
 * 萤石留言消息请求类
 */
public class LeaveMessageRequest extends BaseMessageRequest<EZLeaveMessage, LeaveMessage> {
    private static volatile LeaveMessageRequest instance = null;

    public static LeaveMessageRequest getInstance() {
        if (instance == null) {
            synchronized (LeaveMessageRequest.class) {
                if (instance == null) {
                    instance = new LeaveMessageRequest();
                }
            }
        }
        return instance;
    }

    private LeaveMessageRequest() {
    }

    @Override
    protected LeaveMessage toMessage(EZLeaveMessage ezvizMessage) {
        LeaveMessage leaveMessage = new LeaveMessage();
        leaveMessage.setEzvizMessage(ezvizMessage);
        return leaveMessage;
    }

    @Override
    protected List<EZLeaveMessage> searchRemote(String alarmSign, int userCount, int versionCount,
                                                Calendar start, Calendar end) throws EzvizMessageException {
        List<EZLeaveMessage> ezLeaveMessageList;
        try {
            // The parameters keep alarm-style names but receive the base class's queryEndId,
            // reqCount and pageSize, in that order.
            ezLeaveMessageList = EZSDK.getInstance().getLeaveMessageList2(alarmSign, userCount, versionCount, start, end);
        } catch (BaseException e) {
            // Only BaseException is translated; any other exception from the SDK call leaves this
            // method unchanged.
            ErrorPair errorPair = EzvizSdkError.getInstance().newErrorPair(e.getErrorCode());
            throw new EzvizMessageException(errorPair);
        }
        return ezLeaveMessageList;
    }

    @Override
    protected boolean markRemoteRead(List<String> alarmSignList) throws EzvizMessageException {
        boolean markResult;
        try {
            // Uses the message-status read constant, where the alarm request uses the alarm-status
            // one. A false result becomes code 4 in the base class.
            markResult = EZSDK.getInstance().setLeaveMessageStatus2(alarmSignList, EZConstants.EZMessageStatus.EZMessageStatusRead);
        } catch (BaseException e) {
            ErrorPair errorPair = EzvizSdkError.getInstance().newErrorPair(e.getErrorCode());
            throw new EzvizMessageException(errorPair);
        }
        return markResult;
    }

    @Override
    protected int getRemoteCount() throws EzvizMessageException {
        int unreadCount;
        try {
            // The leave message type constant selects what is counted.
            unreadCount = EZSDK.getInstance().getUnreadMessageCount2("", EZConstants.EZMessageType.EZMessageTypeLeave);
        } catch (BaseException e) {
            ErrorPair errorPair = EzvizSdkError.getInstance().newErrorPair(e.getErrorCode());
            throw new EzvizMessageException(errorPair);
        }
        return unreadCount;
    }

    @Override
    protected boolean deleteRemote(List<String> alarmSignList) throws EzvizMessageException {
        boolean deleteResult;
        try {
            // A false result becomes code 5 in BaseMessageRequest.deleteMessages.
            deleteResult = EZSDK.getInstance().deleteLeaveMessages2(alarmSignList);
        } catch (BaseException e) {
            ErrorPair errorPair = EzvizSdkError.getInstance().newErrorPair(e.getErrorCode());
            throw new EzvizMessageException(errorPair);
        }
        return deleteResult;
    }
}

/*
 * Alarm-message side of BaseMessageRequest. Each remote hook makes one EZSDK alarm call and turns
 * an SDK BaseException into an EzvizMessageException. That exception's ErrorPair comes from
 * EzvizSdkError, built from the SDK error code. Results go back to the base class, which wraps raw
 * items with toMessage or raises its own error on a false result. decryptData is a separate public
 * entry point outside that flow.
 */
package hik.pm.service.ezviz.message.request;

import com.videogo.exception.BaseException;
import com.videogo.openapi.EZConstants;
import com.videogo.openapi.bean.EZAlarmInfo;

import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.service.ezviz.message.common.error.EzvizMessageError;
import hik.pm.service.ezviz.message.common.error.EzvizMessageException;
import hik.pm.service.ezviz.message.data.entity.AlarmMessage;
import hik.pm.service.ezviz.sdkextensions.error.EzvizSdkError;
import hik.pm.service.ezviz.sdkextensions.webapi.EZSDK;

import java.util.Calendar;
import java.util.List;

/**
 * 萤石报警消息请求类
 */
public class AlarmMessageRequest extends BaseMessageRequest<EZAlarmInfo, AlarmMessage> {
    private static volatile AlarmMessageRequest instance = null;

    public static AlarmMessageRequest getInstance() {
        if (instance == null) {
            synchronized (AlarmMessageRequest.class) {
                if (instance == null) {
                    instance = new AlarmMessageRequest();
                }
            }
        }
        return instance;
    }

    private AlarmMessageRequest() {
    }

    @Override
    protected AlarmMessage toMessage(EZAlarmInfo ezvizMessage) {
        AlarmMessage alarmMessage = new AlarmMessage();
        alarmMessage.setEzvizMessage(ezvizMessage);
        return alarmMessage;
    }

    @Override
    protected List<EZAlarmInfo> searchRemote(String alarmSign, int userCount, int versionCount,
                                             Calendar start, Calendar end) throws EzvizMessageException {
        List<EZAlarmInfo> ezAlarmInfoList;
        try {
            // The base class passes queryEndId, reqCount and pageSize by position, so alarmSign,
            // userCount and versionCount receive those values in that order.
            ezAlarmInfoList = EZSDK.getInstance().getAlarmList2(alarmSign, userCount, versionCount, start, end);
        } catch (BaseException e) {
            // Only BaseException is caught. Its error code goes to EzvizSdkError to build the
            // ErrorPair carried by the thrown exception.
            ErrorPair errorPair = EzvizSdkError.getInstance().newErrorPair(e.getErrorCode());
            throw new EzvizMessageException(errorPair);
        }
        return ezAlarmInfoList;
    }

    @Override
    protected boolean markRemoteRead(List<String> alarmSignList) throws EzvizMessageException {
        boolean markResult;
        try {
            // A false result is returned rather than thrown; BaseMessageRequest.markRead turns it
            // into its own error.
            markResult = EZSDK.getInstance().setAlarmStatus2(alarmSignList, EZConstants.EZAlarmStatus.EZAlarmStatusRead);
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
            // The alarm message type constant selects what is counted. LeaveMessageRequest makes
            // the same call with the leave type.
            unreadCount = EZSDK.getInstance().getUnreadMessageCount2("", EZConstants.EZMessageType.EZMessageTypeAlarm);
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
            // As with marking, a false result is passed up and BaseMessageRequest.deleteMessages
            // turns it into an error.
            deleteResult = EZSDK.getInstance().deleteAlarm2(alarmSignList);
        } catch (BaseException e) {
            ErrorPair errorPair = EzvizSdkError.getInstance().newErrorPair(e.getErrorCode());
            throw new EzvizMessageException(errorPair);
        }
        return deleteResult;
    }

    /**
     * 解密萤石报警消息数据
     */
    public byte[] decryptData(byte[] originData, String cipherText) throws EzvizMessageException {
        byte[] content = EZSDK.getInstance().decryptData2(originData, cipherText);
        // Both a null and a zero-length result count as failure. They raise code 3 of
        // EzvizMessageError, not an EzvizSdkError code.
        if (content == null || content.length == 0) {
            ErrorPair errorPair = EzvizMessageError.getInstance().newErrorPair(3);
            throw new EzvizMessageException(errorPair);
        }
        return content;
    }
}

/*
 * Leave-message entity: its constructor fixes both type and subtype to LEAVE, and setEzvizMessage
 * copies the SDK's EZLeaveMessage into the fields and keeps the SDK object itself for
 * getEZLeaveMsg.
 */
package hik.pm.service.ezviz.message.data.entity;

import com.videogo.openapi.bean.EZLeaveMessage;

import hik.pm.service.ezviz.message.common.constant.MessageSubType;
import hik.pm.service.ezviz.message.common.constant.MessageType;

public class LeaveMessage extends BaseMessage {

    private String mPushDescribe = ""; //操作消息

    /**
     * Null until something sets it; LeaveMsgDownloadBusiness sets it after copying the downloaded
     * audio.
     */
    private String mAudioFilePath;//原音频文件存储路径
    private int mMsgDuration;
    private int mMsgChildType;
    private EZLeaveMessage mEZLeaveMessage;    //萤石留言消息实体

    public LeaveMessage(){
        mMessageType = MessageType.LEAVE;
        mMessageSubType = MessageSubType.LEAVE;
    }

    public void setEzvizMessage(EZLeaveMessage ezvizMessage) {
        mID = ezvizMessage.getMsgId(); //留言消息ID
        mDeviceSerial = ezvizMessage.getDeviceSerial(); //设备序列号
        // Keeps a reference to the SDK object, so later changes to that object show through
        // getEZLeaveMsg.
        mEZLeaveMessage=ezvizMessage;
        mDeviceName = ezvizMessage.getDeviceName(); //设备名称
        mMsgChildType = ezvizMessage.getContentType();  //留言消息类型
        mMsgDuration = ezvizMessage.getDuration();  //留言会话时长
        mTime = ezvizMessage.getInternalCreateTime(); //留言发送时间
        // Any nonzero status counts as read, unlike AlarmMessage, where only 1 does.
        mIsRead = ezvizMessage.getMsgStatus() != 0;    //获取留言状态
    }

    public EZLeaveMessage getEZLeaveMsg() {
        return mEZLeaveMessage;
    }

    public void setAudioFilePath(String path) {
        mAudioFilePath = path;
    }

    public String getAudioFilePath(){
        return mAudioFilePath;
    }

    public void setMsgDuration(int msgDuration) {
        this.mMsgDuration = msgDuration;
    }

    public int getMsgDuration() {
        return mMsgDuration;
    }

    public String getPushDescribe() {
        return mPushDescribe;
    }

    public void setPushDescribe(String pushDescribe) {
        this.mPushDescribe = pushDescribe;
    }

}

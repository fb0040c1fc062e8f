/*
 * Alarm message entity built on BaseMessage: the constructor marks it ALARM, and setEzvizMessage
 * copies the SDK's EZAlarmInfo into the shared and alarm-specific fields. Every other field keeps
 * its declared default unless its own setter is called: the push flags and descriptions, the
 * associated device, stream data, and the playback, detail, tip, gas and solar flags. The subtype
 * is never set here, so it stays UNKNOWN from BaseMessage.
 */
package hik.pm.service.ezviz.message.data.entity;

import com.videogo.openapi.bean.EZAlarmInfo;

import hik.pm.service.ezviz.message.common.constant.MessageType;

public class AlarmMessage extends BaseMessage {

    private String mName = "";  //告警名字
    /**
     * Starts at -1 and stays so unless setEzvizMessage or setChannelNo assigns a channel.
     */
    private int mChannelNo = -1;  //通道号
    private String mPicUrl = "";   //图片检索地址
    /**
     * Filled from the SDK's encrypt flag; it is independent of mPushAlarmEncryption, which only
     * its own setter changes.
     */
    private boolean mAlarmEncryption = false;   //加密标识位
    private int mAlarmType = 0;    //告警类型

    // 报警客户定义信息
    private String mCustomType = "";
    /**
     * Both custom strings are copied verbatim from the SDK object; nothing in this class parses
     * them.
     */
    private String mCustomInfo = "";
    // 智能家居相关
    private String mAssociateDeviceSerial = ""; // 关联的子设备序列号
    /**
     * Like mChannelNo, starts at -1, but only setAssociateChannelNo changes it.
     */
    private int mAssociateChannelNo = -1; // 关联的子设备通道

    // 报警支持回看与录像标记
    private boolean mIsSupportRealPlay = false;
    private boolean mIsSupportPlayback = false;
    private boolean mIsSupportReview = false;
    /**
     * Stream type and video level default to 0 and have no SDK source in setEzvizMessage.
     */
    private int mStreamType;//告警来源流类型
    private int mVideoLevel;//告警录像类型

    /**
     * 操作内容
     */
    private String mPushDescribe = "";
    private String mChannelName = "";
    private boolean mPushAlarmEncryption = false;
    private boolean mIsPushMessage = false;   //是否是推送消息
    /**
     * 是否需要调用解析告警信息的接口
     */
    private boolean mIsParseAlarmUrl = false;
    private boolean mIsSupportDeviceDetail = false;//是否支持设备详情页面跳转

    private boolean isSupportUserTip = false;
    private String userTipContent = "";
    private boolean isSupportGasOperate = false;
    private boolean isSupportSolarEnergyOperate = false;

    public AlarmMessage() {
        mMessageType = MessageType.ALARM;
    }

    /**
     * Copies twelve values from the SDK alarm: ID, name, serial, device name, picture URL,
     * channel, start time, read and encrypt flags, alarm type and the two custom strings. Other
     * fields are left as they were, so calling it on a reused object keeps earlier push or support
     * settings.
     */
    public void setEzvizMessage(EZAlarmInfo ezvizMessage) {
        mID = ezvizMessage.getAlarmId(); //告警ID
        mName = ezvizMessage.getAlarmName(); //获取报警名称
        mDeviceSerial = ezvizMessage.getDeviceSerial(); //设备序列号
        mDeviceName = ezvizMessage.getDeviceName(); //获取设备名
        mPicUrl = ezvizMessage.getAlarmPicUrl(); //报警图片
        mChannelNo = ezvizMessage.getCameraNo(); //获取摄像机通道号，即IPC通道号。
        // BaseMessage.compareTo parses mTime with the pattern yyyy-MM-dd HH:mm:ss, so only start
        // times in that shape take part in ordering; any other shape compares as equal.
        mTime = ezvizMessage.getAlarmStartTime(); //获取报警的开始时间
        // Only a value of exactly 1 counts as read, so 0, 2 or -1 all give false; the encrypt flag
        // below follows the same rule.
        mIsRead = ezvizMessage.getIsRead() == 1; //判断信息是否已经被读取
        mAlarmEncryption = ezvizMessage.getIsEncrypt() == 1; //判断报警信息是否加密
        mAlarmType = ezvizMessage.getAlarmType(); //获取报警类型
        mCustomType = ezvizMessage.getCustomerType(); //获取设备定制信息，如用户某些特定的业务相关参数内容
        mCustomInfo = ezvizMessage.getCustomerInfo(); //获取设备定制信息，如用户某些特定的业务相关参数内容
    }


    public String getName() {
        return mName;
    }

    public void setName(String name) {
        this.mName = name;
    }

    public String getPicUrl() {
        return mPicUrl;
    }

    public void setPicUrl(String picUrl) {
        this.mPicUrl = picUrl;
    }

    public int getChannelNo() {
        return mChannelNo;
    }

    public void setChannelNo(int channelNo) {
        this.mChannelNo = channelNo;
    }

    public boolean getAlarmEncryption() {
        return mAlarmEncryption;
    }

    public void setAlarmEncryption(boolean pushAlarmEncryption) {
        this.mAlarmEncryption = pushAlarmEncryption;
    }

    public boolean getPushAlarmEncryption() {
        return mPushAlarmEncryption;
    }

    public void setPushAlarmEncryption(boolean pushAlarmEncryption) {
        this.mPushAlarmEncryption = pushAlarmEncryption;
    }


    public int getAlarmType() {
        return this.mAlarmType;
    }

    public void setAlarmType(int alarmType) {
        this.mAlarmType = alarmType;
    }

    public boolean getIsSupportReview() {
        return mIsSupportReview;
    }

    public void setIsSupportReview(boolean supportReview) {
        this.mIsSupportReview = supportReview;
    }

    public boolean getIsSupportPlayback() {
        return mIsSupportPlayback;
    }

    public void setIsSupportPlayback(boolean supportPlayback) {
        this.mIsSupportPlayback = supportPlayback;
    }

    public boolean getIsSupportRealPlay() {
        return mIsSupportRealPlay;
    }

    public void setIsSupportRealPlay(boolean supportRealPlay) {
        this.mIsSupportRealPlay = supportRealPlay;
    }

    public String getCustomInfo() {
        return mCustomInfo;
    }

    public String getCustomType() {
        return mCustomType;
    }

    public void setCustomInfo(String mCustomInfo) {
        this.mCustomInfo = mCustomInfo;
    }

    public void setCustomType(String mCustomType) {
        this.mCustomType = mCustomType;
    }

    public int getStreamType() {
        return mStreamType;
    }

    public void setStreamType(int streamType) {
        mStreamType = streamType;
    }

    public String getPushDescribe() {
        return mPushDescribe;
    }

    public void setPushDescribe(String pushDescribe) {
        this.mPushDescribe = pushDescribe;
    }

    public String getChannelName() {
        return mChannelName;
    }

    public void setChannelName(String mChannelName) {
        this.mChannelName = mChannelName;
    }

    public void setVideoLevel(int videoLevel) {
        this.mVideoLevel = videoLevel;
    }

    public int getVideoLevel() {
        return mVideoLevel;
    }

    /**
     * True only after setIsPushMessage(true); setEzvizMessage never touches it.
     */
    public boolean isPushMessage() {
        return mIsPushMessage;
    }

    public void setIsPushMessage(boolean isPushMessage) {
        this.mIsPushMessage = isPushMessage;
    }

    public String getAssociateDeviceSerial() {
        return this.mAssociateDeviceSerial;
    }

    public void setAssociateDeviceSerial(String deviceSerial) {
        this.mAssociateDeviceSerial = deviceSerial;
    }

    public int getAssociateChannelNo() {
        return this.mAssociateChannelNo;
    }

    public void setAssociateChannelNo(int channelNo) {
        this.mAssociateChannelNo = channelNo;
    }

    public boolean isParseAlarmUrl() {
        return mIsParseAlarmUrl;
    }

    public void setIsParseAlarmUrl(boolean isParseAlarmUrl) {
        this.mIsParseAlarmUrl = isParseAlarmUrl;
    }

    /**
     * Defaults to false, and setSupportDeviceDetail is its only writer.
     */
    public boolean isSupportDeviceDetail() {
        return mIsSupportDeviceDetail;
    }

    public void setSupportDeviceDetail(boolean supportDeviceDetail) {
        this.mIsSupportDeviceDetail = supportDeviceDetail;
    }

    /**
     * The tip, gas and solar flags all default to false and the tip text to an empty string; no
     * shown code derives them from the SDK alarm.
     */
    public boolean isSupportUserTip() {
        return isSupportUserTip;
    }

    public void setSupportUserTip(boolean isSupportUserTip) {
        this.isSupportUserTip = isSupportUserTip;
    }

    public String getUserTipContent() {
        return userTipContent;
    }

    public void setUserTipContent(String userTipContent) {
        this.userTipContent = userTipContent;
    }

    public boolean isSupportGasOperate() {
        return isSupportGasOperate;
    }

    public void setSupportGasOperate(boolean isSupportGasOperate) {
        this.isSupportGasOperate = isSupportGasOperate;
    }

    public boolean isSupportSolarEnergyOperate() {
        return isSupportSolarEnergyOperate;
    }

    public void setSupportSolarEnergyOperate(boolean isSupportSolarEnergyOperate) {
        this.isSupportSolarEnergyOperate = isSupportSolarEnergyOperate;
    }
}

/*
 * Abstract base for every message kind, holding the ID, time, type, subtype, device serial and
 * name, description and read flag, which subclasses fill directly through protected fields. It
 * orders messages by parsing their time strings, newest first, so sorting a list of them puts the
 * latest message at the front.
 */
package hik.pm.service.ezviz.message.data.entity;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import hik.pm.service.ezviz.message.common.constant.MessageSubType;
import hik.pm.service.ezviz.message.common.constant.MessageType;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public abstract class BaseMessage implements Comparable<BaseMessage> {

    /**
     * Each message has its own formatter, which follows the default locale, and compareTo uses the
     * receiver's formatter for both time strings.
     */
    private final DateFormat mDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

    // 消息ID
    protected String mID = "";  //消息ID
    // 消息时间
    protected String mTime = "";  //消息时间
    // 消息类型
    protected MessageType mMessageType = MessageType.UNKNOWN;   //消息类型
    /**
     * Stays UNKNOWN unless a subclass constructor or setMessageSubType sets it; of the shown
     * subclasses, only LeaveMessage does.
     */
    protected MessageSubType mMessageSubType = MessageSubType.UNKNOWN;//消息子类型
    // 设备序列号
    protected String mDeviceSerial = "";  //设备序列号
    protected String mDeviceName = "";  //设备名称
    // 消息描述
    protected String mMessageDescription = "";  //消息描述
    // 是否被读取
    protected boolean mIsRead = false;  //是否被读取

    public String getID() {
        return mID;
    }

    public void setID(String ID) {
        this.mID = ID;
    }

    public String getTime() {
        return mTime;
    }

    public void setTime(String time) {
        this.mTime = time;
    }

    public MessageType getMessageType() {
        return mMessageType;
    }

    public void setMessageType(MessageType messageType) {
        this.mMessageType = messageType;
    }

    public MessageSubType getMessageSubType() {
        return mMessageSubType;
    }

    public void setMessageSubType(MessageSubType messageSubType) {
        this.mMessageSubType = messageSubType;
    }

    public String getDeviceSerial() {
        return mDeviceSerial;
    }

    public void setDeviceSerial(String deviceSerial) {
        this.mDeviceSerial = deviceSerial;
    }

    public String getDeviceName() {
        return mDeviceName;
    }

    public void setDeviceName(String deviceName) {
        this.mDeviceName = deviceName;
    }

    public String getMessageDescription() {
        return mMessageDescription;
    }

    public void setMessageDescription(String messageDescription) {
        this.mMessageDescription = messageDescription;
    }

    public boolean isRead() {
        return mIsRead;
    }

    public void setRead(boolean isRead) {
        this.mIsRead = isRead;
    }

    /**
     * override Comparable<BaseMessage>
     */
    @Override
    public int compareTo(@NonNull BaseMessage o) {
        // If either time is empty or either fails to parse, the method falls through to 0 and the
        // two messages count as equal.
        if(!TextUtils.isEmpty(mTime)&&!TextUtils.isEmpty(o.getTime())){
            long time,time1 = 0;
            try{
                time = mDateFormat.parse(mTime).getTime();
                time1 = mDateFormat.parse(o.getTime()).getTime();

                // The arguments are reversed to get descending order: if this message's time is
                // one hour before o's, Long.compare(later, earlier) is 1, so this sorts after o.
                return Long.compare(time1, time);
            }catch (ParseException e){
                e.printStackTrace();
            }
        }
        return 0;
    }

    @Override
    public String toString(){
        // Leaves out the type, subtype, device name and read flag.
        return "ID: "+mID+", Time: "+mTime+", DeviceSerial: "+mDeviceSerial+", Description: "+mMessageDescription;
    }

}

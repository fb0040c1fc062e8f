// Stand-in for the EZVIZ open SDK (com.videogo), which can't be had: one leave (voice) message.
// Fields are named as the JSON keys of the stand-in server's answers (read with Gson by the SDK
// stand-in, with Jackson by the project's Retrofit calls).
package com.videogo.openapi.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class EZLeaveMessage {
    private String msgId;
    private String deviceSerial;
    private String deviceName;
    private int contentType;
    private int duration;
    private String internalCreateTime;
    private int msgStatus;

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getDeviceSerial() {
        return deviceSerial;
    }

    public void setDeviceSerial(String deviceSerial) {
        this.deviceSerial = deviceSerial;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getInternalCreateTime() {
        return internalCreateTime;
    }

    public void setInternalCreateTime(String internalCreateTime) {
        this.internalCreateTime = internalCreateTime;
    }

    public int getMsgStatus() {
        return msgStatus;
    }

    public void setMsgStatus(int msgStatus) {
        this.msgStatus = msgStatus;
    }
}

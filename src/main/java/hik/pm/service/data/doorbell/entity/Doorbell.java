/*
 * Plain data holder adding a doorbell's arming, network, storage, motion detection and audio
 * settings to EntityDevice; every setter stores its value as given, with no range or null checks.
 */
package hik.pm.service.data.doorbell.entity;

import hik.pm.service.cd.base.EntityDevice;
import hik.pm.service.data.doorbell.constant.DoorbellConstant;

public class Doorbell extends EntityDevice {
    /**
     * 布防状态
     */
    private boolean mIsArming;
    /**
     * IP地址
     */
    private String mIPAddress;
    /**
     * TF卡状态
     */
    private DoorbellConstant.TFCARD_STATUS mTFCardStatus;
    /**
     * 移动侦测配置
     */
    private MotionDetectionInfo mMotionDetectionInfo;
    /**
     * 扬声器音量
     */
    private int mSpeakerVolume;
    /**
     * 麦克风音量
     */
    private int mMicrophoneVolume;

    /**
     * Null until setTFCardStatus is called.
     */
    public DoorbellConstant.TFCARD_STATUS getTFCardStatus() {
        return mTFCardStatus;
    }

    public void setTFCardStatus(DoorbellConstant.TFCARD_STATUS status) {
        mTFCardStatus = status;
    }

    public boolean isArming() {
        return mIsArming;
    }

    public void setArming(boolean arming) {
        mIsArming = arming;
    }

    public String getIPAddress() {
        return mIPAddress;
    }

    public void setIPAddress(String ipAddress) {
        mIPAddress = ipAddress;
    }

    /**
     * Null until one is set; the same object is returned, so edits made through it change this
     * doorbell's settings.
     */
    public MotionDetectionInfo getMotionDetectionInfo() {
        return mMotionDetectionInfo;
    }

    public void setMotionDetectionInfo(MotionDetectionInfo motionDetectionInfo) {
        mMotionDetectionInfo = motionDetectionInfo;
    }

    /**
     * Both volumes start at 0 and no range is enforced here.
     */
    public int getSpeakerVolume() {
        return mSpeakerVolume;
    }

    public void setSpeakerVolume(int speakerVolume) {
        mSpeakerVolume = speakerVolume;
    }

    public int getMicrophoneVolume() {
        return mMicrophoneVolume;
    }

    public void setMicrophoneVolume(int microphoneVolume) {
        mMicrophoneVolume = microphoneVolume;
    }
}

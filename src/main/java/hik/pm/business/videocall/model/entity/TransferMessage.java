/*
 * Carries a message's id, type, device serial and call type. The id is fixed by the constructor
 * and has no setter or getter; the no-argument form leaves it null, with the int fields at 0.
 */
package hik.pm.business.videocall.model.entity;

public class TransferMessage {

    private String mMessageId;
    private int mMessageType;
    private String mDeviceSerial;
    private int mCallType;

    public int getCallType() {
        return mCallType;
    }

    public void setCallType(int mCallType) {
        this.mCallType = mCallType;
    }

    public TransferMessage(String messageId) {
        this.mMessageId = messageId;
    }

    public TransferMessage() {
    }

    public String getDeviceSerial() {
        return mDeviceSerial;
    }

    public void setDeviceSerial(String mDeviceSerial) {
        this.mDeviceSerial = mDeviceSerial;
    }

    public int getMessageType() {
        return mMessageType;
    }

    public void setMessageType(int mMessageType) {
        this.mMessageType = mMessageType;
    }


}

/*
 * Mutable record of one camera's connection and playback settings, plus its own map from integer
 * codes to error message strings. Several fields start at non-zero defaults. Status, type,
 * password and port have getters but no setters here, so these private fields keep their initial
 * values.
 */
package hik.pm.business.augustus.video.entity;

import android.util.SparseArray;

public class CameraInfo {
    /**
     * Starts at 2, and with no setter in this class getStatus returns 2 for every instance.
     */
    private int status = 2;
    private String name;
    private String address = "";
    private String serialNumber;
    private long startTime;
    private long endTime;
    /**
     * Starts at -1 rather than the 0 an unset int would hold, and stays -1 until setStreamType is
     * called.
     */
    private int streamType = -1;
    private int channelNo;
    private int quality = 2;
    private int type;
    private int pictureCount;
    private boolean encrypted;
    private String password = "";
    /**
     * Starts at -1 and, like password, has no setter here, so getPort returns -1.
     */
    private int port = -1;
    private String extraInfo;
    /**
     * Each instance creates its own empty SparseArray. getErrorMessages returns the live array, so
     * a caller that puts into it changes this object's messages. setErrorMessages replaces the
     * reference outright.
     */
    private SparseArray<String> errorMessages = new SparseArray<>();
    private boolean online;

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public int getStatus() {
        return status;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getStreamType() {
        return streamType;
    }

    public void setStreamType(int streamType) {
        this.streamType = streamType;
    }

    public int getType() {
        return type;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public int getPictureCount() {
        return pictureCount;
    }

    public void setPictureCount(int pictureCount) {
        this.pictureCount = pictureCount;
    }

    public String getPassword() {
        return password;
    }

    public int getPort() {
        return port;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public int getChannelNo() {
        return channelNo;
    }

    public void setChannelNo(int channelNo) {
        this.channelNo = channelNo;
    }

    public void setEncrypted(boolean encrypted) {
        this.encrypted = encrypted;
    }

    public SparseArray<String> getErrorMessages() {
        return errorMessages;
    }

    public void setErrorMessages(SparseArray<String> errorMessages) {
        this.errorMessages = errorMessages;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }
}

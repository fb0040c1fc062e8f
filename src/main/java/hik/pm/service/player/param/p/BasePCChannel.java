/*
 * Holds a channel number and a stream type, both -1 until the constructor sets them;
 * setStreamWidth replaces the stream type that getStreamType returns.
 */
package hik.pm.service.player.param.p;

public class BasePCChannel {
    private int index = -1;
    private int type = -1;

    public BasePCChannel(int mIndex, int mType) {
        this.index = mIndex;
        this.type = mType;
    }

    public void setStreamWidth(int type) {
        this.type = type;
    }

    public int getStreamType() {
        return type;
    }

    public int getChannelNo() {
        return index;
    }
}

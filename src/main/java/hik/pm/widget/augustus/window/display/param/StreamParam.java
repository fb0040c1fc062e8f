/*
 * Tracks a window's current stream configuration type, the previous type, and a capability map.
 * Width, height and bitrate are read straight from the current enum constant's primaryValue,
 * secondaryValue and code.
 */
package hik.pm.widget.augustus.window.display.param;

import android.util.SparseArray;

import hik.pm.widget.augustus.window.display.enums.STREAM_CONFIG_TYPE;

public class StreamParam implements Cloneable {
    private boolean changed = false;
    private STREAM_CONFIG_TYPE streamConfigType = STREAM_CONFIG_TYPE.NONE;//码流类型
    private STREAM_CONFIG_TYPE lastStreamConfigType = STREAM_CONFIG_TYPE.NONE;
    private String capability = "";
    private SparseArray<String> capabilityMap = new SparseArray<>();

    public StreamParam() {
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return copy();
    }

    public int getConfigWidth() {
        return streamConfigType.primaryValue;
    }

    public int getConfigHeight() {
        return streamConfigType.secondaryValue;
    }

    public int getConfigBitrate() {
        return streamConfigType.code;
    }

    public STREAM_CONFIG_TYPE getStreamConfigType() {
        return streamConfigType;
    }

    /**
     * Saves the old type as the last one and flags a change only when primaryValue or
     * secondaryValue differs. A new type with equal values but a different code leaves changed
     * false. Passing null throws NullPointerException.
     */
    public void setStreamConfigType(STREAM_CONFIG_TYPE streamConfigType) {
        this.lastStreamConfigType = this.streamConfigType;
        this.changed = this.streamConfigType.primaryValue != streamConfigType.primaryValue || this.streamConfigType.secondaryValue != streamConfigType.secondaryValue;
        this.streamConfigType = streamConfigType;
    }

    public boolean isStreamConfigType(STREAM_CONFIG_TYPE streamConfigType) {
        return this.streamConfigType == streamConfigType;
    }

    public boolean isStreamChanged() {
        return changed;
    }

    public STREAM_CONFIG_TYPE getLastStreamConfigType() {
        return lastStreamConfigType;
    }

    public SparseArray<String> getCapabilities() {
        return capabilityMap;
    }

    /**
     * Stores the given map itself, not a copy.
     */
    public void setCapabilities(SparseArray<String> capabilities) {
        this.capabilityMap = capabilities;
    }

    /**
     * A shallow clone: the copy shares capabilityMap with this object.
     */
    public StreamParam copy() {
        try {
            return (StreamParam) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public String toString() {
        return "StreamParam{" +
                "mStreamConfigType=" + streamConfigType +
                ", mLastStreamConfigType=" + lastStreamConfigType +
                ", mCapability='" + capability + '\'' +
                '}';
    }
}

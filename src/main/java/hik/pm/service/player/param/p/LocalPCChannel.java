/*
 * Adds a local index, default -1, to BasePCChannel; getChannelType returns that index, not the
 * base stream type.
 */
package hik.pm.service.player.param.p;

public class LocalPCChannel extends BasePCChannel {
    private int localIndex = -1;

    public LocalPCChannel(int localIndex, int mIndex, int mType) {
        super(mIndex, mType);
        this.localIndex = localIndex;
    }


    public int getChannelType() {
        return localIndex;
    }
}

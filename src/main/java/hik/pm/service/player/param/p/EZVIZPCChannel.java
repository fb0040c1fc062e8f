/*
 * Adds a boolean flag to BasePCChannel, false by default; setCustom writes it and
 * isDeviceSerialPlayer reads it back.
 */
package hik.pm.service.player.param.p;

public class EZVIZPCChannel extends BasePCChannel {
    private boolean flag;
    private String serialNo = null;

    public EZVIZPCChannel(int mIndex, int mType) {
        super(mIndex, mType);
    }

    public boolean isDeviceSerialPlayer() {
        return flag;
    }

    public void setCustom(boolean flag) {
        this.flag = flag;
    }
}

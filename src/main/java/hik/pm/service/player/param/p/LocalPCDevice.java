/*
 * Adds an integer id, default -1, to BasePCDevice; getUserId returns it, while enabled and address
 * go to the base.
 */
package hik.pm.service.player.param.p;

public class LocalPCDevice extends BasePCDevice {
    private int localId = -1;

    public LocalPCDevice(int localId, boolean enabled, String address) {
        super(enabled, address);
        this.localId = localId;
    }

    public int getUserId() {
        return localId;
    }
}

/*
 * Holds a lock's door state and an extra status value, both taken from a 4-byte status frame by
 * parseLockStatus.
 */
package hik.pm.business.smartlock.ble.blelock.entity;

/***
 * 蓝牙门锁状态
 */
public class BluetoothLockStatus {
    /**
     * Ordinal order is the wire code: parseLockStatus maps byte 0 directly, so 1 gives OPEN and 5
     * gives ALWAYSOPEN. Reordering constants changes decoding.
     */
    public enum DoorStatus {
        UNSUPPORTED,
        OPEN,
        CLOSED,
        CLOSEDBUTUNLOCKED,
        DOUBLELOCK,
        ALWAYSOPEN
    }

    private DoorStatus doorStatus;
    private int extraStatus;

    public DoorStatus getDoorStatus() {
        return doorStatus;
    }

    public void setDoorStatus(DoorStatus doorStatus) {
        this.doorStatus = doorStatus;
    }

    public int getExtraStatus() {
        return extraStatus;
    }

    public void setExtraStatus(int extraStatus) {
        this.extraStatus = extraStatus;
    }


}

/*
 * Holds a silent-period setting decoded by parseSilentConfig: an on/off flag, the weekdays it
 * covers as 1-based positions, and start and end values kept as raw 4-byte ints.
 */
package hik.pm.business.smartlock.ble.blelock.entity;

import java.util.List;

public class BluetoothLockSilentConfig {

    //开关
    private boolean enabled;

    /**
     * 1-based positions of the set bits in the day byte, e.g. [1, 5].
     */
    private List<Integer> weekdays;

    private int startTime;
    private int endTime;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setWeekdays(List<Integer> weekdays) {
        this.weekdays = weekdays;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }
}

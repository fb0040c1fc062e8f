/*
 * Remembers the last PTZ movement and preset, with -1 and null meaning unset. Only presetIndex has
 * a setter; speed and status change only through reset here.
 */
package hik.pm.widget.augustus.window.display.param;

import hik.pm.widget.augustus.window.display.enums.PTZ_STATUS_TYPE;

public class PTZParam {
    private int speed = -1;
    private PTZ_STATUS_TYPE status = null;
    private int presetIndex = -1;

    public int getSpeed() {
        return speed;
    }

    public PTZ_STATUS_TYPE getStatus() {
        return status;
    }

    public int getPresetIndex() {
        return presetIndex;
    }

    public void setPresetIndex(int presetIndex) {
        this.presetIndex = presetIndex;
    }

    /**
     * 重置信息
     */
    public void reset() {
        speed = -1;
        status = null;
        presetIndex = -1;
    }
}

/*
 * Collects motion detection and cover alarm settings as six integers: motion sensitivity and
 * enabled flag, plus cover alarm mode, duration, level and the interval between two cover alarms.
 * Only setters are present, so values go in through them but no shown method reads them back.
 */
package hik.pm.business.alarmhost.model.entity;

public class Motion_Hide_Alarm_Box {
    /**
     * motion detection sensitivity.
     */
    private int motionSensitivity;
    /**
     * cover alarm mode.
     */
    private int hideAlarmMode;
    /**
     * motion detection enabled flag.
     */
    private int motionEnabled;
    /**
     * cover alarm duration.
     */
    private int hideDuration;
    /**
     * cover sensitivity.
     */
    private int hideLevel;
    /**
     * interval of two cover alarms.
     */
    private int hideInterval;


    /**
     * No-argument constructor; every field starts at 0.
     */
    public Motion_Hide_Alarm_Box() {
    }

    public void setMotionEnabled(int motionEnabled) {
        this.motionEnabled = motionEnabled;
    }

    public void setHideDuration(int hideDuration) {
        this.hideDuration = hideDuration;
    }

    public void setHideLevel(int hideLevel) {
        this.hideLevel = hideLevel;
    }

    public void setHideInterval(int hideInterval) {
        this.hideInterval = hideInterval;
    }

    public void setMotionSensitivity(int motionSensitivity) {
        this.motionSensitivity = motionSensitivity;
    }

    public void setHideAlarmMode(int hideAlarmMode) {
        this.hideAlarmMode = hideAlarmMode;
    }
}

package hik.pm.widget.augustus.window.display.enums;

/**
 * Shared by the PTZ status and control callbacks; constants carry no numeric code.
 */
public enum PTZ_STATUS_TYPE {
    AUTO,
    UP,
    DOWN,
    LEFT,
    RIGHT,
    LEFT_UP,
    DOWN_LEFT,
    UP_RIGHT,
    RIGHT_DOWN,
    /**
     * Focal length control, iris, fill light, wiper, preset point
     */
    ZOOM_IN,
    ZOOM_OUT,

    FOCUS_NEAR,
    FOCUS_FAR,

    IRIS_UP,
    IRIS_DOWN,

    LIGHT_POWER,
    WIPER_POWER,
    FAN_POWER,
    HEATER_POWER,

    SET_PRESET,
    CLE_PRESET,
    GOTO_PRESET
}

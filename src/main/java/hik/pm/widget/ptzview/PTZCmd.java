package hik.pm.widget.ptzview;

/**
 * PTZ 的命令
 */

public enum PTZCmd {
    UP,
    DOWN,
    LEFT,
    RIGHT,

    //zoom
    ZOOM_IN,
    ZOOM_OUT,

    /**
     * PTZContainer never sends this; its zoom buttons signal release through the stop flag.
     */
    STOP
}

/*
 * Three kinds of icon a window displays, recording, speaking and enlarge, with no attached values.
 */
package hik.pm.widget.augustus.window.display.enums;

public enum WINDOW_DISPLAY_ICON_TYPE {
    RECORDING_ICON,
    SPEAKING_ICON,
    ENLARGE_ICON
}

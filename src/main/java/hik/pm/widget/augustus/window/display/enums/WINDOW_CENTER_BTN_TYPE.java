/*
 * Choices for the window's center button, including NONE, with no attached values.
 */
package hik.pm.widget.augustus.window.display.enums;

public enum WINDOW_CENTER_BTN_TYPE {

    NONE,
    ADD,
    REFRESH,
    PLAY,
    PAUSE
}

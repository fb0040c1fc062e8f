/*
 * Three window event kinds, ZOOM, NORMAL and NONE, with no attached values.
 */
package hik.pm.widget.augustus.window.display.enums;

public enum WINDOW_EVENT_TYPE {

    ZOOM,
    NORMAL,
    NONE,
}

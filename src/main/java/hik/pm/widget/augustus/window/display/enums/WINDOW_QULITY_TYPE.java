/*
 * Four window quality levels, FLUENT through SUPER_QUALITY, with no codes attached; ordinal
 * follows that order.
 */
package hik.pm.widget.augustus.window.display.enums;

public enum WINDOW_QULITY_TYPE {
    FLUENT,
    CLEAR,
    HIGH_QUALITY,
    SUPER_QUALITY
}

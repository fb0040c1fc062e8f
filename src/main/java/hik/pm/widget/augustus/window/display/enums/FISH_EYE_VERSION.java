/*
 * A two-constant enum naming fish-eye versions V_2 and V_3, with no attached values.
 */
package hik.pm.widget.augustus.window.display.enums;

public enum FISH_EYE_VERSION {
    V_2,
    V_3
}

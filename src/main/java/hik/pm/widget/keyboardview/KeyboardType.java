/*
 * Keyboard layouts that NewCustomKeyboard switches between, each loaded from its own key XML.
 */
package hik.pm.widget.keyboardview;

public enum  KeyboardType {
    INPUTTYPE_NUM_POINT,
    INPUTTYPE_NUM_ABC,
    INPUTTYPE_ABC,
    INPUTTYPE_SYMBOL
}

/*
 * Holds one selectable alarm delay in seconds: 30, 40, 50 and 60 are the presets, and any other
 * value, including the default 0, marks the custom entry.
 */
package hik.pm.business.visualintercom.ui.defenceArea;

public class DelayTimeItem {

    private int value = 0;

    public DelayTimeItem() {
    }

    public DelayTimeItem(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    /**
     * Anything other than the preset 30/40/50/60 second values counts as custom.
     */
    public boolean isCustom() {
        return value != 30 && value != 40 && value != 50 && value != 60;
    }

    /**
     * Same rule as isCustom, applied to a raw seconds value.
     */
    public static boolean isCustomValue(int value) {
        return value != 30 && value != 40 && value != 50 && value != 60;
    }


}

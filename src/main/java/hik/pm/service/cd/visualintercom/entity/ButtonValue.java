/*
 * A bean of one adjustable button's numeric setting, with getters and setters only; nothing here
 * ties curValue or presetValue to the min..max range or to the excluded values.
 */
package hik.pm.service.cd.visualintercom.entity;

import java.util.List;

/**
 * The value of an adjustable button: its range, current and preset value, what it sets
 * ("property", e.g. "temperature") and the values it excludes.
 */
public class ButtonValue {
    /**
     * The bounds are plain ints, so a range that was never filled reads as 0..0.
     */
    private int min;
    private int max;
    private int curValue;
    private int presetValue;
    private String property;
    /**
     * Stays null until set, unlike the int fields, which start at 0.
     */
    private List<Integer> excludes;

    public int getMin() {
        return min;
    }

    public void setMin(int min) {
        this.min = min;
    }

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        this.max = max;
    }

    public int getCurValue() {
        return curValue;
    }

    public void setCurValue(int curValue) {
        this.curValue = curValue;
    }

    public int getPresetValue() {
        return presetValue;
    }

    public void setPresetValue(int presetValue) {
        this.presetValue = presetValue;
    }

    public String getProperty() {
        return property;
    }

    public void setProperty(String property) {
        this.property = property;
    }

    public List<Integer> getExcludes() {
        return excludes;
    }

    public void setExcludes(List<Integer> excludes) {
        this.excludes = excludes;
    }
}

/*
 * Holds a card reader's id range, name length range and buzzer switch as plain values. Nothing
 * checks that a minimum is not above its maximum, and values that were never set read as 0 or
 * false.
 */
package hik.pm.service.coredata.alarmhost.entity;

public class CardReaderCap {
    private int idMin;
    private int idMax;
    private int nameMinLen;
    private int nameMaxLen;
    private boolean buzzerEnabled;

    public int getIdMin() {
        return idMin;
    }

    public void setIdMin(int idMin) {
        this.idMin = idMin;
    }

    public int getIdMax() {
        return idMax;
    }

    public void setIdMax(int idMax) {
        this.idMax = idMax;
    }

    public int getNameMinLen() {
        return nameMinLen;
    }

    public void setNameMinLen(int nameMinLen) {
        this.nameMinLen = nameMinLen;
    }

    public int getNameMaxLen() {
        return nameMaxLen;
    }

    public void setNameMaxLen(int nameMaxLen) {
        this.nameMaxLen = nameMaxLen;
    }

    public boolean isBuzzerEnabled() {
        return buzzerEnabled;
    }

    public void setBuzzerEnabled(boolean buzzerEnabled) {
        this.buzzerEnabled = buzzerEnabled;
    }
}

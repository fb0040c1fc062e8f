/*
 * Holds a keypad's capability values: an id range and a name-length range as plain ints, plus
 * flags for keypad features and operations. Each value is set and read through a matching
 * accessor, and nothing here checks one value against another.
 */
package hik.pm.service.coredata.alarmhost.entity;

public class KeypadCap {
    /**
     * Lower and upper id limits are stored as given; nothing here checks that idMin is not above
     * idMax.
     */
    private int idMin;
    private int idMax;
    private int nameMinLen;
    private int nameMaxLen;
    /**
     * These three flags share names with fields in Keypad, but no code here links the two classes.
     */
    private boolean buzzerEnabled;
    private boolean swipingCardEnabled;
    private boolean armByKeyEnabled;
    /**
     * The accessors are isSupportAdd and setSupportAdd, so bean tools see this property as
     * supportAdd.
     */
    private boolean isSupportAdd;
    private boolean ledCfgEnabled;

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

    public boolean isSwipingCardEnabled() {
        return swipingCardEnabled;
    }

    public void setSwipingCardEnabled(boolean swipingCardEnabled) {
        this.swipingCardEnabled = swipingCardEnabled;
    }

    public boolean isArmByKeyEnabled() {
        return armByKeyEnabled;
    }

    public void setArmByKeyEnabled(boolean armByKeyEnabled) {
        this.armByKeyEnabled = armByKeyEnabled;
    }

    public boolean isSupportAdd() {
        return isSupportAdd;
    }

    public void setSupportAdd(boolean supportAdd) {
        isSupportAdd = supportAdd;
    }

    public boolean isLedCfgEnabled() {
        return ledCfgEnabled;
    }

    public void setLedCfgEnabled(boolean ledCfgEnabled) {
        this.ledCfgEnabled = ledCfgEnabled;
    }
}

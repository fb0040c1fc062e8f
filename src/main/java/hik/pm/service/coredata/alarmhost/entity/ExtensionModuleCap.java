/*
 * Holds an extension module's id range and name length range as plain ints. Nothing enforces that
 * a minimum is not above its maximum, and unset values read as 0.
 */
package hik.pm.service.coredata.alarmhost.entity;

/**
 * 扩展器能力
 */

public class ExtensionModuleCap {
    private int idMin;
    private int idMax;
    /**
     * Name length bounds, paired like the id bounds and just as unchecked.
     */
    private int nameLengthMin;
    private int nameLengthMax;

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

    public int getNameLengthMin() {
        return nameLengthMin;
    }

    public void setNameLengthMin(int nameLengthMin) {
        this.nameLengthMin = nameLengthMin;
    }

    public int getNameLengthMax() {
        return nameLengthMax;
    }

    public void setNameLengthMax(int nameLengthMax) {
        this.nameLengthMax = nameLengthMax;
    }
}

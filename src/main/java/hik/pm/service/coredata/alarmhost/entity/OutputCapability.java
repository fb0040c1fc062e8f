/*
 * A getter/setter bean of one hub model's output limits with no behaviour of its own. No code here
 * checks min <= max for any range or relates the duration bounds to durationEnable. Every int
 * starts at 0, every flag at false and every string at null, so an unfilled instance reads as
 * supporting nothing.
 */
package hik.pm.service.coredata.alarmhost.entity;

/**
 * Output (relay) capability of a hub model (id and name ranges, linkage, duration), kept in
 * Realm by serial and firmware version.
 */
public class OutputCapability {
    /**
     * serialNo and version are the two string fields that say which device the limits belong to;
     * both stay null until set.
     */
    private String serialNo;
    private String version;
    /**
     * The id and name bounds are plain ints, so a range that was never filled reads as 0..0.
     */
    private int idMin;
    private int idMax;
    private int nameMin;
    private int nameMax;
    /**
     * Kept as one raw string; its format is not parsed or checked here.
     */
    private String linkage;
    /**
     * The duration bounds sit beside the durationEnable flag, but nothing here makes reading them
     * depend on that flag.
     */
    private int durationMin;
    private int durationMax;
    private boolean durationEnable;
    /**
     * Primitive flags, so a capability that is missing from the source reads as false, not as
     * unknown.
     */
    private boolean supportMinorType;
    private boolean supportRelateSys;

    public String getSerialNo() {
        return serialNo;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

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

    public int getNameMin() {
        return nameMin;
    }

    public void setNameMin(int nameMin) {
        this.nameMin = nameMin;
    }

    public int getNameMax() {
        return nameMax;
    }

    public void setNameMax(int nameMax) {
        this.nameMax = nameMax;
    }

    public String getLinkage() {
        return linkage;
    }

    public void setLinkage(String linkage) {
        this.linkage = linkage;
    }

    public int getDurationMin() {
        return durationMin;
    }

    public void setDurationMin(int durationMin) {
        this.durationMin = durationMin;
    }

    public int getDurationMax() {
        return durationMax;
    }

    public void setDurationMax(int durationMax) {
        this.durationMax = durationMax;
    }

    public boolean isDurationEnable() {
        return durationEnable;
    }

    public void setDurationEnable(boolean durationEnable) {
        this.durationEnable = durationEnable;
    }

    public boolean isSupportMinorType() {
        return supportMinorType;
    }

    public void setSupportMinorType(boolean supportMinorType) {
        this.supportMinorType = supportMinorType;
    }

    public boolean isSupportRelateSys() {
        return supportRelateSys;
    }

    public void setSupportRelateSys(boolean supportRelateSys) {
        this.supportRelateSys = supportRelateSys;
    }
}

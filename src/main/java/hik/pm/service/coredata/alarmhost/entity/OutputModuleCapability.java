/*
 * A bean of output-module limits with getters and setters only; the ints start at 0 and the
 * strings at null, so an unfilled instance reports every range as 0..0.
 */
package hik.pm.service.coredata.alarmhost.entity;

/**
 * Output-module capability of a hub model (id, name and seq ranges, add method), kept in Realm
 * by serial and firmware version.
 */
public class OutputModuleCapability {
    /**
     * These two string fields are null until set; nothing here requires them to be non-null.
     */
    private String serialNo;
    private String version;
    private int idMin;
    private int idMax;
    private int nameMin;
    private int nameMax;
    /**
     * A third range beside id and name; as with the others, nothing enforces seqMin <= seqMax.
     */
    private int seqMin;
    private int seqMax;
    /**
     * Kept as a raw string and not interpreted here.
     */
    private String method;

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

    public int getSeqMin() {
        return seqMin;
    }

    public void setSeqMin(int seqMin) {
        this.seqMin = seqMin;
    }

    public int getSeqMax() {
        return seqMax;
    }

    public void setSeqMax(int seqMax) {
        this.seqMax = seqMax;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }
}

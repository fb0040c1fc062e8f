/*
 * Holds one set of zone capability limits as plain mutable properties: paired minimum and maximum
 * integers for zone name, subsystem number, two timeouts and detector sequence, three on/off
 * flags, and several values kept as raw strings. Nothing here parses or checks data. Callers fill
 * the object through the setters and read it back through the getters, so keeping each min no
 * greater than its max is up to whoever sets them.
 */
package hik.pm.business.isapialarmhost.model.entity;

public class ZoneCapability {
    /**
     * Like every String field in this class, this stays null until its setter is called.
     */
    private String serialNo;
    /**
     * Each Min/Max int pair starts at 0 and is stored exactly as given, so the class accepts any
     * pair of values without comparing them.
     */
    private int zoneNameMin;
    private int zoneNameMax;
    /**
     * Held as a single String; no splitting, trimming or validation happens in this class.
     */
    private String zoneType;
    private String detectorType;
    private int subSystemNoMin;
    private int subSystemNoMax;
    private String delayTime;
    /**
     * The three boolean flags default to false until set.
     */
    private boolean stayAwayEnabled;
    private boolean chimeEnabled;
    private boolean silentEnabled;
    /**
     * Two separate timeout ranges are kept, limitTimeout and timeOut, and no setter ties one to
     * the other.
     */
    private int limitTimeoutMin;
    private int limitTimeoutMax;
    private int timeOutMin;
    private int timeOutMax;
    /**
     * detectorSeqCfg sits beside the int range detectorSeqMin/detectorSeqMax, but the class never
     * relates the String to that range.
     */
    private String detectorSeqCfg;
    private int detectorSeqMin;
    private int detectorSeqMax;
    /**
     * timeoutLimit and supportProperty are stored verbatim, like the other String fields.
     */
    private String timeoutLimit;
    private String supportProperty;


    public String getSerialNo() {
        return serialNo;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public int getZoneNameMin() {
        return zoneNameMin;
    }

    public void setZoneNameMin(int zoneNameMin) {
        this.zoneNameMin = zoneNameMin;
    }

    public int getZoneNameMax() {
        return zoneNameMax;
    }

    public void setZoneNameMax(int zoneNameMax) {
        this.zoneNameMax = zoneNameMax;
    }

    public String getZoneType() {
        return zoneType;
    }

    public void setZoneType(String zoneType) {
        this.zoneType = zoneType;
    }

    public String getDetectorType() {
        return detectorType;
    }

    public void setDetectorType(String detectorType) {
        this.detectorType = detectorType;
    }

    public int getSubSystemNoMin() {
        return subSystemNoMin;
    }

    public void setSubSystemNoMin(int subSystemNoMin) {
        this.subSystemNoMin = subSystemNoMin;
    }

    public int getSubSystemNoMax() {
        return subSystemNoMax;
    }

    public void setSubSystemNoMax(int subSystemNoMax) {
        this.subSystemNoMax = subSystemNoMax;
    }

    public String getDelayTime() {
        return delayTime;
    }

    public void setDelayTime(String delayTime) {
        this.delayTime = delayTime;
    }

    public boolean isStayAwayEnabled() {
        return stayAwayEnabled;
    }

    public void setStayAwayEnabled(boolean stayAwayEnabled) {
        this.stayAwayEnabled = stayAwayEnabled;
    }

    public boolean isChimeEnabled() {
        return chimeEnabled;
    }

    public void setChimeEnabled(boolean chimeEnabled) {
        this.chimeEnabled = chimeEnabled;
    }

    public boolean isSilentEnabled() {
        return silentEnabled;
    }

    public void setSilentEnabled(boolean silentEnabled) {
        this.silentEnabled = silentEnabled;
    }

    public int getLimitTimeoutMin() {
        return limitTimeoutMin;
    }

    public void setLimitTimeoutMin(int limitTimeoutMin) {
        this.limitTimeoutMin = limitTimeoutMin;
    }

    public int getLimitTimeoutMax() {
        return limitTimeoutMax;
    }

    public void setLimitTimeoutMax(int limitTimeoutMax) {
        this.limitTimeoutMax = limitTimeoutMax;
    }

    public int getTimeOutMin() {
        return timeOutMin;
    }

    public void setTimeOutMin(int timeOutMin) {
        this.timeOutMin = timeOutMin;
    }

    public int getTimeOutMax() {
        return timeOutMax;
    }

    public void setTimeOutMax(int timeOutMax) {
        this.timeOutMax = timeOutMax;
    }

    public String getDetectorSeqCfg() {
        return detectorSeqCfg;
    }

    public void setDetectorSeqCfg(String detectorSeqCfg) {
        this.detectorSeqCfg = detectorSeqCfg;
    }

    public int getDetectorSeqMin() {
        return detectorSeqMin;
    }

    public void setDetectorSeqMin(int detectorSeqMin) {
        this.detectorSeqMin = detectorSeqMin;
    }

    public int getDetectorSeqMax() {
        return detectorSeqMax;
    }

    public void setDetectorSeqMax(int detectorSeqMax) {
        this.detectorSeqMax = detectorSeqMax;
    }

    public String getTimeoutLimit() {
        return timeoutLimit;
    }

    public void setTimeoutLimit(String timeoutLimit) {
        this.timeoutLimit = timeoutLimit;
    }

    public String getSupportProperty() {
        return supportProperty;
    }

    public void setSupportProperty(String supportProperty) {
        this.supportProperty = supportProperty;
    }

}

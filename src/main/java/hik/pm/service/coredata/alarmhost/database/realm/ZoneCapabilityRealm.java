/*
 * Stores one alarm host's zone capability limits as a Realm database row, one row per device
 * serial number. Numeric limits are kept as min/max int pairs and on/off abilities as booleans.
 * List-like or free-form abilities are raw strings that this class never parses. Once Realm
 * manages an instance, the getters and setters read and write the stored row, so the setters then
 * need an open write transaction on the thread that owns the Realm.
 */
package hik.pm.service.coredata.alarmhost.database.realm;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;
import io.realm.annotations.Required;

@RealmClass
public class ZoneCapabilityRealm extends RealmObject {
    @Required
    @PrimaryKey
    private String serialNo;
    /**
     * Zone name bound pair. Nothing here checks that min is not above max, and a pair that was
     * never set reads as 0 and 0.
     */
    private int zoneNameMin;
    private int zoneNameMax;
    /**
     * Zone and detector types are kept as raw strings and may be null; callers decide how to split
     * or match them.
     */
    private String zoneType;
    private String detectorType;
    /**
     * Subsystem number bounds, stored as given with no range check.
     */
    private int subSystemNoMin;
    private int subSystemNoMax;
    /**
     * Kept as a String rather than a number, so any caller that needs a delay value must parse it
     * itself.
     */
    private String delayTime;
    /**
     * The three flags default to false on a new object, which reads as "not supported" until a
     * setter runs.
     */
    private boolean stayAwayEnabled;
    private boolean chimeEnabled;
    private boolean silentEnabled;
    /**
     * Two separate timeout ranges are kept: this pair and the limit-timeout pair below are never
     * derived from each other.
     */
    private int timeOutMin;
    private int timeOutMax;
    private int limitTimeoutMin;
    private int limitTimeoutMax;
    /**
     * String setting that comes with its own numeric bounds in the next two fields.
     */
    private String detectorSeqCfg;
    private int detectorSeqMin;
    private int detectorSeqMax;
    /**
     * Raw string of supported properties, stored as it arrives and never parsed here.
     */
    private String supportProperty;
    private String supportDoubleZoneNos;  //能支持双防区报警的防区编号

    public String getSerialNo() {
        return serialNo;
    }

    /**
     * On a managed object this setter is the primary-key change that Realm refuses; use it only
     * before the object is first stored.
     */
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

    public String getSupportProperty() {
        return supportProperty;
    }

    public void setSupportProperty(String supportProperty) {
        this.supportProperty = supportProperty;
    }

    public String getSupportDoubleZoneNos() {
        return supportDoubleZoneNos;
    }

    public void setSupportDoubleZoneNos(String supportDoubleZoneNos) {
        this.supportDoubleZoneNos = supportDoubleZoneNos;
    }
}

/*
 * Holds one detector zone's settings for the smart home screens: id, type, defence status, alarm
 * type, wiring, sequence, name, and entry and exit delays. DetectorModelConverter fills it from a
 * Zone and turns it back into one. Its interface is plain getters and setters.
 */
package hik.pm.business.visualintercom.presenter.main.smarthome;

import hik.pm.service.coredata.detector.DetectorType;

public class DetectorViewModel {
    /**
     * Stays -1 until setId is called, and getDetectorById in IndoorViewModel compares against this
     * value directly.
     */
    private int id = -1;
    /**
     * Defaults to OTHER, but toViewModel overwrites it with the Zone's value.
     */
    private DetectorType detectorType = DetectorType.OTHER;
    private boolean supportCfgDetectorType = false;
    private int[] defenceFlags = {0, 0, 0, 0};
    private int defenceStatus = 1;

    /**
     * Has no default, so it is null until setAlarmType is called.
     */
    private DetectorType.ALARM_TYPE alarmType;
    /**
     * Both delays start at 30, and setInDelay and setOutDelay store any int as given.
     */
    private int inDelay = 30;
    private int inDelayLimit = 60;

    private int outDelay = 30;
    private int outDelayLimit = 60;

    /**
     * Holds Zone.isWired() when filled by DetectorModelConverter.
     */
    private boolean wired;
    private String detectorSeq;
    private String zoneName;
    private String description = null;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public DetectorType getDetectorType() {
        return detectorType;
    }

    public void setDetectorType(DetectorType detectorType) {
        this.detectorType = detectorType;
    }

    public boolean isSupportCfgDetectorType() {
        return supportCfgDetectorType;
    }

    public void setSupportCfgDetectorType(boolean supportCfgDetectorType) {
        this.supportCfgDetectorType = supportCfgDetectorType;
    }

    public int getDefenceStatus() {
        return defenceStatus;
    }

    public void setDefenceStatus(int defenceStatus) {
        this.defenceStatus = defenceStatus;
    }

    public DetectorType.ALARM_TYPE getAlarmType() {
        return alarmType;
    }

    public void setAlarmType(DetectorType.ALARM_TYPE alarmType) {
        this.alarmType = alarmType;
    }

    public int getInDelay() {
        return inDelay;
    }

    public void setInDelay(int inDelay) {
        this.inDelay = inDelay;
    }

    public int getOutDelay() {
        return outDelay;
    }

    public void setOutDelay(int outDelay) {
        this.outDelay = outDelay;
    }

    public boolean isWired() {
        return wired;
    }

    public void setWired(boolean wired) {
        this.wired = wired;
    }


    public String getDetectorSeq() {
        return detectorSeq;
    }

    public void setDetectorSeq(String detectorSeq) {
        this.detectorSeq = detectorSeq;
    }

    public void setZoneName(String zoneName) {
        this.zoneName = zoneName;
    }

    public String getZoneName() {
        return zoneName;
    }
}

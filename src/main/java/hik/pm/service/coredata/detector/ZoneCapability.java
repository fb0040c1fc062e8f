/*
 * Holds the limits and flags that describe what a zone accepts, such as the allowed ranges for
 * name length, subsystem number, timeouts, detector sequence and zone id, plus type strings and
 * feature switches. Values arrive only through the setters, and the getters return them unchanged.
 * No setter checks its input, and none checks a min against its max. Each int range defaults to 0
 * to 0, and each String field defaults to null, until it is set.
 */
package hik.pm.service.coredata.detector;

import java.util.ArrayList;
import java.util.List;

/**
 * 区域能力
 *
 */
public class ZoneCapability {
    /**
     * The field keeps the "is" prefix, but its accessors are isSptAddDetector/setSptAddDetector,
     * so bean-style tools see a property named sptAddDetector, not isSptAddDetector.
     */
    private boolean isSptAddDetector;
    private String serialNo;

    //名称最小长度
    private int zoneNameMin;

    //名称最大长度
    private int zoneNameMax;

    //防区类型
    private String zoneType;

    //探测器类型
    private String detectorType;

    /**
     * Lower bound of the subsystem-number range, paired with subSystemNoMax; nothing keeps min <=
     * max.
     */
    private int subSystemNoMin;

    private int subSystemNoMax;

    /**
     * Kept as raw text and never parsed here, so any format check belongs to the caller.
     */
    private String delayTime;

    private boolean stayAwayEnabled;

    private boolean chimeEnabled;

    private boolean silentEnabled;

    /**
     * Bound pair separate from timeOutMin/timeOutMax; the two pairs are stored independently and
     * never compared.
     */
    private int limitTimeoutMin;

    private int limitTimeoutMax;

    private int timeOutMin;

    private int timeOutMax;

    //探测器布撤防乱序
    private String detectorSeqCfg;

    //探测器布撤防顺序范围最小值
    private int detectorSeqMin;

    //探测器布撤防顺序范围最大值
    private int detectorSeqMax;

    //防区超时上报时间
    private String timeoutLimit;

    /**
     * Opaque text that this class only stores and returns.
     */
    private String supportProperty;

    //双防区编号
    private List<Integer> supportDoubleZoneNos = new ArrayList<>();

    //防区最小值
    private int zoneIdMin;

    //防区最大值
    private int zoneIdMax;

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

    /**
     * Returns the stored list itself, not a copy, so changes made by the caller show up in this
     * object.
     */
    public List<Integer> getSupportDoubleZoneNos() {
        return supportDoubleZoneNos;
    }

    /**
     * Stores the caller's list by reference; passing null replaces the default empty list with
     * null.
     */
    public void setSupportDoubleZoneNos(List<Integer> supportDoubleZoneNos) {
        this.supportDoubleZoneNos = supportDoubleZoneNos;
    }

    public int getZoneIdMin() {
        return zoneIdMin;
    }

    public void setZoneIdMin(int zoneIdMin) {
        this.zoneIdMin = zoneIdMin;
    }

    public int getZoneIdMax() {
        return zoneIdMax;
    }

    public void setZoneIdMax(int zoneIdMax) {
        this.zoneIdMax = zoneIdMax;
    }

    /**
     * Paired with setSptAddDetector below; see the field note for the property name this exposes.
     */
    public boolean isSptAddDetector() {
        return isSptAddDetector;
    }

    public void setSptAddDetector(boolean sptAddDetector) {
        isSptAddDetector = sptAddDetector;
    }
}

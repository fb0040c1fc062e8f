/*
 * Stores one alarm host's wired zone capability limits as a Realm record keyed by the device
 * serial number. It holds ranges for zone name length, subsystem numbers, timeout periods, limited
 * delay periods and detector sequence numbers. It also holds enable flags and several option lists
 * kept as raw strings. Other code fills it through the setters and reads it back through the
 * getters. On a managed instance, each of these calls goes to the database, and setters need an
 * active write transaction.
 */
package hik.pm.service.coredata.alarmhost.database.realm;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;
import io.realm.annotations.Required;

@RealmClass
public class WiredZoneCapabilityRealm extends RealmObject {
    
    /**
     * Primary key and required, so each device serial maps to at most one wired zone capability
     * row and a null serial is rejected. Saving again for the same serial needs an update-style
     * write.
     */
    @PrimaryKey
    @Required
    private String serialNo;
    //防区名称长度范围
    private int zoneNameMin;
    /**
     * As in the other capability records, min and max are stored as given. Nothing checks that
     * zoneNameMin is no greater than zoneNameMax.
     */
    private int zoneNameMax;
    //防区类型
    private String zoneType;
    //探测器类型
    private String detectorType;
    //子系统关联范围
    private int subSystemNoMin;
    /**
     * The subsystem range bounds which subsystem numbers a zone may be linked to, as noted in the
     * comment above. The bounds are not validated here.
     */
    private int subSystemNoMax;
    //延时时间选项
    private String delayTime;
    //留守/外出布防使能
    private boolean stayAwayEnabled;
    /**
     * Stored and read back like the other enable flags, with no dependency on them in this class.
     */
    private boolean chimeEnabled;
    //静音使能
    private boolean silentEnabled;
    //超时报警:周期时长选项
    private int timeOutMin;
    private int timeOutMax;
    //有限延时:周期时长选项
    private int limitTimeoutMin;
    /**
     * This range is separate from timeOutMin and timeOutMax, so the two period settings can have
     * different bounds.
     */
    private int limitTimeoutMax;
    //探测器序列号配置
    private String detectorSeqCfg;
    //探测器序列号范围
    private int detectorSeqMin;
    private int detectorSeqMax;
    //支持的防区属性
    private String supportProperty;
    //支持的双鉴防区号组
    private String supportDoubleZoneNos;
    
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

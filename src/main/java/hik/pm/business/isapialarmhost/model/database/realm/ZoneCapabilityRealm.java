/*
 * Stores one zone's capability and configuration values as a Realm model class keyed by the string
 * zoneId. Every other field is a plain column that passes unchanged through its getter and setter.
 * Ints start at 0, booleans at false and strings at null until set, and nothing checks ranges or
 * links between fields. channelNo, subSystemNo, linkedAreaNo and linkedOutputNo are stored as bare
 * numbers, not as Realm links to other objects, so they stay correct only as far as the caller
 * keeps them in step with other records.
 */
package hik.pm.business.isapialarmhost.model.database.realm;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;
import io.realm.annotations.Required;

/**
 * 防区能力Realm对象
 * 
 * 存储防区的能力信息和配置参数。
 */
@RealmClass
public class ZoneCapabilityRealm extends RealmObject {

    /**
     * Required primary key: Realm refuses a null zoneId, and each id names one stored row. The id
     * cannot be changed once the object is managed, so set it before the object is first stored.
     */
    @PrimaryKey
    @Required
    private String zoneId;
    
    /** 防区类型代码 */
    private int zoneTypeCode;
    
    /** 防区等级 */
    private int zoneLevel;
    
    /** 防区标签 */
    private String zoneLabel;
    
    /** 防区描述 */
    private String zoneDescription;
    
    /** 延时时间 */
    private int delayTime;
    
    /** 响应时间 */
    private int responseTime;
    
    /** 探测器型号 */
    private String detectorModel;
    
    /** 是否允许旁路 */
    private boolean bypassEnabled;
    
    /** 是否允许防拆 */
    private boolean tamperEnabled;
    
    /** 是否允许蜂鸣 */
    private boolean chimeEnabled;
    
    /** 通道号 */
    private int channelNo;
    
    /** 子系统号 */
    private int subSystemNo;
    
    /** 灵敏度等级 */
    private int sensitivityLevel;
    
    /** 电阻值 */
    private int resistance;
    
    /** 序列号 */
    private String serialNo;
    
    /** 关联区域号 */
    private int linkedAreaNo;
    
    /** 关联输出号 */
    private int linkedOutputNo;
    
    /** 固件版本 */
    private String firmwareVersion;

    /**
     * Public no-argument constructor that Realm needs to create instances when reading rows; keep
     * it when adding other constructors.
     */
    public ZoneCapabilityRealm() {}

    // Getters and Setters
    
    public String getZoneId() {
        return zoneId;
    }
    
    public void setZoneId(String zoneId) {
        this.zoneId = zoneId;
    }
    
    public int getZoneTypeCode() {
        return zoneTypeCode;
    }
    
    /**
     * The type code is stored as an int exactly as given, and this class attaches no meaning or
     * range to it.
     */
    public void setZoneTypeCode(int zoneTypeCode) {
        this.zoneTypeCode = zoneTypeCode;
    }
    
    public int getZoneLevel() {
        return zoneLevel;
    }
    
    public void setZoneLevel(int zoneLevel) {
        this.zoneLevel = zoneLevel;
    }
    
    public String getZoneLabel() {
        return zoneLabel;
    }
    
    public void setZoneLabel(String zoneLabel) {
        this.zoneLabel = zoneLabel;
    }
    
    public String getZoneDescription() {
        return zoneDescription;
    }
    
    public void setZoneDescription(String zoneDescription) {
        this.zoneDescription = zoneDescription;
    }
    
    public int getDelayTime() {
        return delayTime;
    }
    
    public void setDelayTime(int delayTime) {
        this.delayTime = delayTime;
    }
    
    public int getResponseTime() {
        return responseTime;
    }
    
    public void setResponseTime(int responseTime) {
        this.responseTime = responseTime;
    }
    
    public String getDetectorModel() {
        return detectorModel;
    }
    
    public void setDetectorModel(String detectorModel) {
        this.detectorModel = detectorModel;
    }
    
    /**
     * The three permission flags default to false, so a zone stored without setting them reads as
     * not allowing bypass, tamper or chime.
     */
    public boolean isBypassEnabled() {
        return bypassEnabled;
    }
    
    public void setBypassEnabled(boolean bypassEnabled) {
        this.bypassEnabled = bypassEnabled;
    }
    
    public boolean isTamperEnabled() {
        return tamperEnabled;
    }
    
    public void setTamperEnabled(boolean tamperEnabled) {
        this.tamperEnabled = tamperEnabled;
    }
    
    public boolean isChimeEnabled() {
        return chimeEnabled;
    }
    
    public void setChimeEnabled(boolean chimeEnabled) {
        this.chimeEnabled = chimeEnabled;
    }
    
    public int getChannelNo() {
        return channelNo;
    }
    
    public void setChannelNo(int channelNo) {
        this.channelNo = channelNo;
    }
    
    public int getSubSystemNo() {
        return subSystemNo;
    }
    
    public void setSubSystemNo(int subSystemNo) {
        this.subSystemNo = subSystemNo;
    }
    
    public int getSensitivityLevel() {
        return sensitivityLevel;
    }
    
    public void setSensitivityLevel(int sensitivityLevel) {
        this.sensitivityLevel = sensitivityLevel;
    }
    
    public int getResistance() {
        return resistance;
    }
    
    public void setResistance(int resistance) {
        this.resistance = resistance;
    }
    
    public String getSerialNo() {
        return serialNo;
    }
    
    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }
    
    public int getLinkedAreaNo() {
        return linkedAreaNo;
    }
    
    /**
     * linkedAreaNo and linkedOutputNo hold numbers only, and changing them does not update any
     * record they refer to.
     */
    public void setLinkedAreaNo(int linkedAreaNo) {
        this.linkedAreaNo = linkedAreaNo;
    }
    
    public int getLinkedOutputNo() {
        return linkedOutputNo;
    }
    
    public void setLinkedOutputNo(int linkedOutputNo) {
        this.linkedOutputNo = linkedOutputNo;
    }
    
    /**
     * firmwareVersion is a free string kept as given; it is not parsed or compared here.
     */
    public String getFirmwareVersion() {
        return firmwareVersion;
    }
    
    public void setFirmwareVersion(String firmwareVersion) {
        this.firmwareVersion = firmwareVersion;
    }
}

/*
 * Stores one alarm host's output capability limits as a Realm record keyed by the device serial
 * number. The limits are allowed output IDs, name lengths and output durations, plus three support
 * flags. The class only holds data. When an instance is managed by Realm, the getters and setters
 * read and write the database, so a setter on a stored object must run inside a write transaction.
 */
package hik.pm.service.coredata.alarmhost.database.realm;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

public class OutputCapabilityRealm extends RealmObject {
    
    @PrimaryKey
    @Required
    private String serialNo;
    
    /**
     * Free-form version text kept alongside the limits; nothing in this class compares or parses
     * it.
     */
    private String version;
    //输出ID
    private int idMin;
    /**
     * Each min/max pair is stored exactly as set and nothing here checks that min is no greater
     * than max. For example, idMin 1 and idMax 8 are kept as given, and so would be 8 and 1.
     */
    private int idMax;
    //输出名称长度 
    private int nameMin;
    private int nameMax;
    //联动
    private String linkage;
    //输出时间长度
    private int durationMin;
    private int durationMax;
    //输出时间使能
    private boolean durationEnable;
    //支持子类型
    private boolean supportMinorType;
    //支持关联子系统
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

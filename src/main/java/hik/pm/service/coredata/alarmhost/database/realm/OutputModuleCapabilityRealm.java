/*
 * Stores one alarm host's output module capability limits as a Realm record keyed by the device
 * serial number. The limits are the module ID range, name length range and extension bus sequence
 * range, plus the bus method string. Like the other capability records, it is a plain bean, and
 * setters on a managed copy need a Realm write transaction.
 */
package hik.pm.service.coredata.alarmhost.database.realm;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

public class OutputModuleCapabilityRealm extends RealmObject {
    
    /**
     * Primary key and non-null, so there is one row per device serial. Re-saving the same serial
     * must use an update-style write, or the insert fails.
     */
    @PrimaryKey
    @Required
    private String serialNo;
    
    private String version;
    //输出模块号序列号
    private int idMin;
    private int idMax;
    //输出模块名称
    private int nameMin;
    private int nameMax;
    //扩展总线的序列号
    private int seqMin;
    /**
     * The sequence bounds, like the other pairs, are stored as given without checking their order.
     */
    private int seqMax;
    //扩展总线的方式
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

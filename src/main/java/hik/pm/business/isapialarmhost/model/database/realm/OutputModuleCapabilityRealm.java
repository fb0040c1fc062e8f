/*
 * Stores one output module's capability data as a Realm model class keyed by the string moduleId.
 * Each field maps to its own column and passes through its getter and setter without checks, so
 * ints start at 0 and strings at null until set.
 */
package hik.pm.business.isapialarmhost.model.database.realm;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

/**
 * Realm object for output module capability information.
 */
public class OutputModuleCapabilityRealm extends RealmObject {
    
    /**
     * Required primary key: Realm refuses a null moduleId, rows with the same id are the same
     * record, and the id is fixed once the object is managed.
     */
    @PrimaryKey
    @Required
    private String moduleId;           // Primary key
    private String moduleName;         // Module name
    private int moduleType;            // Module type
    private int slotIndex;             // Slot index
    private int portCount;             // Number of ports available
    private int channelCount;          // Channel count
    /**
     * maxOutputs, portCount and channelCount are stored separately, and nothing here ties one to
     * another, so a record may hold a maxOutputs larger than portCount.
     */
    private int maxOutputs;            // Maximum number of outputs
    private int priority;              // Module priority
    private String description;        // Module description
    
    /**
     * Realm needs this public no-argument constructor to build instances when reading rows.
     */
    public OutputModuleCapabilityRealm() {
    }
    
    // Getters and Setters
    
    public String getModuleId() {
        return moduleId;
    }
    
    public void setModuleId(String moduleId) {
        this.moduleId = moduleId;
    }
    
    public String getModuleName() {
        return moduleName;
    }
    
    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }
    
    public int getModuleType() {
        return moduleType;
    }
    
    public void setModuleType(int moduleType) {
        this.moduleType = moduleType;
    }
    
    public int getSlotIndex() {
        return slotIndex;
    }
    
    public void setSlotIndex(int slotIndex) {
        this.slotIndex = slotIndex;
    }
    
    public int getPortCount() {
        return portCount;
    }
    
    public void setPortCount(int portCount) {
        this.portCount = portCount;
    }
    
    public int getChannelCount() {
        return channelCount;
    }
    
    public void setChannelCount(int channelCount) {
        this.channelCount = channelCount;
    }
    
    public int getMaxOutputs() {
        return maxOutputs;
    }
    
    public void setMaxOutputs(int maxOutputs) {
        this.maxOutputs = maxOutputs;
    }
    
    public int getPriority() {
        return priority;
    }
    
    public void setPriority(int priority) {
        this.priority = priority;
    }
    
    public String getDescription() {
        return description;
    }
    
    public void setDescription(String description) {
        this.description = description;
    }
}

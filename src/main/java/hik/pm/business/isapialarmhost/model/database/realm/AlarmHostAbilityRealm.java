/*
 * Holds one persisted record of an alarm host's capability limits and feature flags as a Realm
 * model class. abilityId is the string primary key, so a stored record is found and replaced by
 * that value. The other numeric and boolean fields are plain columns with no range checks, left at
 * 0 or false until set. Each getter and setter reads or writes one field directly, and on an
 * object managed by Realm those writes must happen inside a write transaction.
 */
package hik.pm.business.isapialarmhost.model.database.realm;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

/**
 * Realm object for alarm host capability information.
 */
public class AlarmHostAbilityRealm extends RealmObject {
    
    /**
     * Marked both primary key and required, so Realm rejects a null id. Objects with the same id
     * map to one stored row: creating a second object with an existing id fails, while
     * copy-or-update replaces the row.
     */
    @PrimaryKey
    @Required
    private String abilityId;          // Primary key
    private String abilityName;        // Ability name
    private int zoneCount;             // Number of zones
    private int outputCount;           // Number of outputs
    private int channelCount;          // Number of channels
    private int inputCount;            // Number of inputs
    /**
     * delayMin and delayMax are stored independently, and nothing here keeps delayMin at or below
     * delayMax, so a caller that treats them as a range must check the order itself.
     */
    private int delayMin;              // Minimum delay time
    private int delayMax;              // Maximum delay time
    private int timeoutSec;            // Timeout
    private int retryCount;            // Retry count
    private int sirenVolume;           // Siren volume level
    private int armMode;               // Arm mode capability
    private int bypassMode;            // Bypass mode capability
    private int pollInterval;          // Polling interval
    private int priority;              // Processing priority
    
    // Capability flags
    private boolean armSupported;      // Arming support
    private boolean bypassSupported;   // Bypass support
    private boolean chimeSupported;    // Chime support
    private boolean silentSupported;   // Silent mode support
    private boolean stayAwaySupported; // Stay away support
    
    /**
     * Realm needs a public no-argument constructor to create instances and proxies when reading
     * rows, so it must stay even if other constructors are added.
     */
    public AlarmHostAbilityRealm() {
    }
    
    // Getters and Setters
    
    public String getAbilityId() {
        return abilityId;
    }
    
    /**
     * Once the object is managed by Realm, changing the primary key through this setter throws, so
     * the id must be set before the object is first stored.
     */
    public void setAbilityId(String abilityId) {
        this.abilityId = abilityId;
    }
    
    public String getAbilityName() {
        return abilityName;
    }
    
    public void setAbilityName(String abilityName) {
        this.abilityName = abilityName;
    }
    
    public int getZoneCount() {
        return zoneCount;
    }
    
    public void setZoneCount(int zoneCount) {
        this.zoneCount = zoneCount;
    }
    
    public int getOutputCount() {
        return outputCount;
    }
    
    public void setOutputCount(int outputCount) {
        this.outputCount = outputCount;
    }
    
    public int getChannelCount() {
        return channelCount;
    }
    
    public void setChannelCount(int channelCount) {
        this.channelCount = channelCount;
    }
    
    public int getInputCount() {
        return inputCount;
    }
    
    public void setInputCount(int inputCount) {
        this.inputCount = inputCount;
    }
    
    public int getDelayMin() {
        return delayMin;
    }
    
    public void setDelayMin(int delayMin) {
        this.delayMin = delayMin;
    }
    
    public int getDelayMax() {
        return delayMax;
    }
    
    public void setDelayMax(int delayMax) {
        this.delayMax = delayMax;
    }
    
    public int getTimeoutSec() {
        return timeoutSec;
    }
    
    public void setTimeoutSec(int timeoutSec) {
        this.timeoutSec = timeoutSec;
    }
    
    public int getRetryCount() {
        return retryCount;
    }
    
    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }
    
    public int getSirenVolume() {
        return sirenVolume;
    }
    
    public void setSirenVolume(int sirenVolume) {
        this.sirenVolume = sirenVolume;
    }
    
    public int getArmMode() {
        return armMode;
    }
    
    public void setArmMode(int armMode) {
        this.armMode = armMode;
    }
    
    public int getBypassMode() {
        return bypassMode;
    }
    
    public void setBypassMode(int bypassMode) {
        this.bypassMode = bypassMode;
    }
    
    public int getPollInterval() {
        return pollInterval;
    }
    
    public void setPollInterval(int pollInterval) {
        this.pollInterval = pollInterval;
    }
    
    public int getPriority() {
        return priority;
    }
    
    public void setPriority(int priority) {
        this.priority = priority;
    }
    
    /**
     * Each capability flag defaults to false, so a record stored without setting it reports the
     * feature as unsupported.
     */
    public boolean isArmSupported() {
        return armSupported;
    }
    
    public void setArmSupported(boolean armSupported) {
        this.armSupported = armSupported;
    }
    
    public boolean isBypassSupported() {
        return bypassSupported;
    }
    
    public void setBypassSupported(boolean bypassSupported) {
        this.bypassSupported = bypassSupported;
    }
    
    public boolean isChimeSupported() {
        return chimeSupported;
    }
    
    public void setChimeSupported(boolean chimeSupported) {
        this.chimeSupported = chimeSupported;
    }
    
    public boolean isSilentSupported() {
        return silentSupported;
    }
    
    public void setSilentSupported(boolean silentSupported) {
        this.silentSupported = silentSupported;
    }
    
    public boolean isStayAwaySupported() {
        return stayAwaySupported;
    }
    
    public void setStayAwaySupported(boolean stayAwaySupported) {
        this.stayAwaySupported = stayAwaySupported;
    }

}

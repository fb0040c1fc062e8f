/*
 * Stores one output's capability settings as a Realm model class keyed by the string outputId.
 * Apart from the key, every field is an independent column that is written and read unchanged
 * through its getter and setter. Ints default to 0 and strings to null until set, and no value is
 * validated here.
 */
package hik.pm.business.isapialarmhost.model.database.realm;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

/**
 * Realm object for output capability information.
 */
public class OutputCapabilityRealm extends RealmObject {
    
    /**
     * Primary key and required: Realm refuses a null outputId, and the id cannot be changed
     * through the setter once the object is managed.
     */
    @PrimaryKey
    @Required
    private String outputId;           // Primary key
    private String outputName;         // Output name
    private int outputType;            // Output type
    /**
     * outputIndex is a separate column from outputId, so the key and the index can differ, and
     * lookups by primary key use outputId only.
     */
    private int outputIndex;           // Output index
    private int delayTime;             // Delay time
    private int holdTime;              // Hold time
    private String outputLabel;        // Output label
    private int polarity;              // Polarity
    private int maxCurrent;            // Maximum current capacity
    
    /**
     * Public no-argument constructor that Realm requires to create managed instances.
     */
    public OutputCapabilityRealm() {
    }
    
    // Getters and Setters
    
    public String getOutputId() {
        return outputId;
    }
    
    public void setOutputId(String outputId) {
        this.outputId = outputId;
    }
    
    public String getOutputName() {
        return outputName;
    }
    
    public void setOutputName(String outputName) {
        this.outputName = outputName;
    }
    
    public int getOutputType() {
        return outputType;
    }
    
    public void setOutputType(int outputType) {
        this.outputType = outputType;
    }
    
    public int getOutputIndex() {
        return outputIndex;
    }
    
    public void setOutputIndex(int outputIndex) {
        this.outputIndex = outputIndex;
    }
    
    public int getDelayTime() {
        return delayTime;
    }
    
    public void setDelayTime(int delayTime) {
        this.delayTime = delayTime;
    }
    
    public int getHoldTime() {
        return holdTime;
    }
    
    public void setHoldTime(int holdTime) {
        this.holdTime = holdTime;
    }
    
    public String getOutputLabel() {
        return outputLabel;
    }
    
    public void setOutputLabel(String outputLabel) {
        this.outputLabel = outputLabel;
    }
    
    public int getPolarity() {
        return polarity;
    }
    
    public void setPolarity(int polarity) {
        this.polarity = polarity;
    }
    
    public int getMaxCurrent() {
        return maxCurrent;
    }
    
    public void setMaxCurrent(int maxCurrent) {
        this.maxCurrent = maxCurrent;
    }
}

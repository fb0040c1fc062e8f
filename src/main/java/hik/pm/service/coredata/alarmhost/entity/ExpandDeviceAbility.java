/*
 * Bundles a version string with the two output capability objects read for expansion devices. All
 * three stay null until set, so callers must handle a missing capability.
 */
package hik.pm.service.coredata.alarmhost.entity;

public class ExpandDeviceAbility {
    private String version;
    /**
     * The two output capability kinds are kept as separate objects and are never merged or derived
     * from one another here.
     */
    private OutputCapability outputCapability;
    private OutputModuleCapability outputModuleCapability;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public OutputModuleCapability getOutputModuleCapability() {
        return outputModuleCapability;
    }

    public void setOutputModuleCapability(OutputModuleCapability outputModuleCapability) {
        this.outputModuleCapability = outputModuleCapability;
    }

    public OutputCapability getOutputCapability() {
        return outputCapability;
    }

    public void setOutputCapability(OutputCapability outputCapability) {
        this.outputCapability = outputCapability;
    }
}

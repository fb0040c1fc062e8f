/*
 * Plain holder pairing a version string with an OutputModuleCapability and an OutputCapability
 * from the core-data service. It does no parsing or checking of its own.
 */
package hik.pm.business.isapialarmhost.model.entity;

import hik.pm.service.coredata.alarmhost.entity.OutputModuleCapability;

import hik.pm.service.coredata.alarmhost.entity.OutputCapability;

public class ExpandDeviceAbility
{
    /**
     * All three fields stay null until their setters are called, so readers must handle null on an
     * instance built but not yet filled.
     */
    private String version;
    private OutputModuleCapability outputModuleCapability;
    private OutputCapability outputCapability;

    public String getVersion() {
        return version;
    }

    public void setVersion(String mVersion) {
        this.version = mVersion;
    }

    public OutputModuleCapability getOutputModuleCapability() {
        return outputModuleCapability;
    }

    public void setOutputModuleCapability(OutputModuleCapability mOutputModuleCapability) {
        this.outputModuleCapability = mOutputModuleCapability;
    }

    public OutputCapability getOutputCapability() {
        return outputCapability;
    }

    public void setOutputCapability(OutputCapability mOutputCapability) {
        this.outputCapability = mOutputCapability;
    }
}

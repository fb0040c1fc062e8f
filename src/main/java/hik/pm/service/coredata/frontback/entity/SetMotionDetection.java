/*
 * A Simple XML mapping of the motion-detection body sent to a channel; strict = false lets
 * elements that this class lacks be skipped when the same root is read.
 */
package hik.pm.service.coredata.frontback.entity;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * The motion detection written to a channel (ISAPI XML "MotionDetection"): enabled, region type,
 * grid size and layout.
 */
@Root(name = "MotionDetection", strict = false)
public class SetMotionDetection {
    /**
     * Required by default in Simple XML; as a primitive it is always present and written as true
     * or false.
     */
    @Element(name = "enabled")
    private boolean enabled;
    /**
     * Marked optional, so a null regionType or grid is left out of the XML.
     */
    @Element(name = "regionType", required = false)
    private String regionType;
    @Element(name = "Grid", required = false)
    private Grid grid;
    /**
     * Required by default, so this layout has to be set before the object is written, or Simple
     * XML rejects it.
     */
    @Element(name = "MotionDetectionLayout")
    private SetMotionDetectionLayout motionDetectionLayout;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String getRegionType() {
        return regionType;
    }

    public void setRegionType(String regionType) {
        this.regionType = regionType;
    }

    public Grid getGrid() {
        return grid;
    }

    public void setGrid(Grid grid) {
        this.grid = grid;
    }

    public SetMotionDetectionLayout getMotionDetectionLayout() {
        return motionDetectionLayout;
    }

    public void setMotionDetectionLayout(SetMotionDetectionLayout motionDetectionLayout) {
        this.motionDetectionLayout = motionDetectionLayout;
    }
}

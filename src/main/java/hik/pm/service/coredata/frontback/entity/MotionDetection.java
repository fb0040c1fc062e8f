package hik.pm.service.coredata.frontback.entity;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * A channel's motion detection as the device reads it (ISAPI XML "MotionDetection"); only the
 * layout (sensitivity and grid map) is used.
 */
@Root(name = "MotionDetection", strict = false)
public class MotionDetection {
    @Element(name = "enabled", required = false)
    private boolean enabled;
    @Element(name = "MotionDetectionLayout", required = false)
    private MotionDetectionLayout motionDetectionLayout;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public MotionDetectionLayout getMotionDetectionLayout() {
        return motionDetectionLayout;
    }

    public void setMotionDetectionLayout(MotionDetectionLayout motionDetectionLayout) {
        this.motionDetectionLayout = motionDetectionLayout;
    }
}

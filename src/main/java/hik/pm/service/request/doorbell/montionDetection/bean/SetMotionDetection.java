package hik.pm.service.request.doorbell.montionDetection.bean;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * The motion detection written to a channel: the enabled flag and the grid layout, without
 * the sensitivity.
 */
@Root(name = "MotionDetection", strict = false)
public class SetMotionDetection {
    @Element(name = "enabled")
    private boolean enabled;

    @Element(name = "MotionDetectionLayout")
    private SetMotionDetectionLayout motionDetectionLayout;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public SetMotionDetectionLayout getMotionDetectionLayout() {
        return motionDetectionLayout;
    }

    public void setMotionDetectionLayout(SetMotionDetectionLayout motionDetectionLayout) {
        this.motionDetectionLayout = motionDetectionLayout;
    }
}

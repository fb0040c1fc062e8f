/*
 * strict false lets unknown children pass; an absent enabled element is allowed and then reads as
 * false, but MotionDetectionLayout must be present for parsing to succeed.
 */
package hik.pm.service.request.doorbell.montionDetection.bean;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * The motion detection read from a channel: its enabled flag and its layout (grid and
 * sensitivity).
 */
@Root(name = "MotionDetection", strict = false)
public class MotionDetection {
    @Element(name = "enabled", required = false)
    private boolean enabled;

    /**
     * This element is required by the Simple XML default, unlike enabled above.
     */
    @Element(name = "MotionDetectionLayout")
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

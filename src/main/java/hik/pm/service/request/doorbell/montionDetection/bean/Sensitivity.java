package hik.pm.service.request.doorbell.montionDetection.bean;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * The motion detection written to a channel when only the sensitivity changes: the enabled
 * flag and the sensitivity level.
 */
@Root(name = "MotionDetection", strict = false)
public class Sensitivity {
    @Element(name = "enabled")
    private boolean enabled;

    @Element(name = "MotionDetectionLayout")
    private SensitivityLayout sensitivityLayout;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public SensitivityLayout getSensitivityLayout() {
        return sensitivityLayout;
    }

    public void setMotionDetectionLayout(SensitivityLayout sensitivityLayout) {
        this.sensitivityLayout = sensitivityLayout;
    }
}

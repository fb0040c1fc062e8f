/*
 * Reads or writes a MotionDetectionLayout root that carries only the sensitivity level. Because
 * strict is false, a full document that also has a layout element can still be read into it, and
 * the layout is ignored.
 */
package hik.pm.service.request.doorbell.montionDetection.bean;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "MotionDetectionLayout", strict = false)
public class SensitivityLayout {
    /** 移动侦测灵敏度*/
    @Element(name = "sensitivityLevel")
    private int sensitivityLevel;

    public int getSensitivityLevel() {
        return sensitivityLevel;
    }

    public void setSensitivityLevel(int sensitivityLevel) {
        this.sensitivityLevel = sensitivityLevel;
    }
}

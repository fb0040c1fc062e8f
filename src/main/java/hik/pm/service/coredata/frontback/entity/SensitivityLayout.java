/*
 * Shares MotionDetectionLayout's root name but maps only sensitivityLevel; non-strict, so a layout
 * element is ignored.
 */
package hik.pm.service.coredata.frontback.entity;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "MotionDetectionLayout", strict = false)
public class SensitivityLayout {
    @Element(name = "sensitivityLevel")
    private int sensitivityLevel;

    public int getSensitivityLevel() {
        return sensitivityLevel;
    }

    public void setSensitivityLevel(int sensitivityLevel) {
        this.sensitivityLevel = sensitivityLevel;
    }


}

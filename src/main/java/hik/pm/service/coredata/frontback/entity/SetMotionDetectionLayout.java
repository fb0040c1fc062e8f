/*
 * Same root as MotionDetectionLayout, but sensitivityLevel is optional and stays 0 when absent on
 * read; layout remains required, so a document without it fails to deserialise.
 */
package hik.pm.service.coredata.frontback.entity;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "MotionDetectionLayout", strict = false)
public class SetMotionDetectionLayout {

    @Element(name = "sensitivityLevel",required = false)
    private int sensitivityLevel;
    @Element(name = "layout")
    private LayoutBean layout;

    public int getSensitivityLevel() {
        return sensitivityLevel;
    }

    public void setSensitivityLevel(int sensitivityLevel) {
        this.sensitivityLevel = sensitivityLevel;
    }

    public LayoutBean getLayout() {
        return layout;
    }

    public void setLayout(LayoutBean layout) {
        this.layout = layout;
    }


}

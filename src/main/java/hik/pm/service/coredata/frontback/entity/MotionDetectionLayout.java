/*
 * Simple XML binding for a MotionDetectionLayout root with sensitivityLevel and a nested layout;
 * both elements are required by default, so reading a document lacking either fails.
 */
package hik.pm.service.coredata.frontback.entity;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "MotionDetectionLayout", strict = false)
public class MotionDetectionLayout {
    @Element(name = "sensitivityLevel")
    private int sensitivityLevel;
    @Element(name = "layout")
    private LayoutBean mLayoutBean;

    public int getSensitivityLevel() {
        return sensitivityLevel;
    }

    public void setSensitivityLevel(int sensitivityLevel) {
        this.sensitivityLevel = sensitivityLevel;
    }

    public LayoutBean getLayoutBean() {
        return mLayoutBean;
    }

    public void setLayoutBean(LayoutBean layoutBean) {
        this.mLayoutBean = layoutBean;
    }
}

/*
 * Simple XML mapping of a MotionDetectionLayout root that holds a nested layout element, read
 * through LayoutBean, and an integer sensitivity level. Both elements are required by default, so
 * reading XML that lacks either one fails. Unknown elements are skipped because strict is false.
 */
package hik.pm.service.request.doorbell.montionDetection.bean;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "MotionDetectionLayout", strict = false)
public class MotionDetectionLayout {
    @Element(name = "layout")
    private LayoutBean mLayoutBean;
    /** 移动侦测灵敏度*/
    @Element(name = "sensitivityLevel")
    private int sensitivityLevel;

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

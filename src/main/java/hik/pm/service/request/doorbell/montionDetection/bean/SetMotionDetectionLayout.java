/*
 * Reads or writes a MotionDetectionLayout root that carries only the layout element, so
 * serializing it emits the grid map without any sensitivityLevel element.
 */
package hik.pm.service.request.doorbell.montionDetection.bean;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "MotionDetectionLayout", strict = false)
public class SetMotionDetectionLayout {
    @Element(name = "layout")
    private LayoutBean layout;

    public LayoutBean getLayout() {
        return layout;
    }

    public void setLayout(LayoutBean layout) {
        this.layout = layout;
    }
}

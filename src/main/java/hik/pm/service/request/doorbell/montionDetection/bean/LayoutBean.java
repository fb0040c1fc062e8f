/*
 * Simple XML mapping of a layout element that holds the motion-detection grid map as text;
 * strict=false makes the reader skip unknown child elements.
 */
package hik.pm.service.request.doorbell.montionDetection.bean;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "layout", strict = false)
public class LayoutBean {
    /** 移动侦测布防区域图*/
    @Element(name = "gridMap")
    private String gridMap;

    public String getGridMap() {
        return gridMap;
    }

    public void setGridMap(String gridMap) {
        this.gridMap = gridMap;
    }
}

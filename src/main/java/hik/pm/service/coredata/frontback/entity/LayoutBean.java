/*
 * Maps a non-strict layout XML element to its gridMap text; unknown child elements are ignored
 * when reading.
 */
package hik.pm.service.coredata.frontback.entity;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "layout", strict = false)
public class LayoutBean {
    @Element(name = "gridMap")
    private String gridMap;

    public String getGridMap() {
        return gridMap;
    }

    public void setGridMap(String gridMap) {
        this.gridMap = gridMap;
    }
}

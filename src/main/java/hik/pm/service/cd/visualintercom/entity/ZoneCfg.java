/*
 * Holds the list of enabled zone ids, which Scene.updateZoneList replaces.
 */
package hik.pm.service.cd.visualintercom.entity;

import java.util.List;

public class ZoneCfg {


    /**
     * zoneEnable : "[1,2,3]"
     */

    private List<Integer> zoneEnable;

    public List<Integer> getZoneEnable() {
        return zoneEnable;
    }

    public void setZoneEnable(List<Integer> zoneEnable) {
        this.zoneEnable = zoneEnable;
    }
}

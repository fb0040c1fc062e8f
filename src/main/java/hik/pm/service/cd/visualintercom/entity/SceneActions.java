/*
 * Plain holder for a scene's zone configuration and device list. getJson ignores both fields and
 * returns a fixed sample body with zone list [1,2,3] and one device with a turnOn action.
 */
package hik.pm.service.cd.visualintercom.entity;

import java.util.List;

public class SceneActions {


    /**
     * ZoneCfg : {"zoneEnable":"[1,2,3]"}
     * Devices : [{"id":1,"ButtonActons":[{"action":"turnOn"}]}]
     */

    private ZoneCfg zoneCfg;
    private List<SceneDevice> sceneDevices;

    public ZoneCfg getZoneCfg() {
        return zoneCfg;
    }

    public void setZoneCfg(ZoneCfg zoneCfg) {
        this.zoneCfg = zoneCfg;
    }

    public List<SceneDevice> getSceneDevices() {
        return sceneDevices;
    }

    public void setSceneDevices(List<SceneDevice> sceneDevices) {
        this.sceneDevices = sceneDevices;
    }

    /**
     * The output depends on no state, so every call returns the same text.
     */
    public String getJson() {
        return "{\n"
                + "\"SceneActions\": {\n"
                + "\"ZoneCfg\": {\n"
                + "\"zoneEnable\": \"[1,2,3]\"\n} ,\n"
                + "\"Devices\": [{\n"
                + "\"id\": 1,\n"
                + "\"ButtonActons\": [\n"
                + "{\n"
                + "\"action\": \"turnOn\"\n"
                + "}\n"
                + "] \n"
                + "}]\n"
                + "}\n"
                + "}\n";
    }
}

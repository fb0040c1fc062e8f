/*
 * Holds one scene from the scene list and builds, by string concatenation, the JSON bodies used to
 * add or modify a scene. getAddSceneJson nests the zone settings from the zoneEnable string and
 * one object per SceneDevice, each with its button actions, through getZoneCfg, getDeviceJson,
 * getButtonDeviceJson and getButtonActionJson. The two modify builders send only the name and
 * icon, or the name, icon and zone settings with an empty device array. The scene name is escaped
 * with JsonUtil, while zoneEnable and the button action strings are inserted as given.
 */
package hik.pm.service.cd.visualintercom.entity;

import hik.pm.service.cb.visualintercom.business.util.JsonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 场景列表中的场景
 */
public class Scene {

    private int id;

    private int iconIndex;

    private String sceneName;

    private boolean selected;

    private boolean isShowDelete;//是否显示删除按钮

    /**
     * Inserted into the JSON as raw text with no quotes, so it must already be a valid JSON value,
     * such as a bracketed list of numbers; a null field yields the literal text null.
     */
    private String zoneEnable;

    /**
     * Kept apart from zoneEnable: updateZoneList writes into this object, while the JSON builders
     * read only the zoneEnable string.
     */
    private SceneActions sceneActions;

    /**
     * Source of the Devices array in getAddSceneJson; null and empty both give an empty array.
     */
    private List<SceneDevice> sceneDevices;

    public SceneActions getSceneActions() {
        return sceneActions;
    }

    public void setSceneActions(SceneActions sceneActions) {
        this.sceneActions = sceneActions;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getIconIndex() {
        return iconIndex;
    }

    public void setIconIndex(int iconIndex) {
        this.iconIndex = iconIndex;
    }

    public String getSceneName() {
        return sceneName;
    }

    public void setSceneName(String sceneName) {
        this.sceneName = sceneName;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isShowDelete() { return isShowDelete; }

    public void setShowDelete(boolean showDelete) { isShowDelete = showDelete; }

    public String getZoneEnable() {
        return zoneEnable;
    }

    public void setZoneEnable(String zoneEnable) {
        this.zoneEnable = zoneEnable;
    }

    public List<SceneDevice> getSeneDevices() {
        return sceneDevices;
    }

    public void setSeneDevices(List<SceneDevice> sceneDevices) {
        this.sceneDevices = sceneDevices;
    }

    /**
     * Builds the full add request with id, icon, escaped name, zone settings and the device list;
     * with no devices the array is left empty.
     */
    public String getAddSceneJson() {
        return "{\"Scene\": {\n"
                + "\"id\": " + id
                + ", \n\"iconIndex\": " + iconIndex
                + ", \n\"sceneName\": \"" + JsonUtil.escapeJson(sceneName) + "\", \n"
                + "\"SceneActions\":{\"Zonecfg\":{" + getZoneCfg() + " },\n"
                + "\"Devices\":[" + getDeviceJson() + "  ]}\n"
                + "}}";
    }

    /**
     * Unlike getAddSceneJson, this omits the id and always sends an empty Devices array, so device
     * actions are not part of this request.
     */
    public String getModifySceneNewJson() {
        return "{\"Scene\":{"
                + "\"SceneActions\":{"
                + "\"ZoneCfg\":{" + getZoneCfg() + "},"
                + "\"Devices\":[]},"
                + "\"sceneName\":\"" + JsonUtil.escapeJson(sceneName) + "\","
                + "\"iconIndex\":" + iconIndex + "}}";
    }

    private String getZoneCfg() {
        return "\"zoneEnable\": " + zoneEnable;
    }

    /**
     * Returns an empty string for a null or empty list, which leaves the surrounding brackets as
     * an empty JSON array.
     */
    public String getDeviceJson() {
        return sceneDevices == null || sceneDevices.size() == 0 ? "" : getButtonDeviceJson();
    }

    /**
     * Builds one object per button action and joins them with commas by appending one after each
     * entry and then dropping the last. Example: values 5, -1 and 0 give two objects, for 5 and 0.
     */
    private String getButtonActionJson(SceneDevice sceneDevice) {
        StringBuilder sb = new StringBuilder();
        List<SceneButtonValue> sceneButtonValues = sceneDevice.getButtonActions();
        if (sceneButtonValues == null || sceneButtonValues.size() == 0) {
            return sb.toString();
        }
        List<String> buttonevices = new ArrayList<>();
        for (SceneButtonValue sbv : sceneButtonValues) {
            // A value of -1 leaves the action out of the request entirely.
            if (sbv.getValue() == -1) {
                continue;
            }
            buttonevices.add("{\n            "
                    + "\"id\": " + sbv.getId()
                    + ", \n            "
                    + "\"value\": " + sbv.getValue()
                    + ",\n            "
                    + "\"action\": \"" + sbv.getAction() + "\"\t }");
        }

        for (String buttonDevice : buttonevices) {
            sb.append(buttonDevice);
            sb.append(",");
        }

        // Needed because every action may have been skipped, leaving nothing to trim.
        if (sb.length() != 0) {
            sb.deleteCharAt(sb.length() - 1);
        }
        return sb.toString();
    }

    /**
     * Reached only through getDeviceJson, which has already checked the list, but it repeats the
     * check itself.
     */
    private String getButtonDeviceJson() {
        StringBuilder sb = new StringBuilder();
        if (null == sceneDevices || sceneDevices.size() == 0) {
            return sb.toString();
        }
        List<String> buttonevices = new ArrayList<>();
        for(SceneDevice sd : sceneDevices)
        {
            // A device with no listed actions still gets an entry, with an empty ButtonActons
            // array.
            buttonevices.add("{\n            "
                    + "\"id\": " + sd.getId()
                    + ", \n            "
                    + "\"ButtonActons\":[ " + getButtonActionJson(sd) + "]\n\t }");
        }

        for (String buttonDevice : buttonevices) {
            sb.append(buttonDevice);
            sb.append(",");
        }
        // The list is non-empty here, so at least one entry and one trailing comma were appended;
        // this removes that comma.
        sb.deleteCharAt(sb.length() - 1);
        return sb.toString();
    }

    /**
     * Builds the smallest modify body: id, icon and escaped name only, with no scene actions.
     */
    public String getModifySceneJson() {
        return "{\n"
                + "\"Scene\": {\n"
                + "\"id\":" + id
                + ",\n"
                + "\"iconIndex\":" + iconIndex
                + ",\n"
                + "\"sceneName\":\"" + JsonUtil.escapeJson(sceneName) + "\""
                + "\n}\n}\n";
    }

    /**
     * Requires sceneActions and its ZoneCfg to be set, or it throws NullPointerException; it
     * stores the given list in ZoneCfg and does not change the zoneEnable string the JSON builders
     * read.
     */
    public void updateZoneList(List<Integer> zoneList) {
        sceneActions.getZoneCfg().setZoneEnable(zoneList);
    }
}

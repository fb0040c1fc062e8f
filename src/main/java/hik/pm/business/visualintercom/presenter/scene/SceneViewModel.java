/*
 * Mutable UI model of one scene, filled by SceneModelConverter from a Scene entity; id, icon
 * index, name, selection and actions can be read back through getters.
 */
package hik.pm.business.visualintercom.presenter.scene;

import java.util.List;

public class SceneViewModel {
    private int sceneId;
    private int iconIndex;
    private String sceneName;
    private boolean selected;
    /**
     * devices and extraInfo have only setters, so this class never hands their values back out.
     */
    private List<SceneDevicesViewModel> devices;
    private SceneActionsViewModel actions;
    /**
     * Starts non-null, unlike sceneName, devices and actions, which stay null until set.
     */
    private String extraInfo = "";

    public int getSceneId() {
        return sceneId;
    }

    public void setSceneId(int sceneId) {
        this.sceneId = sceneId;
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

    public void setDevices(List<SceneDevicesViewModel> devices) {
        this.devices = devices;
    }

    public SceneActionsViewModel getActions() {
        return actions;
    }

    public void setActions(SceneActionsViewModel actions) {
        this.actions = actions;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }
}

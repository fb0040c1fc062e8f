package hik.pm.service.cd.visualintercom.entity;

import java.util.List;

/** A device taking part in a scene, with the actions on its buttons. */
public class SceneDevice {
    private int id;
    private List<SceneButtonValue> buttonActions;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public List<SceneButtonValue> getButtonActions() {
        return buttonActions;
    }

    public void setButtonActions(List<SceneButtonValue> buttonActions) {
        this.buttonActions = buttonActions;
    }
}

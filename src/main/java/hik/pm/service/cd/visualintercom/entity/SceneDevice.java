package hik.pm.service.cd.visualintercom.entity;

import java.util.List;

/**
 * One device of a scene ("Devices" of SceneActions): its id and the actions of its buttons.
 */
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

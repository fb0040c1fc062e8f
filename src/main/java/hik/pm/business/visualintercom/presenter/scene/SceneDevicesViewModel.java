package hik.pm.business.visualintercom.presenter.scene;

import java.util.List;

/**
 * Pairs a scene device id with its button values. buttonValues is null until set, and
 * NewBuildScenePresenter iterates it, so it must be set before a scene is added or updated.
 */
public class SceneDevicesViewModel {
    private int id;//设备编号
    private List<SceneButtonValueViewModel> buttonValues;//设备操作值

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public List<SceneButtonValueViewModel> getButtonValues() {
        return buttonValues;
    }

    public void setButtonValues(List<SceneButtonValueViewModel> buttonValues) {
        this.buttonValues = buttonValues;
    }
}

package hik.pm.business.visualintercom.presenter.scene;

import java.util.List;

/**
 * Holds a scene's zone enables and device actions for the screen. Both lists stay null until set;
 * the converter sets both for any non-null input.
 */
public class SceneActionsViewModel {
    //防区操作信息
    private List<Integer> zoneEnables;
    //设备联动信息
    private List<SceneDevicesViewModel> devices;

    public List<Integer> getZoneEnables() {
        return zoneEnables;
    }

    public void setZoneEnables(List<Integer> zoneEnables) {
        this.zoneEnables = zoneEnables;
    }

    public List<SceneDevicesViewModel> getDevices() {
        return devices;
    }

    public void setDevices(List<SceneDevicesViewModel> devices) {
        this.devices = devices;
    }
}

package hik.pm.service.cb.visualintercom.business.defenceArea;

import hik.pm.service.cd.visualintercom.constant.SceneConstant;

/**
 * The zones enabled in one scene mode: zoneStatus holds one character per zone id, "1" for an
 * enabled zone.
 */
public class DefenceAreaDeployResult {
    private SceneConstant.SCENE_MODE sceneMode;
    private String zoneStatus;

    public DefenceAreaDeployResult(SceneConstant.SCENE_MODE sceneMode, String zoneStatus) {
        this.sceneMode = sceneMode;
        this.zoneStatus = zoneStatus;
    }

    public SceneConstant.SCENE_MODE getSceneMode() {
        return sceneMode;
    }

    public String getZoneStatus() {
        return zoneStatus;
    }
}

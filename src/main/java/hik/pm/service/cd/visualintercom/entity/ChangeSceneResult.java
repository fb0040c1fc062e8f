/*
 * Pairs a success flag with the SceneActions of a scene change; until they are set, the flag is
 * false and the actions are null.
 */
package hik.pm.service.cd.visualintercom.entity;

public class ChangeSceneResult {
    private boolean result;
    private SceneActions sceneActions;

    public boolean getResult() {
        return this.result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public SceneActions getSceneActions() {
        return this.sceneActions;
    }

    public void setSceneActions(SceneActions sceneActions) {
        this.sceneActions = sceneActions;
    }
}

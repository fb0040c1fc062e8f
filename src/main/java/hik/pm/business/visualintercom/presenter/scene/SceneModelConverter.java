/*
 * Maps a stored Scene entity to a SceneViewModel field by field, handing the scene's actions to a
 * SceneActionsModelConverter that is created once and reused for every convert call.
 */
package hik.pm.business.visualintercom.presenter.scene;

import androidx.annotation.NonNull;

import hik.pm.frame.mvp.base.MvpBaseModelConverter;
import hik.pm.service.cd.visualintercom.entity.Scene;

public class SceneModelConverter extends MvpBaseModelConverter<Scene, SceneViewModel> {
    private SceneActionsModelConverter actionsConverter;

    public SceneModelConverter() {
        actionsConverter = new SceneActionsModelConverter();
    }

    /**
     * Each call returns a new view model, and originBean must be non-null, as annotated.
     */
    public SceneViewModel convert(@NonNull Scene originBean) {
        SceneViewModel sceneVM = new SceneViewModel();
        sceneVM.setSceneId(originBean.getId());
        sceneVM.setIconIndex(originBean.getIconIndex());
        sceneVM.setSceneName(originBean.getSceneName());
        sceneVM.setSelected(originBean.isSelected());
        sceneVM.setActions(actionsConverter.toViewModel(originBean.getSceneActions()));
        return sceneVM;
    }
}

/*
 * Mapping step that turns loaded Scene entities into view models by going through
 * SceneSettingPresenter.convertScenes with the presenter it holds.
 */
package hik.pm.business.visualintercom.presenter.scene;

import hik.pm.service.cd.visualintercom.entity.Scene;

import io.reactivex.functions.Function;

import java.util.List;

class SceneSettingPresenter$4 implements Function<List<Scene>, List<SceneViewModel>> {
    SceneSettingPresenter presenter;

    @Override
    public List<SceneViewModel> apply(List<Scene> scenes) throws Exception {
        return SceneSettingPresenter.convertScenes(this.presenter, scenes);
    }
}

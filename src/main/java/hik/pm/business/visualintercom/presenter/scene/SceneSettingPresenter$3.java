/*
 * Observer for a list of scene view models: it adds its subscription to the presenter's
 * disposables and forwards each list to handleScenes. Errors and completion cause no UI change.
 */
package hik.pm.business.visualintercom.presenter.scene;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

class SceneSettingPresenter$3 implements Observer<List<SceneViewModel>> {
    SceneSettingPresenter presenter;

    @Override
    public void onSubscribe(Disposable d) {
        this.presenter.disposables.add(d);
    }

    @Override
    public void onNext(List<SceneViewModel> viewModels) {
        this.handleScenes(viewModels);
    }

    public void handleScenes(List<SceneViewModel> viewModels) {
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onComplete() {
    }
}

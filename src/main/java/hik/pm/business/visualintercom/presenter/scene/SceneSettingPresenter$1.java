/*
 * Observer for a Boolean request bound to a SceneSettingPresenter: it adds its subscription to the
 * presenter's disposables so dispose cancels it, and it forwards results to handleResult. On
 * error, while the view is active, it hides loading and shows the exception message.
 */
package hik.pm.business.visualintercom.presenter.scene;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

class SceneSettingPresenter$1 implements Observer<Boolean> {
    SceneSettingPresenter presenter;

    @Override
    public void onSubscribe(Disposable d) {
        this.presenter.disposables.add(d);
    }

    @Override
    public void onNext(Boolean aBoolean) {
        this.handleResult(aBoolean);
    }

    public void handleResult(Boolean aBoolean) {
    }

    @Override
    public void onError(Throwable e) {
        if(this.presenter.view.isActive()) {
            this.presenter.view.hideLoading();
            this.presenter.view.showError(e.getMessage());
        }

    }

    @Override
    public void onComplete() {
    }
}

/*
 * Observer that routes a Boolean stream's errors to the view of its presenter. It hides loading
 * and shows the throwable's message, and only while that view is active.
 */
package hik.pm.business.visualintercom.presenter.scene;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

class NewBuildScenePresenter$5 implements Observer<Boolean> {
    /**
     * Must be assigned before onError is delivered, since the error path reads view through it.
     */
    NewBuildScenePresenter presenter;

    @Override
    public void onSubscribe(Disposable disposable) {
    }

    @Override
    public void onNext(Boolean result) {
        handleResult(result);
    }

    public void handleResult(Boolean isSuccess) {
    }

    @Override
    public void onError(Throwable e) {
        // Reaches view directly because NewBuildScenePresenter keeps that field package-private.
        if (presenter.view.isActive()) {
            presenter.view.hideLoading();
            presenter.view.showError(e.getMessage());
        }
    }

    @Override
    public void onComplete() {
    }
}

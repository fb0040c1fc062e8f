/*
 * Observer for a Boolean stream. On error it hides loading and shows the throwable's message on
 * its presenter's view, and only while that view is active.
 */
package hik.pm.business.visualintercom.presenter.scene;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

class NewBuildScenePresenter$6 implements Observer<Boolean> {
    /**
     * Has to be set before any error arrives, because onError dereferences it to reach the view.
     */
    NewBuildScenePresenter presenter;

    public void onSubscribe(Disposable disposable) {
    }

    public void onNext(Boolean onNext) {
        handleResult(onNext);
    }

    public void handleResult(Boolean isSuccess) {
    }

    public void onError(Throwable throwable) {
        if (presenter.view.isActive()) {
            presenter.view.hideLoading();
            presenter.view.showError(throwable.getMessage());
        }
    }

    public void onComplete() {
    }
}

/*
 * Subscription hook. It adds each new Disposable to the presenter's compositeDisposable before the
 * active-view check, so the subscription is tracked even when no loading indicator is shown.
 */
package hik.pm.business.alarmhost.presenter.add;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

class DeviceAddPresenter$8 implements Consumer<Disposable> {
    DeviceAddPresenter presenter;

    @Override
    public void accept(Disposable disposable) throws Exception {
        handleSubscribe(disposable);
    }

    public void handleSubscribe(Disposable disposable)
            throws Exception {
        presenter.compositeDisposable.add(disposable);
        if (!presenter.view.isActive()) return;
        presenter.view.showLoading();
    }
}

/*
 * Observes a clear request for one serial and type. On success it resets the area state in the
 * host view model and reports clear success. Unlike the other sub-system observers, it hides
 * loading at once and does not refresh the host's item view.
 */
package hik.pm.business.isapialarmhost.presenter.subsystem;

import hik.pm.business.isapialarmhost.presenter.manager.AlarmHostViewModelManager;
import hik.pm.service.isapi.base.BaseObserver;
import hik.pm.service.isapi.error.BaseHttpError;

import io.reactivex.disposables.Disposable;

import java.util.Map;

class SubSystemISAPIPresenter$4 extends BaseObserver<Map> {
    SubSystemISAPIPresenter presenter;
    String serial;
    int type;

    @Override
    public void onStart(Disposable d) {
        presenter.view.showLoading("");
    }

    @Override
    public void onSuccess(Map result) {
        // Passes 0 as the first argument and the observer's type as the second. The host view
        // model for this serial must exist, because the result is used directly.
        AlarmHostViewModelManager.getInstance().getViewModel(serial).resetAreaState(
                0,
                type);
        presenter.view.hideLoading();
        presenter.view.showClearSuccess();
    }

    @Override
    public void onFailure(BaseHttpError httpError) {
        presenter.view.hideLoading();
        presenter.view.showSetError(httpError.getErrorMessage());
    }

    protected SubSystemISAPIPresenter$4() {
        super(null);
    }
}

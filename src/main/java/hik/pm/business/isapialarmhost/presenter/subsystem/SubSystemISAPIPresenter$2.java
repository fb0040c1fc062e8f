/*
 * Observes a request that sets a sub-system value. The presenter and serial must be filled in
 * first, and type is the value being set. On success it records the new value in the host view
 * model for that serial, refreshes that host's item view and reports set success. Loading is
 * dismissed after a one-second delay in both outcomes.
 */
package hik.pm.business.isapialarmhost.presenter.subsystem;

import hik.pm.business.isapialarmhost.presenter.manager.AlarmHostViewModelManager;
import hik.pm.business.isapialarmhost.view.manager.AlarmHostItemViewManager;
import hik.pm.service.isapi.base.BaseObserver;
import hik.pm.service.isapi.error.BaseHttpError;

import io.reactivex.disposables.Disposable;

import java.util.Map;

class SubSystemISAPIPresenter$2 extends BaseObserver<Map> {
    SubSystemISAPIPresenter presenter;
    int type;
    String serial;

    @Override
    public void onStart(Disposable d) {
        presenter.view. showLoading("");
    }

    @Override
    public void onSuccess(Map result) {
        // The first argument is fixed at 0, and the observer's type goes into the second argument.
        // For example, type 2 results in updateSubSystemStatus(0, 2).
        AlarmHostViewModelManager.getInstance().getViewModel(serial).updateSubSystemStatus(
                0,
                type);
        AlarmHostItemViewManager.getInstance().getView(serial).refresh();
        presenter.dismissLoadingDelayed();
        presenter.view.showSetSuccess();
    }

    @Override
    public void onFailure(BaseHttpError httpError) {
        // The delayed dismissal is queued before the error is shown, so the message appears while
        // loading is still visible.
        presenter.dismissLoadingDelayed();
        presenter.view.showDisarmError(httpError.getErrorMessage());
    }

    protected SubSystemISAPIPresenter$2() {
        super(null);
    }
}

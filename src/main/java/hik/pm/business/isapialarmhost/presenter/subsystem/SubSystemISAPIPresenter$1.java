/*
 * Observes an arm or disarm request for one sub-system. Whoever creates it must fill in presenter,
 * serial, type and status before it runs. On start it shows the loading view. On success it writes
 * type and status into the host view model for that serial, refreshes that host's item view, and
 * schedules the loading view to hide.
 */
package hik.pm.business.isapialarmhost.presenter.subsystem;

import hik.pm.business.isapialarmhost.presenter.manager.AlarmHostViewModelManager;
import hik.pm.business.isapialarmhost.view.manager.AlarmHostItemViewManager;
import hik.pm.service.isapi.base.BaseObserver;
import hik.pm.service.isapi.error.BaseHttpError;

import io.reactivex.disposables.Disposable;

import java.util.Map;

class SubSystemISAPIPresenter$1 extends BaseObserver<Map> {
    SubSystemISAPIPresenter presenter;
    int status;
    String serial;
    int type;

    @Override
    public void onStart(Disposable d) {
        presenter.view. showLoading("");
    }

    @Override
    public void onSuccess(Map result) {
        // Requires that the host manager already holds a view model for this serial and that an
        // item view exists for it; both results are used without a null check.
        AlarmHostViewModelManager.getInstance().getViewModel(serial).updateSubSystemStatus(type, status);
        AlarmHostItemViewManager.getInstance().getView(serial).refresh();
        presenter.dismissLoadingDelayed();
        // Type 3 shows arm success and type 1 shows disarm success. Any other type shows no
        // message, and only the loading view is dismissed.
        if (type == 3) {
            presenter.view.showArmSuccess();
        } else if (type == 1) {
            presenter.view.showDisarmSuccess();
        }
    }

    @Override
    public void onFailure(BaseHttpError httpError) {
        // The loading view is hidden one second later, while the error message appears at once.
        presenter.dismissLoadingDelayed();
        presenter.view.showArmError(httpError.getErrorMessage());
    }

    protected SubSystemISAPIPresenter$1() {
        super(null);
    }
}

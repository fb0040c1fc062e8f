/*
 * Observes the request that ends a zone's bypass. On start it shows a loading message and
 * registers the subscription with the presenter's CompositeDisposable. On success it marks the
 * zone as not bypassed in the cached host view model and asks the view to refresh. On failure it
 * hides loading and shows the error text.
 */
package hik.pm.business.isapialarmhost.presenter.area;

import hik.pm.business.isapialarmhost.R;
import hik.pm.business.isapialarmhost.presenter.manager.AlarmHostViewModelManager;
import hik.pm.service.isapi.base.BaseObserver;
import hik.pm.service.isapi.error.BaseHttpError;

import io.reactivex.disposables.Disposable;

import java.util.Map;

class AreaItemPresenter$1 extends BaseObserver {
    @Override
    public void onStart(Disposable disposable) {
        presenter.view.showLoading(presenter.view.getContext().getString(R.string.business_isah_kBypassRecovering));

        presenter.disposables.add(disposable);
    }

    @Override
    public void onSuccess(Map map) {
        // The cached state is updated before refreshAfterRecover, so a refresh that reads the host
        // view model already sees zone areaId as not bypassed.
        AlarmHostViewModelManager.getInstance().
                getViewModel(serial)
                .setZoneBypassed(false, areaId);
        presenter.view.hideLoading();
        presenter.view.refreshAfterRecover();
    }

    @Override
    public void onFailure(BaseHttpError error) {
        presenter.view.hideLoading();
        presenter.view.showRecoverError(error.getErrorMessage());
    }

    /**
     * serial, areaId and presenter must be assigned before the request starts, since the callbacks
     * read them and onStart already dereferences presenter.
     */
    String serial;
    int areaId;
    AreaItemPresenter presenter;

    protected AreaItemPresenter$1() {
        super(null);
    }
}

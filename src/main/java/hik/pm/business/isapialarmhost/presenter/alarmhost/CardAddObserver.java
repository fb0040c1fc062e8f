/*
 * Observer for the card-add request, tied to a CardAddPresenter through the presenter field, which
 * must be set before subscribing. onStart registers the Disposable with the presenter's
 * CompositeDisposable and shows an adding toast. Success and failure update the view only while it
 * is active.
 */
package hik.pm.business.isapialarmhost.presenter.alarmhost;

import hik.pm.business.isapialarmhost.R;
import hik.pm.service.isapi.base.BaseObserver;
import hik.pm.service.isapi.error.BaseHttpError;

import io.reactivex.disposables.Disposable;

import java.util.Map;

class CardAddObserver extends BaseObserver {

    CardAddPresenter presenter;

    @Override
    public void onStart(Disposable d) {
        presenter.disposables.add(d);
        presenter.view.showToast(R.string.business_isah_kAdding);
    }

    @Override
    public void onSuccess(Map data) {

        if (presenter.view.isActive()) {
            presenter.view.showSaveSuccess();
        }
    }

    @Override
    public void onFailure(BaseHttpError error) {
        if (presenter.view.isActive()) {
            presenter.view.showSaveFailure();
            presenter.view.showErrorToast(error.getErrorMessage());
        }

    }

    protected CardAddObserver() {
        super(null);
    }
}

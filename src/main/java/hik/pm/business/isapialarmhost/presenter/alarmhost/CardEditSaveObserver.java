/*
 * Observer for a card modify request owned by a CardEditPresenter, whose presenter field must be
 * set before subscribing. onStart adds the Disposable to the presenter's CompositeDisposable and
 * shows a modifying toast. While the view is active, success hides loading and passes the
 * modify-succeeded text to showCardType, and failure hides loading and shows the error as a toast.
 */
package hik.pm.business.isapialarmhost.presenter.alarmhost;

import hik.pm.business.isapialarmhost.R;
import hik.pm.service.isapi.base.BaseObserver;
import hik.pm.service.isapi.error.BaseHttpError;

import io.reactivex.disposables.Disposable;

import java.util.Map;

class CardEditSaveObserver extends BaseObserver {

    CardEditPresenter presenter;

    @Override
    public void onStart(Disposable d) {
        presenter.disposables.add(d);
        presenter.view.showToast(R.string.business_isah_kModifying);
    }

    @Override
    public void onSuccess(Map data) {
        if (presenter.view.isActive()) {
            presenter.view.hideLoading();
            presenter.view.showCardType(R.string.business_isah_kModifySucceed);
        }
    }

    @Override
    public void onFailure(BaseHttpError error) {
        if (presenter.view.isActive()) {
            presenter.view.hideLoading();
            presenter.view.showErrorToast(error.getErrorMessage());
        }
    }

    protected CardEditSaveObserver() {
        super(null);
    }
}

/*
 * Observer for changing a card's enabled flag; presenter, cardViewModel and enabled must all be
 * set before subscribing. onStart registers the Disposable and shows a modifying toast. On success
 * the flag is written to the card view model even when the view is inactive, and the view then
 * gets the success text. On failure the view model keeps its old value and the error message goes
 * to showCardNumber.
 */
package hik.pm.business.isapialarmhost.presenter.alarmhost;

import hik.pm.business.isapialarmhost.R;
import hik.pm.service.isapi.base.BaseObserver;
import hik.pm.service.isapi.error.BaseHttpError;

import io.reactivex.disposables.Disposable;

import java.util.Map;

class CardManageModifyObserver extends BaseObserver {

    CardManagePresenter presenter;

    CardViewModel cardViewModel;
    boolean enabled;

    @Override
    public void onStart(Disposable d) {
        presenter.disposables.add(d);
        presenter.view.showToast(R.string.business_isah_kModifying);
    }

    @Override
    public void onSuccess(Map data) {
        cardViewModel.setEnabled(enabled);
        if (presenter.view.isActive()) {
            presenter.view.hideLoading();
            presenter.view.showCardCount(R.string.business_isah_kModifySucceed);
        }
    }

    @Override
    public void onFailure(BaseHttpError error) {
        if (presenter.view.isActive()) {
            presenter.view.hideLoading();
            presenter.view.showCardNumber(error.getErrorMessage());
        }
    }

    protected CardManageModifyObserver() {
        super(null);
    }
}

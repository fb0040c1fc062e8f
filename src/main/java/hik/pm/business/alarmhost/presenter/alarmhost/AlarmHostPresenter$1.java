/*
 * Reacts to an operation's result through the presenter's view and shared callback list. Either
 * outcome empties that list, then shows the deleted state or dismisses loading and shows the error
 * toast.
 */
package hik.pm.business.alarmhost.presenter.alarmhost;

import hik.pm.business.alarmhost.common.BaseCallBack;
import hik.pm.frame.gaia.extensions.error.ErrorPair;

class AlarmHostPresenter$1 implements BaseCallBack {
    AlarmHostPresenter presenter;

    AlarmHostPresenter$1(AlarmHostPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess() {
        // Nothing runs when the view is inactive, so in that case the callbacks list is not
        // cleared.
        if (presenter.view.isActive()) {
            presenter.callbacks.clear();
            presenter.view.showDeleted();
        }
    }

    @Override
    public void onError(ErrorPair errorPair) {
        if (presenter.view.isActive()) {
            presenter.callbacks.clear();
            presenter.view.dismissLoading();
            presenter.view.showErrorToast(errorPair.getDescription());
        }
    }
}

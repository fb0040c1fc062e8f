/*
 * Callback for an alarm host item operation that clears the presenter's pending callback list on
 * either outcome, hides loading, then shows success or an error toast from the error code.
 */
package hik.pm.business.alarmhost.presenter.alarmhost;

import hik.pm.business.alarmhost.common.BaseCallBack;
import hik.pm.frame.gaia.extensions.error.ErrorPair;

class AlarmHostItemPresenter$1 implements BaseCallBack
{
    AlarmHostItemPresenter presenter;

    @Override
    public void onSuccess()
    {
        // Clearing comes first on both paths, so the list is empty whichever way the operation
        // ends; this callback does not check isActive.
        this.presenter.callbacks.clear();
        this.presenter.view.hideLoading();
        this.presenter.view.showSuccess();
    }

    @Override
    public void onError(ErrorPair errorPair)
    {
        this.presenter.callbacks.clear();
        this.presenter.view.hideLoading();
        this.presenter.view.showErrorToast(errorPair.getErrorCode());
    }
}

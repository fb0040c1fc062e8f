/*
 * Contract linking the alarm box setting view and presenter, where the view offers the success,
 * failure, error-message and hide-loading operations that the setting callbacks call.
 */
package hik.pm.business.alarmhost.presenter.alarm_box;

import hik.pm.frame.mvp.base.IMvpBasePresenter;
import hik.pm.frame.mvp.base.IMvpBaseView;

public interface IAlarmBoxSettingContract
{
    interface IAlarmBoxSettingView extends IMvpBaseView<IAlarmBoxSettingPresenter>
    {
        void showSuccess();
        void showFailure(String errorMessage);
        void showErrorMessage(String errorMessage);
        void hideLoading();
    }
    /**
     * Adds nothing beyond the MVP base presenter.
     */
    interface IAlarmBoxSettingPresenter extends IMvpBasePresenter
    {

    }
}

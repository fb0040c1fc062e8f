/*
 * Callback for an alarm box setting task that only hides loading on success, with no success
 * message, and on failure shows the error description through showFailure.
 */
package hik.pm.business.alarmhost.presenter.alarm_box;

import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.tool.taskscheduler.BaseTask;

class AlarmBoxSettingPresenter$2 implements BaseTask.TaskCallback<Boolean, ErrorPair>
{
    AlarmBoxSettingPresenter presenter;

    @Override public void onSuccess(Boolean aBoolean)
    {
        // Both paths do nothing once the view is inactive, so a late result does not touch a view
        // that is gone.
        if (presenter.view.isActive())
        {
            presenter.view.hideLoading();
        }
    }

    @Override public void onError(ErrorPair errorPair)
    {
        if (presenter.view.isActive())
        {
            presenter.view.hideLoading();
            presenter.view.showFailure(errorPair.getDescription());
        }
    }
}

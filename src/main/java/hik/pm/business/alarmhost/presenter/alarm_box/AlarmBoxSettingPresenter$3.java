/*
 * Callback for an alarm box setting task that hides loading on success and on failure hides
 * loading and passes the error description to showErrorMessage.
 */
package hik.pm.business.alarmhost.presenter.alarm_box;

import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.tool.taskscheduler.BaseTask;

class AlarmBoxSettingPresenter$3 implements BaseTask.TaskCallback<Boolean, ErrorPair>
{
    AlarmBoxSettingPresenter presenter;

    @Override public void onSuccess(Boolean aBoolean)
    {
        // When the view is inactive, each outcome is dropped without any logging.
        if (presenter.view.isActive())
        {
            this.presenter.view.hideLoading();
        }
    }

    @Override public void onError(ErrorPair errorPair)
    {
        if (this.presenter.view.isActive())
        {
            this.presenter.view.hideLoading();
            this.presenter.view.showErrorMessage(errorPair.getDescription());
        }
    }
    }

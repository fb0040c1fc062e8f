/*
 * Callback for an alarm box setting task that reports the result to the view: success hides
 * loading and shows a success message, and failure hides loading and shows the error's
 * description.
 */
package hik.pm.business.alarmhost.presenter.alarm_box;

import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.tool.taskscheduler.BaseTask;

class AlarmBoxSettingPresenter$1 implements BaseTask.TaskCallback<Boolean, ErrorPair>
{
    AlarmBoxSettingPresenter presenter;

    @Override public void onSuccess(Boolean aBoolean)
    {
        // The isActive check makes a result that arrives after the view is inactive change nothing
        // on screen.
        if (presenter.view.isActive())
        {
            this.presenter.view.hideLoading();
            this.presenter.view.showSuccess();
        }
    }

    @Override public void onError(ErrorPair errorPair)
    {
        if (this.presenter.view.isActive())
        {
            this.presenter.view.hideLoading();
            this.presenter.view.showError(errorPair.getDescription());
        }
    }
    }

/*
 * Callback for an ability query on the alarm host given by key. Success stores the ability in the
 * shared view model registered under that key and asks the view to show it. Failure marks that
 * view model disconnected, hides loading and toasts the error code.
 */
package hik.pm.business.alarmhost.presenter.alarmhost;

import hik.pm.business.alarmhost.model.entity.AlarmHostAbility;
import hik.pm.business.alarmhost.presenter.manager.AlarmHostViewModelManager;
import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.tool.taskscheduler.BaseTask;
import hik.pm.tool.utils.LogUtil;

class AlarmHostItemPresenter$2 implements BaseTask.TaskCallback<AlarmHostAbility, ErrorPair>
{
    String key;
    AlarmHostItemPresenter presenter;

    @Override public void onSuccess(AlarmHostAbility alarmHostAbility)
    {
        // The ability is stored before the view check, so the shared view model is updated even
        // when the view is inactive; if no view model is registered for the key, the store is
        // skipped.
        AlarmHostViewModel viewModel = AlarmHostViewModelManager.getInstance().getViewModel(this.key);
                if (viewModel != null) {
                    viewModel.setAbility(alarmHostAbility);
                }

        if (this.presenter.view.isActive())
        {
            this.presenter.view.showAbility();
        }
        else
        {
            LogUtil.e("AlarmHostItemPresenter", "getVideoAlarmHostAbility success but active is false");
        }
    }

    @Override public void onError(ErrorPair errorPair)
    {
        // The disconnected flag is set only while the view is active; otherwise the failure is
        // only logged.
        if (this.presenter.view.isActive())
        {
            AlarmHostViewModel viewModel = AlarmHostViewModelManager.getInstance().getViewModel(this.key);
                        if (viewModel != null) {
                            viewModel.setConnected(false);
                        }
            this.presenter.view.hideLoading();
            this.presenter.view.showErrorToast(errorPair.getErrorCode());
        }
        else
        {
            LogUtil.e("AlarmHostItemPresenter", "getVideoAlarmHostAbility fail but active is false");
        }
    }
}

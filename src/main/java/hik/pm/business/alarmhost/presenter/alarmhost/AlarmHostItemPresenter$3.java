/*
 * Ability-query callback that, on success, stores the ability in the view model registered under
 * key and shows it. On failure it marks that model disconnected, hides loading and toasts the
 * error code, with nothing logged when the view is inactive.
 */
package hik.pm.business.alarmhost.presenter.alarmhost;

import hik.pm.business.alarmhost.model.entity.AlarmHostAbility;
import hik.pm.business.alarmhost.presenter.manager.AlarmHostViewModelManager;
import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.tool.taskscheduler.BaseTask;

class AlarmHostItemPresenter$3 implements BaseTask.TaskCallback<AlarmHostAbility, ErrorPair>
{
    String key;
    AlarmHostItemPresenter presenter;

    @Override public void onSuccess(AlarmHostAbility alarmHostAbility)
    {
        // The view model is looked up through the singleton manager and updated whether or not the
        // view is active; a null lookup skips it.
        AlarmHostViewModel viewModel = AlarmHostViewModelManager.getInstance().getViewModel(this.key);
                if (viewModel != null) {
                    viewModel.setAbility(alarmHostAbility);
                }

        if (this.presenter.view.isActive())
        {
            this.presenter.view.showAbility();
        }
    }

    @Override
    public void onError(ErrorPair errorPair)
    {
        // If the view is inactive, the view model keeps its connected state.
        if (this.presenter.view.isActive())
        {
            AlarmHostViewModel viewModel = AlarmHostViewModelManager.getInstance().getViewModel(this.key);
                        if (viewModel != null) {
                            viewModel.setConnected(false);
                        }
            this.presenter.view.hideLoading();
            this.presenter.view.showErrorToast(errorPair.getErrorCode());
        }
    }
}

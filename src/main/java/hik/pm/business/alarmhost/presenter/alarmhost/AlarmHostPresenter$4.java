/*
 * Puts a newly fetched host ability into the view model of the given device and, if the view is
 * still active, refreshes the ability-driven UI. A failure dismisses loading and shows the error
 * description as a toast, again only for an active view.
 */
package hik.pm.business.alarmhost.presenter.alarmhost;

import hik.pm.business.alarmhost.model.entity.AlarmHostAbility;
import hik.pm.business.alarmhost.presenter.manager.AlarmHostViewModelManager;
import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.tool.taskscheduler.BaseTask;

class AlarmHostPresenter$4 implements BaseTask.TaskCallback<AlarmHostAbility, ErrorPair> {
    AlarmHostPresenter presenter;
    String deviceSerial;

    AlarmHostPresenter$4(AlarmHostPresenter presenter, String deviceSerial) {
        this.presenter = presenter;
        this.deviceSerial = deviceSerial;
    }

    @Override
    public void onSuccess(AlarmHostAbility alarmHostAbility) {
        // The write happens before the isActive check, so the shared view model stays current
        // whatever the screen state.
        AlarmHostViewModelManager.getInstance().getViewModel(deviceSerial).setAbility(alarmHostAbility);
        if (presenter.view.isActive()) {
            presenter.view.refreshAbility();
        }

    }

    @Override
    public void onError(ErrorPair errorPair) {
        if (presenter.view.isActive()) {
            presenter.view.dismissLoading();
            presenter.view.showErrorToast(errorPair.getDescription());
        }
    }
}

/*
 * Stores a fetched host ability in the device's view model and, while the view is active, asks the
 * view to redraw what depends on it. On failure, and only while the view is active, it dismisses
 * loading and shows the error toast.
 */
package hik.pm.business.alarmhost.presenter.alarmhost;

import hik.pm.business.alarmhost.model.entity.AlarmHostAbility;
import hik.pm.business.alarmhost.presenter.manager.AlarmHostViewModelManager;
import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.tool.taskscheduler.BaseTask;

class AlarmHostPresenter$2 implements BaseTask.TaskCallback<AlarmHostAbility, ErrorPair> {
    AlarmHostPresenter presenter;
    String deviceSerial;

    AlarmHostPresenter$2(AlarmHostPresenter presenter, String deviceSerial) {
        this.presenter = presenter;
        this.deviceSerial = deviceSerial;
    }

    @Override
    public void onSuccess(AlarmHostAbility alarmHostAbility) {
        // The ability is stored before the isActive check, so the view model is updated even when
        // the view is gone.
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

/*
 * Callback for an arm-state change on one device. On success it records armState in the device's
 * view model, then dismisses loading and refreshes the arm display. On failure it dismisses
 * loading and shows the error.
 */
package hik.pm.business.alarmhost.presenter.alarmhost;

import hik.pm.business.alarmhost.presenter.manager.AlarmHostViewModelManager;
import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.tool.taskscheduler.BaseTask;

class AlarmHostPresenter$12 implements BaseTask.TaskCallback<Boolean, ErrorPair> {
    AlarmHostPresenter presenter;
    String deviceSerial;
    int armState;

    AlarmHostPresenter$12(AlarmHostPresenter presenter, String deviceSerial, int armState) {
        this.presenter = presenter;
        this.deviceSerial = deviceSerial;
        this.armState = armState;
    }

    @Override
    public void onSuccess(Boolean aBoolean) {
        // The subsystem argument is fixed at 0.
        AlarmHostViewModelManager.getInstance().getViewModel(deviceSerial).setSubSystemArmState(0, armState);

        // Unlike the sibling callbacks, neither path checks view.isActive() before calling the
        // view.
        presenter.view.dismissLoading();
        presenter.view.refreshArmState();
    }

    @Override
    public void onError(ErrorPair errorPair) {
        presenter.view.dismissLoading();
        presenter.view.showError(errorPair.getDescription());
    }
}

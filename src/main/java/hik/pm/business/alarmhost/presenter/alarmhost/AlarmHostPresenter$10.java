/*
 * Callback for a Boolean task on one device serial. On success it copies the device's trigger
 * relay capability from the model into the current view model, then starts the presenter's
 * expand-device load. On error, while the view is active, it shows no data and the error message.
 */
package hik.pm.business.alarmhost.presenter.alarmhost;

import hik.pm.business.alarmhost.model.entity.AlarmHostDevice;
import hik.pm.business.alarmhost.model.manager.AlarmHostManager;
import hik.pm.business.alarmhost.presenter.manager.AlarmHostViewModelManager;
import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.tool.taskscheduler.BaseTask;

class AlarmHostPresenter$10 implements BaseTask.TaskCallback<Boolean, ErrorPair> {
    AlarmHostPresenter presenter;
    String deviceSerial;

    AlarmHostPresenter$10(AlarmHostPresenter presenter, String deviceSerial) {
        this.presenter = presenter;
        this.deviceSerial = deviceSerial;
    }

    @Override
    public void onSuccess(Boolean b) {
        AlarmHostDevice device = AlarmHostManager.getInstance().getDevice(deviceSerial);
        // This writes to the current view model, not to the one looked up by deviceSerial.
        AlarmHostViewModelManager.getInstance().getCurrentViewModel().setTriggerRelayCap(device.getTriggerRelayCap());
        // The expand-device load starts only after the capability is stored.
        presenter.loadExpandDevices(deviceSerial);
    }

    @Override
    public void onError(ErrorPair errorPair) {
        if (presenter.view.isActive()) {
            presenter.view.showNoData();
            presenter.view.showErrorMessage(errorPair.getDescription());
            presenter.view.dismissLoading();
        }
    }
}

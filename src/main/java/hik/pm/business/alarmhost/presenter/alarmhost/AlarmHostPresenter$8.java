/*
 * Delete callback for one device. On success it removes the device's view model and item view,
 * calls the presenter's onDeleted hook, then dismisses loading and finishes the screen if the view
 * is active. On failure it dismisses loading and shows the error toast.
 */
package hik.pm.business.alarmhost.presenter.alarmhost;

import hik.pm.business.alarmhost.presenter.manager.AlarmHostViewModelManager;
import hik.pm.business.alarmhost.view.manager.AlarmHostItemViewManager;
import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.tool.taskscheduler.BaseTask;

class AlarmHostPresenter$8 implements BaseTask.TaskCallback<Void, ErrorPair> {
    AlarmHostPresenter presenter;
    String deviceSerial;

    AlarmHostPresenter$8(AlarmHostPresenter presenter, String deviceSerial) {
        this.presenter = presenter;
        this.deviceSerial = deviceSerial;
    }

    @Override
    public void onSuccess(Void aVoid) {
        // The removals and onDeleted run before the isActive check, so the shared managers are
        // cleaned up even when the screen is gone.
        AlarmHostViewModelManager.getInstance().removeViewModel(deviceSerial);
        AlarmHostItemViewManager.getInstance().removeView(deviceSerial);
        presenter.onDeleted();
        if (presenter.view.isActive()) {
            presenter.view.dismissLoading();
            presenter.view.finishAfterDelete();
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

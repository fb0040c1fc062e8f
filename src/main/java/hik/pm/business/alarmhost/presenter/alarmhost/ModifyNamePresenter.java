/*
 * Renames an alarm host: it shows a progress message, runs ModifyNameTask asynchronously through
 * TaskHandler, and on success writes the new name into the shared alarm host view model and the
 * host's item view before telling the screen. On error it only hides the loading state and shows
 * the error description, leaving both shared copies unchanged.
 */
package hik.pm.business.alarmhost.presenter.alarmhost;

import hik.pm.business.alarmhost.R;
import hik.pm.business.alarmhost.model.task.alarmhost.ModifyNameTask;
import hik.pm.business.alarmhost.presenter.manager.AlarmHostViewModelManager;
import hik.pm.business.alarmhost.view.manager.AlarmHostItemViewManager;
import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.tool.taskscheduler.BaseTask;
import hik.pm.tool.taskscheduler.TaskHandler;

public class ModifyNamePresenter implements IModifyNameContract.IModifyNamePresenter {
    private IModifyNameContract.IModifyNameView view;
    private ModifyNameTask modifyNameTask;

    public ModifyNamePresenter(IModifyNameContract.IModifyNameView view) {
        this.view = view;
        modifyNameTask = new ModifyNameTask();
    }

    @Override
    public void modifyName(final String deviceSerial, final String name) {
        view.showMessage(view.getContext().getString(R.string.business_ah_kModifying));
        ModifyNameTask.RequestValues requestValues = new ModifyNameTask.RequestValues(deviceSerial, name);
        TaskHandler.getInstance().executeAsync(modifyNameTask, requestValues, new BaseTask.TaskCallback<Boolean, ErrorPair>() {
            @Override
            public void onSuccess(Boolean returnValues) {
                // The shared copies change only after the task succeeds, so a failed rename leaves
                // the old name shown everywhere.
                AlarmHostViewModelManager.getInstance().getViewModel(deviceSerial).setName(name);
                AlarmHostItemViewManager.getInstance().getView(deviceSerial).setName(name);

                view.hideLoading();

                view.showSuccess(view.getContext().getString(R.string.business_ah_kModifySucceed));
            }

            @Override
            public void onError(ErrorPair errorPair) {
                view.hideLoading();

                view.showErrorToast(errorPair.getDescription());
            }
        });
    }
}

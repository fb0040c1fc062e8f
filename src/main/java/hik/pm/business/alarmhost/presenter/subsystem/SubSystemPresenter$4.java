/*
 * Callback for a Boolean task on one subsystem. On success it sets that subsystem's alarm status
 * to 0 in the cached host view model, then hides loading and refreshes the list. On error it hides
 * loading and shows the error description.
 */
package hik.pm.business.alarmhost.presenter.subsystem;

import hik.pm.business.alarmhost.presenter.manager.AlarmHostViewModelManager;
import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.tool.taskscheduler.BaseTask;

class SubSystemPresenter$4 implements BaseTask.TaskCallback<Boolean, ErrorPair> {
    final SubSystemPresenter this$0;
    final String val$areaSerial;
    final int val$subSystemId;

    SubSystemPresenter$4(SubSystemPresenter this$0, String str, int i) {
        this.this$0 = this$0;
        this.val$areaSerial = str;
        this.val$subSystemId = i;
    }

    public void onSuccess(Boolean data) {
        // getViewModel returns null for an unregistered serial, which would make this call throw.
        AlarmHostViewModelManager.getInstance().getViewModel(this.val$areaSerial).setSubSystemAlarmStatus(0, this.val$subSystemId);
        this.this$0.subSystemView.hideLoading();
        this.this$0.subSystemView.refreshList();
    }

    public void onError(ErrorPair error) {
        this.this$0.subSystemView.hideLoading();
        this.this$0.subSystemView.showDetailError(error.getDescription());
    }
}

/*
 * Task callback that turns the subsystems loaded for one device into view models, then reports the
 * outcome to waiting callers through notifyTaskResult. deviceSerial and manager must be assigned
 * before the task calls back. On success it clears the device's view model, ends its loading
 * state, converts each subsystem in order and adds it. On error it ends loading and passes the
 * error on. If the serial has no view model, neither path notifies anyone.
 */
package hik.pm.business.alarmhost.model.manager;

import hik.pm.business.alarmhost.model.entity.SubSystem;
import hik.pm.business.alarmhost.presenter.alarmhost.AlarmHostViewModel;
import hik.pm.business.alarmhost.presenter.manager.AlarmHostViewModelManager;
import hik.pm.business.alarmhost.presenter.subsystem.SubSystemViewModel;
import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.tool.taskscheduler.BaseTask;
import hik.pm.tool.utils.LogUtil;

import java.util.List;

class GetSubSystemDataTaskManager$1 implements BaseTask.TaskCallback {
    String deviceSerial;
    GetSubSystemDataTaskManager manager;

    @Override
    public void onError(Object result) {
        // The result must be an ErrorPair, or the cast throws ClassCastException.
        onError((ErrorPair) result);
    }

    @Override
    public void onSuccess(Object result) {
        refreshSubSystems((List<SubSystem>) result);
    }

    public void refreshSubSystems(List<SubSystem> subSystems) {


        AlarmHostViewModel viewModel = AlarmHostViewModelManager.getInstance().getViewModel(deviceSerial);
        if (viewModel != null) {
            LogUtil.e("测试中", "删除子系统数据" + subSystems.size());
            viewModel.clearSubSystems();
            viewModel.setLoading(false);
            // The filter key is set before the loop, so every convert call below uses this
            // device's serial.
            manager.modelConverter.setFilterKey(deviceSerial);
            for (int i = 0; i < subSystems.size(); ++i) {
                SubSystem subSystem = subSystems.get(i);
                SubSystemViewModel subSystemViewModel = manager.modelConverter.convert(subSystem);
                AlarmHostViewModelManager.getInstance().getViewModel(deviceSerial).addSubSystem(subSystemViewModel);
            }

            // A null error tells each waiting callback that the load succeeded.
            manager.notifyTaskResult(deviceSerial, null);
        }

    }

    public void onError(ErrorPair errorPair) {
        AlarmHostViewModel viewModel = AlarmHostViewModelManager.getInstance().getViewModel(deviceSerial);
        if (viewModel != null) {
            viewModel.setLoading(false);
            manager.notifyTaskResult(deviceSerial, errorPair);
        }
    }
}

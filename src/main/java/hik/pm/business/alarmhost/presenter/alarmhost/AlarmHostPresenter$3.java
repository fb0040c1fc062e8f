/*
 * Background ability update for one device. On success it stores the ability in the device's view
 * model and logs; on failure it only logs. The view is never touched.
 */
package hik.pm.business.alarmhost.presenter.alarmhost;

import hik.pm.business.alarmhost.model.entity.AlarmHostAbility;
import hik.pm.business.alarmhost.presenter.manager.AlarmHostViewModelManager;
import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.tool.taskscheduler.BaseTask;
import hik.pm.tool.utils.LogUtil;

class AlarmHostPresenter$3 implements BaseTask.TaskCallback<AlarmHostAbility, ErrorPair> {
    String deviceSerial;

    /**
     * The presenter argument is accepted but not stored, because neither callback uses the view.
     */
    AlarmHostPresenter$3(AlarmHostPresenter presenter, String string) {
        deviceSerial = string;
    }

    @Override
    public void onSuccess(AlarmHostAbility alarmHostAbility) {
        AlarmHostViewModelManager.getInstance().getViewModel(deviceSerial).setAbility(alarmHostAbility);
        // The log line is the only sign of success, since no refresh is requested.
        LogUtil.info("AlarmHostPresenter", "updateVideoAlarmHostAbility success");
    }

    @Override
    public void onError(ErrorPair errorPair) {
        LogUtil.info("AlarmHostPresenter", "updateVideoAlarmHostAbility failed");
    }
}

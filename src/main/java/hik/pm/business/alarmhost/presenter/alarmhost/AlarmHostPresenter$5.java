/*
 * Silent ability update for one device. Success stores the ability in the device's view model and
 * logs it; failure is only logged. No view method is ever called.
 */
package hik.pm.business.alarmhost.presenter.alarmhost;

import hik.pm.business.alarmhost.model.entity.AlarmHostAbility;
import hik.pm.business.alarmhost.presenter.manager.AlarmHostViewModelManager;
import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.tool.taskscheduler.BaseTask;
import hik.pm.tool.utils.LogUtil;

class AlarmHostPresenter$5 implements BaseTask.TaskCallback<AlarmHostAbility, ErrorPair> {
    String deviceSerial;

    /**
     * The presenter is taken but not kept, because neither path shows anything to the user.
     */
    AlarmHostPresenter$5(AlarmHostPresenter presenter, String string) {
        deviceSerial = string;
    }

    @Override
    public void onSuccess(AlarmHostAbility alarmHostAbility) {
        AlarmHostViewModelManager.getInstance().getViewModel(deviceSerial).setAbility(alarmHostAbility);
        // Success is reported only through the log, with no view refresh.
        LogUtil.info("AlarmHostPresenter", "updateWirelessAlarmHostAbility success");
    }

    @Override
    public void onError(ErrorPair errorPair) {
        LogUtil.info("AlarmHostPresenter", "updateWirelessAlarmHostAbility failed");
    }
}

/*
 * Fetches a device's AlarmHostAbility and hands it to the success callback, after setting that
 * device's flag in AlarmHostManager to false.
 */
package hik.pm.business.alarmhost.model.task.alarmhost;

import hik.pm.business.alarmhost.model.business.alarmhost.AlarmHostBusiness;
import hik.pm.business.alarmhost.model.entity.AlarmHostAbility;
import hik.pm.business.alarmhost.model.manager.AlarmHostManager;
import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.frame.gaia.extensions.error.GaiaError;
import hik.pm.tool.taskscheduler.BaseTask;

public class GetVideoAlarmHostAbilityTask extends BaseTask<String, AlarmHostAbility, ErrorPair> {
    @Override
    protected void onExecute(String serial) {
        AlarmHostAbility ability = AlarmHostBusiness.getInstance().getDeviceAbility(serial);
        // setFlag(serial, false) runs before the null check, so the flag is reset whether or not
        // the ability was loaded.
        AlarmHostManager.getInstance().setFlag(serial, false);
        if (ability != null) {
            getCallback().onSuccess(ability);
        } else {
            ErrorPair errorPair = GaiaError.getCurrentError();
            getCallback().onError(errorPair);
        }
    }
}

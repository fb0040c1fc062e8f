/*
 * Task that reads the ability set of the device with the given serial, then clears a per-device
 * flag in AlarmHostManager, and finally reports the ability or the current error.
 */
package hik.pm.business.alarmhost.model.task.alarmhost;

import hik.pm.business.alarmhost.model.business.alarmhost.AlarmHostBusiness;
import hik.pm.business.alarmhost.model.entity.AlarmHostAbility;
import hik.pm.business.alarmhost.model.manager.AlarmHostManager;
import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.frame.gaia.extensions.error.GaiaError;
import hik.pm.tool.taskscheduler.BaseTask;

public class GetWirelessAlarmHostAbilityTask extends BaseTask<String, AlarmHostAbility, ErrorPair> {
    @Override
    protected void onExecute(String s) {
        AlarmHostAbility ability = AlarmHostBusiness.getInstance().getAbility(s);
        // The flag is reset to false before the result is checked, so it is cleared on both the
        // success path and the failure path.
        AlarmHostManager.getInstance().setFlag(s, false);
        if (ability != null) {
            getCallback().onSuccess(ability);
        } else {
            ErrorPair error = GaiaError.getCurrentError();
            getCallback().onError(error);
        }
    }
}

/*
 * Task that fetches a device's extended ability through getExtAbility, and delivers it or the
 * current GaiaError to the callback.
 */
package hik.pm.business.alarmhost.model.task.alarmhost;

import hik.pm.business.alarmhost.model.business.alarmhost.AlarmHostBusiness;
import hik.pm.business.alarmhost.model.entity.AlarmHostAbility;
import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.frame.gaia.extensions.error.GaiaError;
import hik.pm.tool.taskscheduler.BaseTask;

public class UpdateWirelessAlarmHostAbilityTask extends BaseTask<String, AlarmHostAbility, ErrorPair> {
    @Override
    protected void onExecute(String s) {
        AlarmHostAbility ability = AlarmHostBusiness.getInstance().getExtAbility(s);
        // A non-null ability is passed on as returned. Null sends the error GaiaError currently
        // holds to onError.
        if (ability != null) {
            getCallback().onSuccess(ability);
        } else {
            ErrorPair error = GaiaError.getCurrentError();
            getCallback().onError(error);
        }
    }
}

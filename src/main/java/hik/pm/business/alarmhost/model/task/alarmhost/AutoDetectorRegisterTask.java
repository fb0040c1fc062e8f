/*
 * Asks AlarmHostBusiness whether the device with the given serial is armed, and only an armed
 * answer counts as success.
 */
package hik.pm.business.alarmhost.model.task.alarmhost;

import hik.pm.business.alarmhost.model.business.alarmhost.AlarmHostBusiness;
import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.frame.gaia.extensions.error.GaiaError;
import hik.pm.tool.taskscheduler.BaseTask;

public class AutoDetectorRegisterTask extends BaseTask<String, Boolean, ErrorPair> {
    @Override
    protected void onExecute(String serial) {
        boolean crossArmed = AlarmHostBusiness.getInstance().isArmed(serial);
        // A disarmed device and a failed query both return false here, so both go to onError with
        // the current GaiaError.
        if (crossArmed) {
            getCallback().onSuccess(crossArmed);
        } else {
            ErrorPair errorPair = GaiaError.getCurrentError();
            getCallback().onError(errorPair);
        }
    }
}

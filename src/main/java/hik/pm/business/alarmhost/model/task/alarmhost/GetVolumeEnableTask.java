/*
 * Task that asks the alarm host business singleton for the white-phone count of the device whose
 * serial is passed in, and reports the count or the current error through the task callback.
 */
package hik.pm.business.alarmhost.model.task.alarmhost;

import hik.pm.business.alarmhost.model.business.alarmhost.AlarmHostBusiness;
import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.frame.gaia.extensions.error.GaiaError;
import hik.pm.tool.taskscheduler.BaseTask;

public class GetVolumeEnableTask extends BaseTask<String, Integer, ErrorPair> {
    @Override
    protected void onExecute(String s) {
        int result = AlarmHostBusiness.getInstance().getWhitePhoneCount(s);
        // -1 is the failure value. The error detail is then read from GaiaError's current-error
        // state.
        if (result == -1) {
            ErrorPair errorPair = GaiaError.getCurrentError();
            getCallback().onError(errorPair);
        } else {
            getCallback().onSuccess(result);
        }
    }
}

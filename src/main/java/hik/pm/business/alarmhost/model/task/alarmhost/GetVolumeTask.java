/*
 * Task that fetches the phone-parameter count for the device serial passed in, and hands it or the
 * current GaiaError to the task callback.
 */
package hik.pm.business.alarmhost.model.task.alarmhost;

import hik.pm.business.alarmhost.model.business.alarmhost.AlarmHostBusiness;
import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.frame.gaia.extensions.error.GaiaError;
import hik.pm.tool.taskscheduler.BaseTask;

public class GetVolumeTask extends BaseTask<String, Integer, ErrorPair> {
    @Override
    protected void onExecute(String s) {
        int result = AlarmHostBusiness.getInstance().getPhoneParamCount(s);
        // Any value of zero or more counts as success, so a count of 0 goes to onSuccess. Negative
        // values take the error path.
        if (result > -1) {
            getCallback().onSuccess(result);
        } else {
            ErrorPair errorPair = GaiaError.getCurrentError();
            getCallback().onError(errorPair);
        }
    }
}

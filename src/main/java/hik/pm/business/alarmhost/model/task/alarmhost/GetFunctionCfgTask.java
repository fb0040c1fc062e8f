/*
 * Turns the integer from AlarmHostBusiness.getZoneCount into a yes/no answer for the device serial
 * given as the request.
 */
package hik.pm.business.alarmhost.model.task.alarmhost;

import hik.pm.business.alarmhost.model.business.alarmhost.AlarmHostBusiness;
import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.frame.gaia.extensions.error.GaiaError;
import hik.pm.tool.taskscheduler.BaseTask;

public class GetFunctionCfgTask extends BaseTask<String,Boolean, ErrorPair> {
    @Override
    protected void onExecute(String serial) {
        // -1 means failure, 1 means supported
        int ability = AlarmHostBusiness.getInstance().getZoneCount(serial);
        // For example, 1 gives onSuccess(true), 0 or 5 gives onSuccess(false), and only -1 goes to
        // onError.
        if (ability == -1){
            ErrorPair errorPair = GaiaError.getCurrentError();
            getCallback().onError(errorPair);
        }else{
            getCallback().onSuccess(ability == 1);
        }
    }


}

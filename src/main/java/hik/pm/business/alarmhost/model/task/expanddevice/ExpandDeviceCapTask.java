/*
 * Takes a bare host serial number as its input, with no RequestValues wrapper, and calls
 * WirelessModuleBusiness.deleteExpandDevice. It reports onSuccess(true) on true and GaiaError's
 * current error on false.
 */
package hik.pm.business.alarmhost.model.task.expanddevice;

import hik.pm.business.alarmhost.model.business.expanddevice.WirelessModuleBusiness;
import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.frame.gaia.extensions.error.GaiaError;
import hik.pm.tool.taskscheduler.BaseTask;

public class ExpandDeviceCapTask extends BaseTask<String, Boolean, ErrorPair> {

    @Override
    protected void onExecute(String serialNo) {
        // The boolean goes straight into the branch without being stored first.
        if(WirelessModuleBusiness.getInstance().deleteExpandDevice(serialNo)) {
            getCallback().onSuccess(true);
        } else {
            // The cause of a false result comes from GaiaError's current error.
            ErrorPair errorPair = GaiaError.getCurrentError();
            getCallback().onError(errorPair);
        }
    }

}

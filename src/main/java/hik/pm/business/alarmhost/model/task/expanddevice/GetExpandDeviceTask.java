/*
 * Fetches the ExpandDevice entity for a host serial number through
 * WirelessModuleBusiness.getExpandDevice. The result goes to the callback, and a null result
 * counts as failure.
 */
package hik.pm.business.alarmhost.model.task.expanddevice;

import hik.pm.business.alarmhost.model.business.expanddevice.WirelessModuleBusiness;
import hik.pm.business.alarmhost.model.entity.ExpandDevice;
import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.frame.gaia.extensions.error.GaiaError;
import hik.pm.tool.taskscheduler.BaseTask;

public class GetExpandDeviceTask extends BaseTask<String, ExpandDevice, ErrorPair> {

    @Override
    protected void onExecute(String serialNo) {
        // The serial number is the whole task input and is passed through unchecked.
        ExpandDevice entity = WirelessModuleBusiness.getInstance().getExpandDevice(serialNo);
        // null is the only failure signal here; any non-null entity is delivered as is.
        if (entity!= null) {
            getCallback().onSuccess(entity);
        } else {
            // With no entity returned, the cause is taken from GaiaError's current error.
            ErrorPair errorPair = GaiaError.getCurrentError();
            getCallback().onError(errorPair);
        }
    }

}

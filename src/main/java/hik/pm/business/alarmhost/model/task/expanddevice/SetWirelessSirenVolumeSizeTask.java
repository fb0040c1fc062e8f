/*
 * Passes a device serial and one wireless siren to the wireless-module business singleton's
 * deleteWirelessSiren call and reports that call's boolean outcome through the task callback.
 */
package hik.pm.business.alarmhost.model.task.expanddevice;

import hik.pm.business.alarmhost.model.business.expanddevice.WirelessModuleBusiness;
import hik.pm.business.alarmhost.model.entity.WirelessSiren;
import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.frame.gaia.extensions.error.GaiaError;
import hik.pm.tool.taskscheduler.BaseTask;

public class SetWirelessSirenVolumeSizeTask extends BaseTask<SetWirelessSirenVolumeSizeTask.RequestValues,Boolean, ErrorPair> {
    @Override
    protected void onExecute(RequestValues requestValues) {
        boolean setTrigger = WirelessModuleBusiness.getInstance()
                .deleteWirelessSiren(requestValues.getDeviceSerial(),requestValues.getWirelessSiren());
            // The outcome is held in setTrigger. True leads to onSuccess(true), while false leads
            // to onError with the error GaiaError reports as current right after the call.
            if (setTrigger) {
                getCallback().onSuccess(true);
            } else {
                ErrorPair errorPair = GaiaError.getCurrentError();
                getCallback().onError(errorPair);
        }
    }

    public static final class RequestValues {
        private String deviceSerial;
        private WirelessSiren wirelessSiren;
        public String getDeviceSerial() { return deviceSerial;}
        public WirelessSiren getWirelessSiren() { return wirelessSiren;}
    }
}

/*
 * Writes one wireless siren object for a device through the wireless-module business singleton's
 * setWirelessSiren call and reports the boolean outcome via the task callback.
 */
package hik.pm.business.alarmhost.model.task.expanddevice;

import hik.pm.business.alarmhost.model.business.expanddevice.WirelessModuleBusiness;
import hik.pm.business.alarmhost.model.entity.WirelessSiren;
import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.frame.gaia.extensions.error.GaiaError;
import hik.pm.tool.taskscheduler.BaseTask;

public class SetWirelessSirenEnableTask extends BaseTask<SetWirelessSirenEnableTask.RequestValues,Boolean, ErrorPair>{
    @Override
    protected void onExecute(RequestValues requestValues) {
        boolean setTrigger = WirelessModuleBusiness.getInstance()
                .setWirelessSiren(requestValues.getDeviceSerial(),requestValues.getWirelessSiren());
            // A true return yields onSuccess(true) and a false one yields onError with GaiaError's
            // current pair, so each execution runs exactly one callback method.
            if (setTrigger) {
                getCallback().onSuccess(true);
            } else {
                ErrorPair errorPair = GaiaError.getCurrentError();
                getCallback().onError(errorPair);
        }
    }

    /**
     * Carries only the device serial and the siren object, both handed unchanged to the business
     * call.
     */
    public static final class RequestValues {
        private String deviceSerial;
        private WirelessSiren wirelessSiren;
        public String getDeviceSerial() { return deviceSerial;}
        public WirelessSiren getWirelessSiren() { return wirelessSiren;}
    }
}

/*
 * Writes one trigger of a device through the wireless-module business singleton's
 * setWirelessTrigger call and maps its boolean return onto the task callback.
 */
package hik.pm.business.alarmhost.model.task.expanddevice;

import hik.pm.business.alarmhost.model.business.expanddevice.WirelessModuleBusiness;
import hik.pm.business.alarmhost.model.entity.Trigger;
import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.frame.gaia.extensions.error.GaiaError;
import hik.pm.tool.taskscheduler.BaseTask;

public class SetTriggerEnableTask extends BaseTask<SetTriggerEnableTask.RequestValues,Boolean, ErrorPair>  {
    @Override
    protected void onExecute(RequestValues requestValues) {
        boolean setTrigger = WirelessModuleBusiness.getInstance()
                .setWirelessTrigger(requestValues.getDeviceSerial(),requestValues.getTrigger());
            if (setTrigger) {
                getCallback().onSuccess(true);
            } else {
                // The pair is read right after the failed write, so it is whatever GaiaError
                // reports as current at that point. The task adds no detail of its own.
                ErrorPair errorPair = GaiaError.getCurrentError();
                getCallback().onError(errorPair);
        }
    }

    public static final class RequestValues {
        private String deviceSerial;
        private Trigger trigger;
        public String getDeviceSerial() {return deviceSerial;}
        public Trigger getTrigger() {return trigger;}
    }
}

/*
 * Sends one device's trigger list through the wireless-module business singleton's setTriggers
 * call and turns its boolean return into a callback. A true return gives onSuccess(true);
 * otherwise the task reports onError with the error GaiaError gives as current.
 */
package hik.pm.business.alarmhost.model.task.expanddevice;

import hik.pm.business.alarmhost.model.business.expanddevice.WirelessModuleBusiness;
import hik.pm.business.alarmhost.model.entity.Trigger;
import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.frame.gaia.extensions.error.GaiaError;
import hik.pm.tool.taskscheduler.BaseTask;

import java.util.List;

public class ModifyTriggerNameTask extends BaseTask<ModifyTriggerNameTask.RequestValues,Boolean, ErrorPair> {
    @Override
    protected void onExecute(RequestValues requestValues) {
        boolean setTrigger = WirelessModuleBusiness.getInstance()
                .setTriggers(requestValues.getDeviceSerial(),requestValues.getTriggerList());
        if (setTrigger) {
            getCallback().onSuccess(true);
        } else {
            // Fetched straight after the failed list write, with no other call in between, so the
            // reported pair is the one current at that moment.
            ErrorPair errorPair = GaiaError.getCurrentError();
            getCallback().onError(errorPair);
        }
    }

    public static final class RequestValues {
        private String deviceSerial;
        private List<Trigger> triggerList;
        public String getDeviceSerial() { return deviceSerial;}
        public List<Trigger> getTriggerList() {return triggerList;}
    }
}

/*
 * Sends a list of remote controls for one device serial to the wireless-module business
 * singleton's addRemoteControls call and reports the boolean outcome through the task callback.
 */
package hik.pm.business.alarmhost.model.task.expanddevice;

import hik.pm.business.alarmhost.model.business.expanddevice.WirelessModuleBusiness;
import hik.pm.business.alarmhost.model.entity.RemoteControl;
import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.frame.gaia.extensions.error.GaiaError;
import hik.pm.tool.taskscheduler.BaseTask;

import java.util.List;

public class SetRemoteControlEnableTask extends BaseTask<SetRemoteControlEnableTask.RequestValues,Boolean, ErrorPair> {
    @Override
    protected void onExecute(RequestValues requestValues) {
        boolean setTrigger = WirelessModuleBusiness.getInstance()
                .addRemoteControls(requestValues.getDeviceSerial(),requestValues.getRemoteControlList());
            // Success is only ever delivered as true. A false return from the business call goes
            // to onError with GaiaError's current error pair, so callers never receive a false
            // Boolean result.
            if (setTrigger) {
                getCallback().onSuccess(true);
            } else {
                ErrorPair errorPair = GaiaError.getCurrentError();
                getCallback().onError(errorPair);

        }
    }

    public static final class RequestValues {
        private String deviceSerial;
        private List<RemoteControl> remoteControlList;
        public String getDeviceSerial() { return deviceSerial;}
        public List<RemoteControl> getRemoteControlList() {return remoteControlList;}
    }
}

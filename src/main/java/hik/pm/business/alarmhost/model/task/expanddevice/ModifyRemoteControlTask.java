/*
 * Passes a list of remote controls for one host to WirelessModuleBusiness.removeRemoteControls
 * inside a scheduler task. onExecute makes one blocking call and reports onSuccess(true), or
 * onError carrying GaiaError's current error.
 */
package hik.pm.business.alarmhost.model.task.expanddevice;

import hik.pm.business.alarmhost.model.business.expanddevice.WirelessModuleBusiness;
import hik.pm.business.alarmhost.model.entity.RemoteControl;
import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.frame.gaia.extensions.error.GaiaError;
import hik.pm.tool.taskscheduler.BaseTask;

import java.util.List;

public class ModifyRemoteControlTask extends BaseTask<ModifyRemoteControlTask.RequestValues,Boolean, ErrorPair> {

    /**
     * Holds the serial number and the remote-control list, read only through getters.
     */
    public static final class RequestValues {

        private String serialNo;

        private List<RemoteControl> remoteControls;

        public String getSerialNo() {
            return serialNo;
        }

        public List<RemoteControl> getRemoteControls() {
            return remoteControls;
        }
    }

    @Override
    protected void onExecute(RequestValues values) {
        // The call is removeRemoteControls, with the whole list at once; a single boolean covers
        // every item in it.
        boolean result = WirelessModuleBusiness.getInstance().removeRemoteControls(values.getSerialNo(),values.getRemoteControls());
        if (result) {
            getCallback().onSuccess(true);
        } else {
            // False brings no reason with it, so the error reported is GaiaError's current error.
            ErrorPair errorPair = GaiaError.getCurrentError();
            getCallback().onError(errorPair);
        }
    }

}

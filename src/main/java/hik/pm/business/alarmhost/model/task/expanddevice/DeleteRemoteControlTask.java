/*
 * Passes a list of remote controls for one host to WirelessModuleBusiness.deleteRemoteControls and
 * reports the result through the task callback. onExecute makes one blocking call. Only a true
 * result leads to onSuccess(true), and anything else sends GaiaError's current error.
 */
package hik.pm.business.alarmhost.model.task.expanddevice;

import hik.pm.business.alarmhost.model.business.expanddevice.WirelessModuleBusiness;
import hik.pm.business.alarmhost.model.entity.RemoteControl;
import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.frame.gaia.extensions.error.GaiaError;
import hik.pm.tool.taskscheduler.BaseTask;

import java.util.List;

public class DeleteRemoteControlTask extends BaseTask<DeleteRemoteControlTask.RequestValues,Boolean, ErrorPair> {

    /**
     * The serial number and list read by onExecute; the class has getters only, with no
     * constructor or setters.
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
        // The list goes to deleteRemoteControls unchanged, in a single call, so there is one
        // outcome for the whole list.
        boolean result = WirelessModuleBusiness.getInstance().deleteRemoteControls(values.getSerialNo(),values.getRemoteControls());
        if (result) {
            getCallback().onSuccess(true);
        } else {
            // False carries no cause, so onError receives GaiaError's current error.
            ErrorPair errorPair = GaiaError.getCurrentError();
            getCallback().onError(errorPair);
        }
    }

}

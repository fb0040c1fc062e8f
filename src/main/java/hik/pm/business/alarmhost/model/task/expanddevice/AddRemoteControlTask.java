/*
 * Hands a list of remote controls for one host to WirelessModuleBusiness.setRemoteControls and
 * reports the result through the task callback. RequestValues is built once through its
 * constructor and cannot be changed afterwards. onExecute makes a single blocking call, then sends
 * onSuccess(true) or GaiaError's current error.
 */
package hik.pm.business.alarmhost.model.task.expanddevice;

import androidx.annotation.NonNull;

import hik.pm.business.alarmhost.model.business.expanddevice.WirelessModuleBusiness;
import hik.pm.business.alarmhost.model.entity.RemoteControl;
import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.frame.gaia.extensions.error.GaiaError;
import hik.pm.tool.taskscheduler.BaseTask;

import java.util.List;

public class AddRemoteControlTask extends BaseTask<AddRemoteControlTask.RequestValues,Boolean, ErrorPair> {

    /**
     * Both fields are final, so a request keeps the same serial number and the same list reference
     * for its whole life.
     */
    public static final class RequestValues {

        private final String serialNo;

        private final List<RemoteControl> remoteControls;

        public RequestValues(@NonNull String serialNo, List<RemoteControl> remoteControls) {
            this.serialNo = serialNo;
            this.remoteControls = remoteControls;
        }

        public String getSerialNo() {
            return serialNo;
        }

        public List<RemoteControl> getRemoteControls() {
            return remoteControls;
        }
    }

    @Override
    protected void onExecute(RequestValues values) {
        // The list goes through unchanged; an empty or null list reaches setRemoteControls as
        // given, and its boolean alone picks the callback.
        boolean result = WirelessModuleBusiness.getInstance().setRemoteControls(values.getSerialNo(),values.getRemoteControls());
        if (result) {
            getCallback().onSuccess(true);
        } else {
            // The ErrorPair comes from GaiaError's current error, because the call returns only a
            // boolean.
            ErrorPair errorPair = GaiaError.getCurrentError();
            getCallback().onError(errorPair);
        }
    }

}

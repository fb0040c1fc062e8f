/*
 * Passes a list of Trigger entries for one host to WirelessModuleBusiness.deleteTriggers, run as a
 * scheduler task. One blocking call decides the result, which is reported as onSuccess(true) or as
 * onError with GaiaError's current error.
 */
package hik.pm.business.alarmhost.model.task.expanddevice;

import hik.pm.business.alarmhost.model.business.expanddevice.WirelessModuleBusiness;
import hik.pm.business.alarmhost.model.entity.Trigger;
import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.frame.gaia.extensions.error.GaiaError;
import hik.pm.tool.taskscheduler.BaseTask;

import java.util.List;

public class ModifyTriggerDelayTask extends BaseTask<ModifyTriggerDelayTask.RequestValues,Boolean, ErrorPair> {

    /**
     * The serial number and trigger list used by onExecute, with getters only.
     */
    public static final class RequestValues {

        private String serialNo;

        private List<Trigger> triggers;

        public String getSerialNo() {
            return serialNo;
        }

        public List<Trigger> getTriggers() {
            return triggers;
        }
    }

    @Override
    protected void onExecute(RequestValues values) {
        // The call used is deleteTriggers, with the full list in one call; its boolean is the only
        // outcome the task sees.
        boolean result = WirelessModuleBusiness.getInstance().deleteTriggers(values.getSerialNo(),values.getTriggers());
        if (result) {
            getCallback().onSuccess(true);
        } else {
            // Since false explains nothing, onError receives GaiaError's current error.
            ErrorPair errorPair = GaiaError.getCurrentError();
            getCallback().onError(errorPair);
        }
    }

}

/*
 * Sends a list of wireless output modules for a host to
 * WirelessModuleBusiness.setWirelessOutputModules, run as a scheduler task. A single blocking call
 * decides the outcome, which is reported as onSuccess(true) or as onError with GaiaError's current
 * error.
 */
package hik.pm.business.alarmhost.model.task.expanddevice;

import hik.pm.business.alarmhost.model.business.expanddevice.WirelessModuleBusiness;
import hik.pm.business.alarmhost.model.entity.WirelessOutputModule;
import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.frame.gaia.extensions.error.GaiaError;
import hik.pm.tool.taskscheduler.BaseTask;

import java.util.List;

public class DeleteWirelessOutputModuleTask extends BaseTask<DeleteWirelessOutputModuleTask.RequestValues,Boolean, ErrorPair> {

    /**
     * The host serial number and the output-module list used by onExecute, exposed through getters
     * only.
     */
    public static final class RequestValues {

        private String serialNo;

        private List<WirelessOutputModule> outputModules;

        public String getSerialNo() {
            return serialNo;
        }

        public List<WirelessOutputModule> getOutputModules() {
            return outputModules;
        }
    }

    @Override
    protected void onExecute(RequestValues values) {
        // The call is setWirelessOutputModules, with the full list at once; its boolean is the
        // task's only signal of success.
        boolean result = WirelessModuleBusiness.getInstance().setWirelessOutputModules(values.getSerialNo(),values.getOutputModules());
        if (result) {
            getCallback().onSuccess(true);
        } else {
            // When the call returns false, the error is read from GaiaError rather than from the
            // call.
            ErrorPair errorPair = GaiaError.getCurrentError();
            getCallback().onError(errorPair);
        }
    }

}

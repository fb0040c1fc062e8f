/*
 * Takes a list of wireless output modules for one host and passes it to
 * WirelessModuleBusiness.deleteWirelessOutputModules, run as a scheduler task. The request is
 * fixed at construction. onExecute turns the call's boolean into onSuccess(true) or into onError
 * carrying GaiaError's current error.
 */
package hik.pm.business.alarmhost.model.task.expanddevice;

import androidx.annotation.NonNull;

import hik.pm.business.alarmhost.model.business.expanddevice.WirelessModuleBusiness;
import hik.pm.business.alarmhost.model.entity.WirelessOutputModule;
import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.frame.gaia.extensions.error.GaiaError;
import hik.pm.tool.taskscheduler.BaseTask;

import java.util.List;

public class AddWirelessOutputModuleTask extends BaseTask<AddWirelessOutputModuleTask.RequestValues,Boolean, ErrorPair> {

    /**
     * Final fields, set only by the constructor; the list is the caller's own reference and is not
     * copied.
     */
    public static final class RequestValues {

        private final String serialNo;

        private final List<WirelessOutputModule> outputModules;

        public RequestValues(@NonNull String serialNo, List<WirelessOutputModule> outputModules) {
            this.serialNo = serialNo;
            this.outputModules = outputModules;
        }

        public String getSerialNo() {
            return serialNo;
        }

        public List<WirelessOutputModule> getOutputModules() {
            return outputModules;
        }
    }

    @Override
    protected void onExecute(RequestValues values) {
        // The call here is deleteWirelessOutputModules, with the whole list in one request; its
        // boolean is the only outcome the task uses.
        boolean result = WirelessModuleBusiness.getInstance().deleteWirelessOutputModules(values.getSerialNo(),values.getOutputModules());
        if (result) {
            getCallback().onSuccess(true);
        } else {
            // Failure detail is taken from GaiaError, since false alone does not say why the call
            // failed.
            ErrorPair errorPair = GaiaError.getCurrentError();
            getCallback().onError(errorPair);
        }
    }

}

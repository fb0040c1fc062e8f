/*
 * Sends one WirelessSiren for a host to WirelessModuleBusiness.updateWirelessSiren and reports the
 * result through the task callback. The outcome is onSuccess(true) on true, and onError with
 * GaiaError's current error otherwise.
 */
package hik.pm.business.alarmhost.model.task.expanddevice;

import hik.pm.business.alarmhost.model.business.expanddevice.WirelessModuleBusiness;
import hik.pm.business.alarmhost.model.entity.WirelessSiren;
import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.frame.gaia.extensions.error.GaiaError;
import hik.pm.tool.taskscheduler.BaseTask;

public class ModifySirenNameTask extends BaseTask<ModifySirenNameTask.RequestValues,Boolean, ErrorPair> {

    /**
     * Unlike the list-based tasks, this request carries a single siren beside the serial number.
     */
    public static final class RequestValues {

        private String serialNo;

        private WirelessSiren siren;

        public String getSerialNo() {
            return serialNo;
        }

        public WirelessSiren getSiren() {
            return siren;
        }
    }

    @Override
    protected void onExecute(RequestValues values) {
        // The siren object is passed through as held, so whatever fields it carries are what
        // updateWirelessSiren receives.
        boolean result = WirelessModuleBusiness.getInstance().updateWirelessSiren(values.getSerialNo(),values.getSiren());
        if (result) {
            getCallback().onSuccess(true);
        } else {
            // The cause of a false result is taken from GaiaError's current error.
            ErrorPair errorPair = GaiaError.getCurrentError();
            getCallback().onError(errorPair);
        }
    }

}

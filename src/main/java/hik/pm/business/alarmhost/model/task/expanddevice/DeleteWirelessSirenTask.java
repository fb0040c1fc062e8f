/*
 * Passes a list of wireless sirens for a host to WirelessModuleBusiness.deleteWirelessSirens as a
 * scheduler task. onExecute maps the call's boolean to onSuccess(true) or to onError carrying
 * GaiaError's current error.
 */
package hik.pm.business.alarmhost.model.task.expanddevice;

import hik.pm.business.alarmhost.model.business.expanddevice.WirelessModuleBusiness;
import hik.pm.business.alarmhost.model.entity.WirelessSiren;
import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.frame.gaia.extensions.error.GaiaError;
import hik.pm.tool.taskscheduler.BaseTask;

import java.util.List;

public class DeleteWirelessSirenTask extends BaseTask<DeleteWirelessSirenTask.RequestValues,Boolean, ErrorPair> {

    /**
     * The serial number and siren list read once in onExecute; only getters are exposed.
     */
    public static final class RequestValues {

        private String serialNo;

        private List<WirelessSiren> sirens;

        public String getSerialNo() {
            return serialNo;
        }

        public List<WirelessSiren> getSirens() {
            return sirens;
        }
    }

    @Override
    protected void onExecute(RequestValues values) {
        // The whole list is handled in one call to deleteWirelessSirens, and its single boolean
        // picks which one callback fires.
        boolean result = WirelessModuleBusiness.getInstance().deleteWirelessSirens(values.getSerialNo(),values.getSirens());
        if (result) {
            getCallback().onSuccess(true);
        } else {
            // GaiaError's current error is the only cause that can be reported for a false result.
            ErrorPair errorPair = GaiaError.getCurrentError();
            getCallback().onError(errorPair);
        }
    }

}

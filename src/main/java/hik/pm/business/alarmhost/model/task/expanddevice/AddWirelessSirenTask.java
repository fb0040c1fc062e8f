/*
 * Sends a list of wireless sirens for one host to WirelessModuleBusiness.setWirelessSirens as a
 * scheduler task. RequestValues fixes the serial number and list at construction. onExecute makes
 * one blocking call and reports onSuccess(true), or onError with GaiaError's current error.
 */
package hik.pm.business.alarmhost.model.task.expanddevice;

import androidx.annotation.NonNull;

import hik.pm.business.alarmhost.model.business.expanddevice.WirelessModuleBusiness;
import hik.pm.business.alarmhost.model.entity.WirelessSiren;
import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.frame.gaia.extensions.error.GaiaError;
import hik.pm.tool.taskscheduler.BaseTask;

import java.util.List;

public class AddWirelessSirenTask extends BaseTask<AddWirelessSirenTask.RequestValues,Boolean, ErrorPair>{

    /**
     * Immutable references: the final fields hold the serial number and the caller's siren list,
     * which is not copied.
     */
    public static final class RequestValues {

        private final String serialNo;

        private final List<WirelessSiren> sirens;

        public RequestValues(@NonNull String serialNo, List<WirelessSiren> sirens) {
            this.serialNo = serialNo;
            this.sirens = sirens;
        }

        public String getSerialNo() {
            return serialNo;
        }

        public List<WirelessSiren> getSirens() {
            return sirens;
        }
    }

    @Override
    protected void onExecute(RequestValues values) {
        // The whole list goes to setWirelessSirens in one call, and the single boolean it returns
        // decides the callback.
        boolean result = WirelessModuleBusiness.getInstance().setWirelessSirens(values.getSerialNo(),values.getSirens());
        if (result) {
            getCallback().onSuccess(true);
        } else {
            // A false return explains nothing, so the error comes from GaiaError's current error.
            ErrorPair errorPair = GaiaError.getCurrentError();
            getCallback().onError(errorPair);
        }
    }

}

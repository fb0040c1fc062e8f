/*
 * Passes a list of wireless repeaters for a host to WirelessModuleBusiness.deleteWirelessRepeaters
 * inside a scheduler task. Its inputs are fixed when RequestValues is built. The boolean result
 * becomes onSuccess(true), or onError carrying GaiaError's current error.
 */
package hik.pm.business.alarmhost.model.task.expanddevice;

import androidx.annotation.NonNull;

import hik.pm.business.alarmhost.model.business.expanddevice.WirelessModuleBusiness;
import hik.pm.business.alarmhost.model.entity.WirelessRepeater;
import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.frame.gaia.extensions.error.GaiaError;
import hik.pm.tool.taskscheduler.BaseTask;

import java.util.List;

public class AddWirelessRepeaterTask extends BaseTask<AddWirelessRepeaterTask.RequestValues, Boolean, ErrorPair> {

    /**
     * Final fields: the serial number and the caller's list reference stay the same after
     * construction, though the list's contents can still change.
     */
    public static final class RequestValues {

        private final String serialNo;

        private final List<WirelessRepeater> repeaters;

        public RequestValues(@NonNull String serialNo, List<WirelessRepeater> repeaters) {
            this.serialNo = serialNo;
            this.repeaters = repeaters;
        }

        public String getSerialNo() {
            return serialNo;
        }

        public List<WirelessRepeater> getRepeaters() {
            return repeaters;
        }
    }

    @Override
    protected void onExecute(RequestValues values) {
        // The call used is deleteWirelessRepeaters, with the full list at once; there is no
        // per-item result, only one boolean.
        boolean result = WirelessModuleBusiness.getInstance().deleteWirelessRepeaters(values.getSerialNo(),values.getRepeaters());
        if (result) {
            getCallback().onSuccess(true);
        } else {
            // The cause of a false result is read from GaiaError's current error.
            ErrorPair errorPair = GaiaError.getCurrentError();
            getCallback().onError(errorPair);
        }
    }

}

/*
 * Passes a list of wireless repeaters for one host to WirelessModuleBusiness.setWirelessRepeaters.
 * The boolean result becomes the task's callback: onSuccess(true) on true, and onError with
 * GaiaError's current error on false.
 */
package hik.pm.business.alarmhost.model.task.expanddevice;

import hik.pm.business.alarmhost.model.business.expanddevice.WirelessModuleBusiness;
import hik.pm.business.alarmhost.model.entity.WirelessRepeater;
import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.frame.gaia.extensions.error.GaiaError;
import hik.pm.tool.taskscheduler.BaseTask;

import java.util.List;

public class DeleteWirelessRepeaterTask extends BaseTask<DeleteWirelessRepeaterTask.RequestValues, Boolean, ErrorPair> {

    /**
     * Two inputs, a serial number and a repeater list, read through getters only.
     */
    public static final class RequestValues {

        private String serialNo;

        private List<WirelessRepeater> repeaters;

        public String getSerialNo() {
            return serialNo;
        }

        public List<WirelessRepeater> getRepeaters() {
            return repeaters;
        }
    }

    @Override
    protected void onExecute(RequestValues values) {
        // The call used is setWirelessRepeaters, with the whole list in one blocking call, so
        // there is no per-repeater result.
        boolean result = WirelessModuleBusiness.getInstance().setWirelessRepeaters(values.getSerialNo(),values.getRepeaters());
        if (result) {
            getCallback().onSuccess(true);
        } else {
            // The boolean does not give a cause, so the ErrorPair is taken from GaiaError's
            // current error.
            ErrorPair errorPair = GaiaError.getCurrentError();
            getCallback().onError(errorPair);
        }
    }

}

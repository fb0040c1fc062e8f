/*
 * Sets the stay-away setting for one channel of an area through AreaBusiness.setStayAwayEnabled,
 * run as a scheduler task. onExecute makes a single blocking call with all four request values. It
 * turns the boolean result into onSuccess(true) or into onError with GaiaError's current error.
 */
package hik.pm.business.alarmhost.model.task.area;

import hik.pm.business.alarmhost.model.business.area.AreaBusiness;
import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.frame.gaia.extensions.error.GaiaError;
import hik.pm.tool.taskscheduler.BaseTask;

public class SetAreaStayAwayEnabledTask extends BaseTask<SetAreaStayAwayEnabledTask.RequestValues, Boolean, ErrorPair> {

    /**
     * The inputs for setStayAwayEnabled; enabled is kept as an int, so any value, not just zero or
     * one, can pass through.
     */
    public static final class RequestValues {

        private String serialNo;

        private int areaIndex;

        private int channelNo;

        private int enabled;

        public String getSerialNo() {
            return serialNo;
        }

        public int getAreaIndex() {
            return areaIndex;
        }

        public int getChannelNo() {
            return channelNo;
        }

        public int getEnabled() {
            return enabled;
        }
    }

    @Override
    protected void onExecute(RequestValues values) {
        // The argument order is serial number, area index, channel number, flag, which matches the
        // getter order; swapping the two int indices would not be caught by the compiler.
        boolean result = AreaBusiness.getInstance().setStayAwayEnabled(values.getSerialNo(),values.getAreaIndex(),values.getChannelNo(),values.getEnabled());
        if (result) {
            getCallback().onSuccess(true);
        } else {
            // No cause comes with false, so the error is taken from GaiaError's current state.
            ErrorPair errorPair = GaiaError.getCurrentError();
            getCallback().onError(errorPair);
        }
    }

}

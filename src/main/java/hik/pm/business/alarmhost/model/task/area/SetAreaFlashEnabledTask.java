/*
 * Sets the flash-lamp setting for one channel of an area on the host named by the serial number.
 * The task forwards four request values unchanged to AreaBusiness.setFlashLampEnabled. It reports
 * success as the constant true, and on failure it reports GaiaError's current error.
 */
package hik.pm.business.alarmhost.model.task.area;

import hik.pm.business.alarmhost.model.business.area.AreaBusiness;
import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.frame.gaia.extensions.error.GaiaError;
import hik.pm.tool.taskscheduler.BaseTask;

public class SetAreaFlashEnabledTask extends BaseTask<SetAreaFlashEnabledTask.RequestValues, Boolean, ErrorPair>{

    /**
     * Four inputs, read in the order serial number, area index, channel number and enabled flag;
     * the flag is an int, not a boolean.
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
        // enabled is passed through as an int without any conversion or range check here, so the
        // values it accepts depend on setFlashLampEnabled.
        boolean result = AreaBusiness.getInstance().setFlashLampEnabled(values.getSerialNo(),values.getAreaIndex(),values.getChannelNo(),values.getEnabled());
        if (result) {
            getCallback().onSuccess(true);
        } else {
            // A false return names no cause, so the ErrorPair sent to onError comes from
            // GaiaError's current error.
            ErrorPair errorPair = GaiaError.getCurrentError();
            getCallback().onError(errorPair);
        }
    }

}

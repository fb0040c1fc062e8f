/*
 * Sets silent mode for one channel of an area on a host, by forwarding the request values to
 * AreaBusiness.setSilentMode. The task reports through its callback: onSuccess(true) when the call
 * returns true, and onError with GaiaError's current error otherwise.
 */
package hik.pm.business.alarmhost.model.task.area;

import hik.pm.business.alarmhost.model.business.area.AreaBusiness;
import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.frame.gaia.extensions.error.GaiaError;
import hik.pm.tool.taskscheduler.BaseTask;

public class SetAreaMuteEnabledTask extends BaseTask<SetAreaMuteEnabledTask.RequestValues, Boolean, ErrorPair> {

    /**
     * The serial number, area index, channel number and an int enabled flag, all read once in
     * onExecute.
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
        // The arguments go in getter order, and the int flag reaches setSilentMode unchanged; no
        // range check happens at this level.
        boolean result = AreaBusiness.getInstance().setSilentMode(values.getSerialNo(),values.getAreaIndex(),values.getChannelNo(),values.getEnabled());
        if (result) {
            getCallback().onSuccess(true);
        } else {
            // Because the call returns only a boolean, the failure detail is fetched from
            // GaiaError right after it.
            ErrorPair errorPair = GaiaError.getCurrentError();
            getCallback().onError(errorPair);
        }
    }

}

/*
 * Links a detector channel, given by its name and number, to an area on a host through
 * AreaBusiness.linkDetectorChannel. onExecute passes the four request values in one blocking call.
 * It reports either onSuccess(true) or GaiaError's current error.
 */
package hik.pm.business.alarmhost.model.task.area;

import hik.pm.business.alarmhost.model.business.area.AreaBusiness;
import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.frame.gaia.extensions.error.GaiaError;
import hik.pm.tool.taskscheduler.BaseTask;

public class SetAssociateChannelTask extends BaseTask<SetAssociateChannelTask.RequestValues, Boolean, ErrorPair> {

    /**
     * Holds the serial number, channel name, channel number and area index; the channel name is
     * the only String besides the serial number.
     */
    public static final class RequestValues {

        private String serialNo;

        private String channelName;

        private int channelNo;

        private int areaIndex;

        public String getSerialNo() {
            return serialNo;
        }

        public String getChannelName() {
            return channelName;
        }

        public int getChannelNo() {
            return channelNo;
        }

        public int getAreaIndex() {
            return areaIndex;
        }
    }

    @Override
    protected void onExecute(RequestValues values) {
        // Unlike the other area tasks, areaIndex comes last here, after the channel name and
        // number, so the argument order must follow linkDetectorChannel's own signature.
        boolean result = AreaBusiness.getInstance().linkDetectorChannel(values.getSerialNo(),values.getChannelName(),values.getChannelNo(),values.getAreaIndex());
        if (result) {
            getCallback().onSuccess(true);
        } else {
            // On false the only source of a cause is GaiaError's current error, which is forwarded
            // as is.
            ErrorPair errorPair = GaiaError.getCurrentError();
            getCallback().onError(errorPair);
        }
    }

}

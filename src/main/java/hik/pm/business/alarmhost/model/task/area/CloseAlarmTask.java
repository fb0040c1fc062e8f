/*
 * Disarms one area of the host named by the serial number, through AreaBusiness.disarmZone, on the
 * task scheduler. onExecute makes a single blocking call and reports the outcome through the base
 * task's callback. Success always carries the constant true, and failure carries GaiaError's
 * current error.
 */
package hik.pm.business.alarmhost.model.task.area;

import hik.pm.business.alarmhost.model.business.area.AreaBusiness;
import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.frame.gaia.extensions.error.GaiaError;
import hik.pm.tool.taskscheduler.BaseTask;

public class CloseAlarmTask extends BaseTask<CloseAlarmTask.RequestValues, Boolean, ErrorPair> {

    /**
     * Holds the two inputs passed to disarmZone, in getter order: serial number first, then area
     * index.
     */
    public static final class RequestValues {

        private String serialNo;

        private int areaIndex;

        public String getSerialNo() {
            return serialNo;
        }

        public int getAreaIndex() {
            return areaIndex;
        }
    }

    @Override
    protected void onExecute(CloseAlarmTask.RequestValues values) {
        // Only a true result reaches onSuccess, so the success value is never false.
        boolean result = AreaBusiness.getInstance().disarmZone(values.getSerialNo(),values.getAreaIndex());
        if (result) {
            getCallback().onSuccess(true);
        } else {
            // The boolean has no cause attached, so the cause is read from GaiaError's current
            // error.
            ErrorPair errorPair = GaiaError.getCurrentError();
            getCallback().onError(errorPair);
        }
    }

}

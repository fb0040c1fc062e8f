/*
 * Arms nothing and disarms nothing: it asks AreaBusiness to bypass one area of the host named by
 * its serial number. The answer comes back through the task callback. onExecute reads both request
 * values and makes one blocking call on the shared AreaBusiness instance. It then maps the boolean
 * it gets to onSuccess(true) or to onError.
 */
package hik.pm.business.alarmhost.model.task.area;

import hik.pm.business.alarmhost.model.business.area.AreaBusiness;
import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.frame.gaia.extensions.error.GaiaError;
import hik.pm.tool.taskscheduler.BaseTask;

public class ByPassAlarmAreaTask extends BaseTask<ByPassAlarmAreaTask.RequestValues, Boolean, ErrorPair> {

    /**
     * Carries the serial number and area index that onExecute reads; it offers getters only.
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
    protected void onExecute(ByPassAlarmAreaTask.RequestValues values) {
        // The call blocks until bypassZone returns, and its boolean alone picks the branch, so
        // each run fires exactly one callback.
        boolean result = AreaBusiness.getInstance().bypassZone(values.getSerialNo(),values.getAreaIndex());
        if (result) {
            getCallback().onSuccess(true);
        } else {
            // False brings no detail with it, so the reported ErrorPair is whatever GaiaError
            // holds as its current error.
            ErrorPair errorPair = GaiaError.getCurrentError();
            getCallback().onError(errorPair);
        }
    }

}

/*
 * Reverses an area bypass on a host by calling AreaBusiness.unbypassZone with the request's serial
 * number and area index. The task turns the boolean into onSuccess(true), or into onError carrying
 * GaiaError's current error, so each run ends in exactly one callback.
 */
package hik.pm.business.alarmhost.model.task.area;

import hik.pm.business.alarmhost.model.business.area.AreaBusiness;
import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.frame.gaia.extensions.error.GaiaError;
import hik.pm.tool.taskscheduler.BaseTask;

public class UnByPassAlarmAreaTask extends BaseTask<UnByPassAlarmAreaTask.RequestValues, Boolean, ErrorPair> {

    /**
     * The inputs for unbypassZone, exposed only through getters.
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
    protected void onExecute(UnByPassAlarmAreaTask.RequestValues values) {
        // The call is blocking and runs inside the scheduler's execution of the task, so the
        // callback fires only after it finishes.
        boolean result = AreaBusiness.getInstance().unbypassZone(values.getSerialNo(),values.getAreaIndex());
        if (result) {
            getCallback().onSuccess(true);
        } else {
            // False has no detail attached, so onError receives GaiaError's current error.
            ErrorPair errorPair = GaiaError.getCurrentError();
            getCallback().onError(errorPair);
        }
    }

}

package hik.pm.business.alarmhost.model.task.subsystem;

import hik.pm.business.alarmhost.model.business.subsystem.SubSystemBusiness;
import hik.pm.business.alarmhost.model.entity.AlarmHostDevice;
import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.frame.gaia.extensions.error.GaiaError;
import hik.pm.tool.taskscheduler.BaseTask;

/**
 * Hands the request's alarm host device to the subsystem business singleton's disarmSubSystems
 * call and reports the boolean outcome. A true return gives onSuccess(true); a false one gives
 * onError with GaiaError's current error pair.
 */
public class CustomCloseAlarmTask extends BaseTask<CustomCloseAlarmTask.RequestValues, Boolean, ErrorPair> {
    @Override
    protected void onExecute(RequestValues requestValues) {
        requestValues.getSubSystemIds();
        boolean result = SubSystemBusiness.getInstance().disarmSubSystems(requestValues.getAlarmHostDevice(),0);
        if (result) {
            getCallback().onSuccess(true);
        } else {
            // Fetched straight after the false return so the pair reflects this disarm attempt.
            ErrorPair errorPair = GaiaError.getCurrentError();
            getCallback().onError(errorPair);
        }
    }

    /**
     * Holds the alarm host device that onExecute passes to the business call.
     */
    public static final class RequestValues {
        private AlarmHostDevice alarmHostDevice;
        private int[] subSystemIds;

        public AlarmHostDevice getAlarmHostDevice() {return alarmHostDevice;}
        public int[] getSubSystemIds() {return subSystemIds;}
    }
}

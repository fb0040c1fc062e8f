/*
 * Fetches the time schedules of one type for a device, using the serial and int type from
 * RequestValues. It returns them through the callback, or reports the current GaiaError when the
 * list is null.
 */
package hik.pm.business.alarmhost.model.task.alarmhost;

import hik.pm.business.alarmhost.model.business.alarmhost.AlarmHostBusiness;
import hik.pm.business.alarmhost.model.entity.TimeSchedule;
import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.frame.gaia.extensions.error.GaiaError;
import hik.pm.tool.taskscheduler.BaseTask;

import java.util.List;

public class GetTimeRemindCfgTask extends BaseTask<GetTimeRemindCfgTask.RequestValues, List<TimeSchedule>, ErrorPair> {
    @Override
    protected void onExecute(RequestValues requestValues) {
        List<TimeSchedule> timeSchedules = AlarmHostBusiness.getInstance().getTimeSchedules(requestValues.getSerial(),requestValues.getType());
        // An empty list is still a success, and only null is treated as failure.
        if (timeSchedules != null) {
            getCallback().onSuccess(timeSchedules);
        } else {
            ErrorPair errorPair = GaiaError.getCurrentError();
            getCallback().onError(errorPair);
        }
    }

    /**
     * type is forwarded unchanged to getTimeSchedules along with the serial, and this class does
     * not check its range.
     */
    public static final class RequestValues {
        private String serial;
        private int type;

        public String getSerial() {
            return serial;
        }

        public int getType() {
            return type;
        }

    }
}

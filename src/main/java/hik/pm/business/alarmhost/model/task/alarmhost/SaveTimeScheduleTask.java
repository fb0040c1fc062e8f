/*
 * Task that writes a list of time schedules for one subsystem of a device through
 * setTimeSchedules. It reports the boolean outcome or the current error through the callback.
 */
package hik.pm.business.alarmhost.model.task.alarmhost;

import hik.pm.business.alarmhost.model.business.alarmhost.AlarmHostBusiness;
import hik.pm.business.alarmhost.model.entity.TimeSchedule;
import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.frame.gaia.extensions.error.GaiaError;
import hik.pm.tool.taskscheduler.BaseTask;

import java.util.List;

public class SaveTimeScheduleTask extends BaseTask<SaveTimeScheduleTask.RequestValues, Boolean, ErrorPair> {
    @Override
    protected void onExecute(SaveTimeScheduleTask.RequestValues requestValues) {
        // The serial, subsystem number and schedule list are forwarded as they are from
        // RequestValues, with no check made on them here.
        boolean result = AlarmHostBusiness.getInstance().setTimeSchedules(requestValues.getDeviceSerial(), requestValues.getSubSystemNo(), requestValues.getTimeSchedules());
        // onSuccess only receives true. A false return takes the error path, which reads
        // GaiaError's current error.
        if (result) {
            getCallback().onSuccess(result);
        } else {
            ErrorPair error = GaiaError.getCurrentError();
            getCallback().onError(error);
        }
    }
    
    /**
     * Carries the device serial, subsystem number and schedule list that onExecute reads through
     * the getters.
     */
    public static final class RequestValues {
        private String deviceSerial;
        private int subSystemNo;
        private List<TimeSchedule> timeSchedules;
        
        public String getDeviceSerial() {
            return deviceSerial;
        }
        
        public int getSubSystemNo() {
            return subSystemNo;
        }
        
        public List<TimeSchedule> getTimeSchedules() {
            return timeSchedules;
        }
    }
}

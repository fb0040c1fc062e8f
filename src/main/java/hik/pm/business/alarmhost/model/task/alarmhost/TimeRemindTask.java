/*
 * Task that arms one subsystem of an alarm host device through armSubSystem, using the device and
 * subsystem objects in RequestValues. It reports true or the current GaiaError to the callback.
 */
package hik.pm.business.alarmhost.model.task.alarmhost;

import hik.pm.business.alarmhost.model.business.alarmhost.AlarmHostBusiness;
import hik.pm.business.alarmhost.model.entity.AlarmHostDevice;
import hik.pm.business.alarmhost.model.entity.SubSystem;
import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.frame.gaia.extensions.error.GaiaError;
import hik.pm.tool.taskscheduler.BaseTask;

public class TimeRemindTask extends BaseTask<TimeRemindTask.RequestValues, Boolean, ErrorPair> {
    @Override
    protected void onExecute(TimeRemindTask.RequestValues requestValues) {
        // The last two arguments are always an empty string and 1. Callers cannot change them
        // through RequestValues.
        boolean result = AlarmHostBusiness.getInstance().armSubSystem(requestValues.getDevice(), requestValues.getSubSystem(), "", 1);
        if (result) {
            getCallback().onSuccess(result);
        } else {
            ErrorPair error = GaiaError.getCurrentError();
            getCallback().onError(error);
        }
    }
    
    /**
     * Carries the device and subsystem objects themselves rather than a serial string, which is
     * what most of the other tasks take.
     */
    public static final class RequestValues {
        private AlarmHostDevice device;
        private SubSystem subSystem;
        
        public AlarmHostDevice getDevice() {
            return device;
        }
        
        public SubSystem getSubSystem() {
            return subSystem;
        }
    }
}

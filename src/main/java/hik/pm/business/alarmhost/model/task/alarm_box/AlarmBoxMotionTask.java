/*
 * Runs one request that turns the motion setting of a device on or off through
 * AlarmBoxSettingBusiness.setMotionEnabled, then reports the outcome through the task callback.
 */
package hik.pm.business.alarmhost.model.task.alarm_box;

import hik.pm.business.alarmhost.model.business.alarm_box.AlarmBoxSettingBusiness;
import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.frame.gaia.extensions.error.GaiaError;
import hik.pm.tool.taskscheduler.BaseTask;

public class AlarmBoxMotionTask extends BaseTask<AlarmBoxMotionTask.RequestValues, Boolean, ErrorPair> {
    @Override
    protected void onExecute(AlarmBoxMotionTask.RequestValues requestValues) {
        boolean motion = AlarmBoxSettingBusiness.getInstance().setMotionEnabled(requestValues.getSerial(),requestValues.getEnabled());
        // Success is reported as the boolean true itself. A false result has no reason attached,
        // so the error delivered to onError comes from GaiaError.getCurrentError().
        if (motion){
            getCallback().onSuccess(motion);
        }else {
            ErrorPair errorPair = GaiaError.getCurrentError();
            getCallback().onError(errorPair);
        }
    }

    public static final class RequestValues {
        private String serial;
        private boolean enabled;

        public String getSerial() {
            return serial;
        }

        public boolean getEnabled() {
            return enabled;
        }

    }
}

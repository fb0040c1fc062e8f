/*
 * Asks AlarmBoxSettingBusiness to load the motion/hide configuration of one device by serial. The
 * callback receives only whether the load succeeded, not the loaded values.
 */
package hik.pm.business.alarmhost.model.task.alarm_box;

import hik.pm.business.alarmhost.model.business.alarm_box.AlarmBoxSettingBusiness;
import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.frame.gaia.extensions.error.GaiaError;
import hik.pm.tool.taskscheduler.BaseTask;

public class GetAlarmBoxMotionHideTask extends BaseTask<GetAlarmBoxMotionHideTask.RequestValues, Boolean, ErrorPair> {
    @Override
    protected void onExecute(RequestValues requestValues) {
        boolean loadConfig = AlarmBoxSettingBusiness.getInstance().loadMotionHideConfig(requestValues.getSerial());
        // A failed load returns only false, so the callback gets its error from
        // GaiaError.getCurrentError().
        if (loadConfig){
            getCallback().onSuccess(loadConfig);
        }else {
            ErrorPair errorPair = GaiaError.getCurrentError();
            getCallback().onError(errorPair);
        }
    }

    public static final class RequestValues {
        private String serial;

        public String getSerial() {
            return serial;
        }
    }
}

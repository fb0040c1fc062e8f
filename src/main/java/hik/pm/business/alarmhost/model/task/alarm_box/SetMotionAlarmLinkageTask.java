/*
 * Sets or clears a motion handling flag on a device by passing the serial and enabled value from
 * RequestValues to setMotionHandleTypeBit20. It reports true on success or the current GaiaError
 * on failure.
 */
package hik.pm.business.alarmhost.model.task.alarm_box;

import hik.pm.business.alarmhost.model.business.alarm_box.AlarmBoxSettingBusiness;
import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.frame.gaia.extensions.error.GaiaError;
import hik.pm.tool.taskscheduler.BaseTask;

public class SetMotionAlarmLinkageTask extends BaseTask<SetMotionAlarmLinkageTask.RequestValues, Boolean, ErrorPair> {
    @Override
    protected void onExecute(RequestValues requestValues) {
        boolean motion = AlarmBoxSettingBusiness.getInstance().setMotionHandleTypeBit20(requestValues.getSerial(),requestValues.getEnabled());
        // true goes to onSuccess unchanged. false carries no reason, so the task fetches the error
        // from GaiaError.getCurrentError().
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

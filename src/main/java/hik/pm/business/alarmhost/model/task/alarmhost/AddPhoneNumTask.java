/*
 * Writes one PhoneParam to a device through AlarmHostBusiness.setPhoneParam, taking the serial and
 * parameter from RequestValues. It reports the boolean outcome through the task callback.
 */
package hik.pm.business.alarmhost.model.task.alarmhost;

import hik.pm.business.alarmhost.model.business.alarmhost.AlarmHostBusiness;
import hik.pm.business.alarmhost.model.entity.PhoneParam;
import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.frame.gaia.extensions.error.GaiaError;
import hik.pm.tool.taskscheduler.BaseTask;

public class AddPhoneNumTask extends BaseTask<AddPhoneNumTask.RequestValues, Boolean, ErrorPair> {
    @Override
    protected void onExecute(RequestValues requestValues) {
        boolean result = AlarmHostBusiness.getInstance().setPhoneParam(requestValues.getSerial(),requestValues.getPhoneParam());
        // Only true reaches onSuccess. On false the error comes from GaiaError.getCurrentError()
        // rather than from the call's return value.
        if (result){
            getCallback().onSuccess(result);
        }else{
            ErrorPair errorPair = GaiaError.getCurrentError();
            getCallback().onError(errorPair);
        }
    }

    public static final class RequestValues {
        private String serial;
        private PhoneParam phoneParam;

        public String getSerial() {
            return serial;
        }

        public PhoneParam getPhoneParam() {
            return phoneParam;
        }

    }
}

/*
 * Removes one PhoneParam from a device through AlarmHostBusiness.deletePhoneParam, taking the
 * serial and parameter from RequestValues. It reports the boolean outcome through the task
 * callback.
 */
package hik.pm.business.alarmhost.model.task.alarmhost;

import hik.pm.business.alarmhost.model.business.alarmhost.AlarmHostBusiness;
import hik.pm.business.alarmhost.model.entity.PhoneParam;
import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.frame.gaia.extensions.error.GaiaError;
import hik.pm.tool.taskscheduler.BaseTask;

public class DeletePhoneNumTask extends BaseTask<DeletePhoneNumTask.RequestValues, Boolean, ErrorPair> {
    @Override
    protected void onExecute(RequestValues requestValues) {
        boolean result = AlarmHostBusiness.getInstance().deletePhoneParam(requestValues.getSerial(),requestValues.getPhoneParam());
        // Only true is passed to onSuccess. On false the deletion gives no reason, so the error
        // handed to onError is read from GaiaError.getCurrentError().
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

/*
 * Removes one WhitePhone entry from a device through AlarmHostBusiness.deleteWhitePhone, using the
 * serial and entry from RequestValues. It reports the boolean outcome through the task callback.
 */
package hik.pm.business.alarmhost.model.task.alarmhost;

import hik.pm.business.alarmhost.model.business.alarmhost.AlarmHostBusiness;
import hik.pm.business.alarmhost.model.entity.WhitePhone;
import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.frame.gaia.extensions.error.GaiaError;
import hik.pm.tool.taskscheduler.BaseTask;

public class DeleteTextPhoneNumTask extends BaseTask<DeleteTextPhoneNumTask.RequestValues, Boolean, ErrorPair> {
    @Override
    protected void onExecute(RequestValues requestValues) {
        boolean result = AlarmHostBusiness.getInstance().deleteWhitePhone(requestValues.getSerial(),requestValues.getWhitePhone());
        // true goes to onSuccess unchanged. A false return carries no cause, so the task reports
        // GaiaError.getCurrentError() through onError instead.
        if (result){
            getCallback().onSuccess(result);
        }else{
            ErrorPair errorPair = GaiaError.getCurrentError();
            getCallback().onError(errorPair);
        }
    }

    public static final class RequestValues {
        private String serial;
        private WhitePhone whitePhone;

        public String getSerial() {
            return serial;
        }

        public WhitePhone getWhitePhone() {
            return whitePhone;
        }

    }
}

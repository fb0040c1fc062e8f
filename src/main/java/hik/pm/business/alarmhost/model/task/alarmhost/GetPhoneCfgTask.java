/*
 * Fetches the list of phone parameters for a device serial and passes it to the success callback.
 */
package hik.pm.business.alarmhost.model.task.alarmhost;

import hik.pm.business.alarmhost.model.business.alarmhost.AlarmHostBusiness;
import hik.pm.business.alarmhost.model.entity.PhoneParam;
import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.frame.gaia.extensions.error.GaiaError;
import hik.pm.tool.taskscheduler.BaseTask;

import java.util.List;

public class GetPhoneCfgTask extends BaseTask<String, List<PhoneParam>, ErrorPair> {
    @Override
    protected void onExecute(String serial) {
        List<PhoneParam> params = AlarmHostBusiness.getInstance().getPhoneParams(serial);
        // Any non-null list, empty included, counts as success. null sends
        // GaiaError.getCurrentError() to onError.
        if (params != null && params.size() >= 0) {
            getCallback().onSuccess(params);
        } else {
            ErrorPair errorPair = GaiaError.getCurrentError();
            getCallback().onError(errorPair);
        }
    }
}

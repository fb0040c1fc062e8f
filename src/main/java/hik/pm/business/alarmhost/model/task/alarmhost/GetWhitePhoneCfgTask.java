/*
 * Task that loads the white-phone list for a device serial from the alarm host business layer, and
 * delivers the list or the current error to the callback.
 */
package hik.pm.business.alarmhost.model.task.alarmhost;

import hik.pm.business.alarmhost.model.business.alarmhost.AlarmHostBusiness;
import hik.pm.business.alarmhost.model.entity.WhitePhone;
import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.frame.gaia.extensions.error.GaiaError;
import hik.pm.tool.taskscheduler.BaseTask;

import java.util.List;

public class GetWhitePhoneCfgTask extends BaseTask<String, List<WhitePhone>, ErrorPair> {
    @Override
    protected void onExecute(String s) {
        List<WhitePhone> whitePhones = AlarmHostBusiness.getInstance().getWhitePhones(s);
        // A null list is the only failure signal. An empty list still reaches onSuccess, because
        // the size test passes for every non-null list.
        if (whitePhones != null && whitePhones.size() >= 0) {
            getCallback().onSuccess(whitePhones);
        } else {
            ErrorPair errorPair = GaiaError.getCurrentError();
            getCallback().onError(errorPair);
        }
    }
}

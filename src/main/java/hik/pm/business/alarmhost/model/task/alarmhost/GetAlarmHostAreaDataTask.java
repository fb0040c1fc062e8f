/*
 * Loads the list of alarm areas for a device serial and delivers it to the success callback.
 */
package hik.pm.business.alarmhost.model.task.alarmhost;

import hik.pm.business.alarmhost.model.business.alarmhost.AlarmHostBusiness;
import hik.pm.business.alarmhost.model.entity.AlarmArea;
import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.frame.gaia.extensions.error.GaiaError;
import hik.pm.tool.taskscheduler.BaseTask;

import java.util.List;

public class GetAlarmHostAreaDataTask extends BaseTask<String, List<AlarmArea>, ErrorPair> {
    @Override
    protected void onExecute(String serial) {
        List<AlarmArea> areas = AlarmHostBusiness.getInstance().getAlarmAreas(serial);
        // Only null means failure, so an empty list still counts as success. null sends
        // GaiaError.getCurrentError() to onError.
        if (areas != null) {
            getCallback().onSuccess(areas);
        } else {
            ErrorPair errorPair = GaiaError.getCurrentError();
            getCallback().onError(errorPair);
        }
    }
}

/*
 * Loads the subsystems of a device and, whatever the outcome, clears that device's sub-system
 * dirty flag in AlarmHostManager before reporting.
 */
package hik.pm.business.alarmhost.model.task.alarmhost;

import hik.pm.business.alarmhost.model.business.alarmhost.AlarmHostBusiness;
import hik.pm.business.alarmhost.model.entity.SubSystem;
import hik.pm.business.alarmhost.model.manager.AlarmHostManager;
import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.frame.gaia.extensions.error.GaiaError;
import hik.pm.tool.taskscheduler.BaseTask;

import java.util.List;

public class GetAlarmHostSubSystemDataTask extends BaseTask<String, List<SubSystem>, ErrorPair> {
    @Override
    protected void onExecute(String serial) {
        List<SubSystem> systems = AlarmHostBusiness.getInstance().getSubSystems(serial);
        // The flag is cleared even when systems is null. If getDevice(serial) returns null, this
        // line throws before any callback runs.
        AlarmHostManager.getInstance().getDevice(serial).setSubSystemDirty(false);
        if (systems != null) {
            getCallback().onSuccess(systems);
        } else {
            ErrorPair errorPair = GaiaError.getCurrentError();
            getCallback().onError(errorPair);
        }
    }
}

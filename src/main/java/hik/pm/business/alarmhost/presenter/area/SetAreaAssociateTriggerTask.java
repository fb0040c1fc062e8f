/*
 * Saves an area's alarm output triggers as a scheduled task. onExecute calls
 * AreaBusiness.setAlarmOutputs synchronously with the values held in RequestValues. It reports
 * through the BaseTask callback, passing true on success or the current GaiaError pair on failure.
 */
package hik.pm.business.alarmhost.presenter.area;

import hik.pm.business.alarmhost.model.business.area.AreaBusiness;
import hik.pm.business.alarmhost.presenter.expanddevice.TriggerViewModel;
import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.frame.gaia.extensions.error.GaiaError;
import hik.pm.tool.taskscheduler.BaseTask;

import java.util.List;

public class SetAreaAssociateTriggerTask extends BaseTask<SetAreaAssociateTriggerTask.RequestValues,
        Boolean, ErrorPair> {

    @Override
    protected void onExecute(RequestValues requestValues) {
        // setAlarmOutputs returns only a boolean, so the reason for a failure has to be fetched
        // separately below.
        boolean isSuccess = AreaBusiness.getInstance().setAlarmOutputs(
                requestValues.getName(), requestValues.getAreaId(), requestValues.getIndex(), requestValues.getTriggers()
        );
        if (isSuccess) {
            getCallback().onSuccess(isSuccess);
        } else {
            // The error pair reported is whatever GaiaError holds at the moment it is read, right
            // after the failed call.
            ErrorPair errorPair = GaiaError.getCurrentError();
            getCallback().onError(errorPair);
        }
    }

    /**
     * Holds the request. onExecute reads all four fields through these getters and passes them to
     * setAlarmOutputs in the order name, areaId, index, triggers.
     */
    public static final class RequestValues {
        private String name;
        private int areaId;
        private int index;
        private List<TriggerViewModel> triggers;

        public String getName() {
            return name;
        }

        public int getAreaId() {
            return areaId;
        }

        public int getIndex() {
            return index;
        }

        public List<TriggerViewModel> getTriggers() {
            return triggers;
        }
    }
}

/*
 * Calls the subsystem business singleton's getSubSystemDelay with an area serial and subsystem id.
 * Its boolean return only selects the callback, so the task hands back no delay values, just
 * onSuccess(true) or onError.
 */
package hik.pm.business.alarmhost.model.task.subsystem;

import hik.pm.business.alarmhost.model.business.subsystem.SubSystemBusiness;
import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.frame.gaia.extensions.error.GaiaError;
import hik.pm.tool.taskscheduler.BaseTask;

public class GetSubSystemDelayTimeTask extends BaseTask<GetSubSystemDelayTimeTask.RequestValues, Boolean, ErrorPair> {
    @Override
    protected void onExecute(RequestValues requestValues) {
        boolean result = SubSystemBusiness.getInstance().getSubSystemDelay(requestValues.getAreaSerial(),requestValues.getSubSystemId());
        if (result) {
            getCallback().onSuccess(true);
        } else {
            // Read right after the false return, so the reported pair matches this call.
            ErrorPair errorPair = GaiaError.getCurrentError();
            getCallback().onError(errorPair);
        }
    }

    public static final class RequestValues {
        private String areaSerial;
        private int subSystemId;
        public String getAreaSerial() {return areaSerial;}
        public int getSubSystemId(){return subSystemId;}
    }
}

/*
 * Calls the subsystem business singleton's getSingleZoneEnable with an area serial and zone index.
 * The boolean return is treated purely as success or failure, so the task delivers no enable
 * value, only onSuccess(true) or onError.
 */
package hik.pm.business.alarmhost.model.task.subsystem;

import hik.pm.business.alarmhost.model.business.subsystem.SubSystemBusiness;
import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.frame.gaia.extensions.error.GaiaError;
import hik.pm.tool.taskscheduler.BaseTask;

public class GetSingleZoneEnableTask extends BaseTask<GetSingleZoneEnableTask.RequestValues, Boolean, ErrorPair> {
    @Override
    protected void onExecute(RequestValues requestValues) {
        boolean result = SubSystemBusiness.getInstance().getSingleZoneEnable(requestValues.getAreaSerial(),requestValues.getZoneIndex());
        if (result) {
            getCallback().onSuccess(true);
        } else {
            // Read right after the false return, so the pair matches this call.
            ErrorPair errorPair = GaiaError.getCurrentError();
            getCallback().onError(errorPair);
        }
    }

    public static final class RequestValues {
        private String areaSerial;
        private int zoneIndex;
        public String getAreaSerial() {return areaSerial;}
        public int getZoneIndex(){return zoneIndex;}
    }
}

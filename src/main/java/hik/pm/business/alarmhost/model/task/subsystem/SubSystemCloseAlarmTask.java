/*
 * Passes an area serial and subsystem id to the subsystem business singleton's stopSubSystemAlarm
 * call and reports the boolean outcome. A true return gives onSuccess(true); a false one gives
 * onError with GaiaError's current error pair.
 */
package hik.pm.business.alarmhost.model.task.subsystem;

import androidx.annotation.NonNull;

import hik.pm.business.alarmhost.model.business.subsystem.SubSystemBusiness;
import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.frame.gaia.extensions.error.GaiaError;
import hik.pm.tool.taskscheduler.BaseTask;

public class SubSystemCloseAlarmTask extends BaseTask<SubSystemCloseAlarmTask.RequestValues, Boolean, ErrorPair> {
    @Override
    protected void onExecute(RequestValues requestValues) {
        boolean result = SubSystemBusiness.getInstance().stopSubSystemAlarm(requestValues.getAreaSerial(),requestValues.getSubSystemId());
        if (result) {
            getCallback().onSuccess(true);
        } else {
            // Read right after the false return, so the pair belongs to this stop request.
            ErrorPair errorPair = GaiaError.getCurrentError();
            getCallback().onError(errorPair);
        }
    }

    public static final class RequestValues {
        private final String areaSerial;
        private final int subSystemId;


        public RequestValues(@NonNull String areaSerial,int subSystemId) {
            this.areaSerial = areaSerial;
            this.subSystemId = subSystemId;
        }

        public String getAreaSerial() { return areaSerial;}
        public int getSubSystemId() {return subSystemId;}
    }
}

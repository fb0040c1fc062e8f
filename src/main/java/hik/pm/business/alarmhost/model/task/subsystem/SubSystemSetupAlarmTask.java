/*
 * Sends an area serial, a subsystem id and an arm mode to the subsystem business singleton's
 * controlSubSystem call and reports the boolean outcome. A true return gives onSuccess(true); a
 * false one gives onError with GaiaError's current error pair.
 */
package hik.pm.business.alarmhost.model.task.subsystem;

import androidx.annotation.NonNull;

import hik.pm.business.alarmhost.model.business.subsystem.SubSystemBusiness;
import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.frame.gaia.extensions.error.GaiaError;
import hik.pm.tool.taskscheduler.BaseTask;

public class SubSystemSetupAlarmTask extends BaseTask<SubSystemSetupAlarmTask.RequestValues, Boolean, ErrorPair> {
    @Override
    protected void onExecute(RequestValues requestValues) {
        boolean result = SubSystemBusiness.getInstance().controlSubSystem(requestValues.getAreaSerial(),requestValues.getSubSystemId(),requestValues.getArmMode());
        if (result) {
            getCallback().onSuccess(true);
        } else {
            // Read right after the false return, so the pair belongs to this control request.
            ErrorPair errorPair = GaiaError.getCurrentError();
            getCallback().onError(errorPair);
        }
    }

    /**
     * Immutable request built in one constructor call. armMode is an int passed through unchecked,
     * so any value the caller gives reaches the business call as is.
     */
    public static final class RequestValues {
        private final String areaSerial;
        private final int subSystemId;
        private final int armMode;

        public RequestValues(@NonNull String areaSerial,int subSystemId,int armMode) {
            this.areaSerial = areaSerial;
            this.subSystemId = subSystemId;
            this.armMode = armMode;
        }

        public String getAreaSerial() { return areaSerial;}
        public int getSubSystemId() {return subSystemId;}
        public int getArmMode(){return armMode;}
    }
}

/*
 * Task that renames a device. It passes the serial and new name from RequestValues to
 * setDeviceName, then reports true or the current GaiaError through the callback.
 */
package hik.pm.business.alarmhost.model.task.alarmhost;

import androidx.annotation.NonNull;

import hik.pm.business.alarmhost.model.business.alarmhost.AlarmHostBusiness;
import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.frame.gaia.extensions.error.GaiaError;
import hik.pm.tool.taskscheduler.BaseTask;

public class ModifyNameTask extends BaseTask<ModifyNameTask.RequestValues, Boolean, ErrorPair> {
    @Override
    protected void onExecute(RequestValues requestValues) {
        boolean result = AlarmHostBusiness.getInstance().setDeviceName(requestValues.getDeviceSerial(), requestValues.getName());
        // A false return means the rename failed, so onSuccess only ever receives true.
        if (result) {
            getCallback().onSuccess(result);
        } else {
            ErrorPair error = GaiaError.getCurrentError();
            getCallback().onError(error);
        }
    }
    
    /**
     * Input holder whose two final fields are fixed at construction.
     */
    public static final class RequestValues {
        
        private final String deviceSerial;
        
        private final String name;
        
        /**
         * Only the serial is annotated non-null. A null name is stored and passed on to
         * setDeviceName unchanged.
         */
        public RequestValues(@NonNull String deviceSerial, String name) {
            this.deviceSerial = deviceSerial;
            this.name = name;
        }
        
        public String getDeviceSerial() {
            return deviceSerial;
        }
        
        public String getName() {
            return name;
        }
    }
}

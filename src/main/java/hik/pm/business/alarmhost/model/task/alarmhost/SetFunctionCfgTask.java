/*
 * Task that switches a device function on or off by passing the serial and flag from RequestValues
 * to setEnabled. It reports true on success or the current GaiaError on failure.
 */
package hik.pm.business.alarmhost.model.task.alarmhost;

import hik.pm.business.alarmhost.model.business.alarmhost.AlarmHostBusiness;
import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.frame.gaia.extensions.error.GaiaError;
import hik.pm.tool.taskscheduler.BaseTask;

public class SetFunctionCfgTask extends BaseTask<SetFunctionCfgTask.RequestValues, Boolean, ErrorPair> {
    @Override
    protected void onExecute(SetFunctionCfgTask.RequestValues requestValues) {
        // The result says whether the call succeeded, not what the enabled value is. A successful
        // disable also yields true.
        boolean result = AlarmHostBusiness.getInstance().setEnabled(requestValues.getDeviceSerial(), requestValues.isEnabled());
        if (result) {
            getCallback().onSuccess(result);
        } else {
            ErrorPair error = GaiaError.getCurrentError();
            getCallback().onError(error);
        }
    }
    
    /**
     * Read-only pair of serial and enabled flag that onExecute consumes.
     */
    public static final class RequestValues {
        private String deviceSerial;
        private boolean enabled;
        
        public String getDeviceSerial() {
            return deviceSerial;
        }
        
        public boolean isEnabled() {
            return enabled;
        }
    }
    
}

/*
 * Task that sends a device's list of phone parameters to setPhoneParams, and reports the result or
 * the current error to the callback.
 */
package hik.pm.business.alarmhost.model.task.alarmhost;

import hik.pm.business.alarmhost.model.business.alarmhost.AlarmHostBusiness;
import hik.pm.business.alarmhost.model.entity.PhoneParam;
import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.frame.gaia.extensions.error.GaiaError;
import hik.pm.tool.taskscheduler.BaseTask;

import java.util.List;

public class SetPhoneNumEnableTask extends BaseTask<SetPhoneNumEnableTask.RequestValues, Boolean, ErrorPair> {
    @Override
    protected void onExecute(RequestValues requestValues) {
        // The whole list goes in one call, so the callback gets one outcome for the list as a unit
        // and no result for each entry.
        boolean result = AlarmHostBusiness.getInstance().setPhoneParams(requestValues.getDeviceSerial(), requestValues.getPhoneParams());
        if (result) {
            getCallback().onSuccess(result);
        } else {
            ErrorPair error = GaiaError.getCurrentError();
            getCallback().onError(error);
        }
    }
    
    /**
     * Holds the device serial and the phone parameter list read by onExecute, and exposes only
     * getters.
     */
    public static final class RequestValues {
        private String deviceSerial;
        private List<PhoneParam> phoneParams;
        
        public String getDeviceSerial() {
            return deviceSerial;
        }
        
        public List<PhoneParam> getPhoneParams() {
            return phoneParams;
        }
        
    }
}

/*
 * Task that passes a device serial and an integer from RequestValues to setAlarmInputEnabled, and
 * reports the boolean outcome or the current error through the callback.
 */
package hik.pm.business.alarmhost.model.task.alarmhost;

import hik.pm.business.alarmhost.model.business.alarmhost.AlarmHostBusiness;
import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.frame.gaia.extensions.error.GaiaError;
import hik.pm.tool.taskscheduler.BaseTask;

public class SetVolumeTask extends BaseTask<SetVolumeTask.RequestValues, Boolean, ErrorPair> {
    @Override
    protected void onExecute(SetVolumeTask.RequestValues requestValues) {
        // The int from getVolume is forwarded unchanged as the second argument, with no range
        // check applied here.
        boolean result = AlarmHostBusiness.getInstance().setAlarmInputEnabled(requestValues.getDeviceSerial(), requestValues.getVolume());
        if (result) {
            getCallback().onSuccess(result);
        } else {
            ErrorPair error = GaiaError.getCurrentError();
            getCallback().onError(error);
        }
    }
    
    /**
     * Holds the serial and the integer value that onExecute reads.
     */
    public static final class RequestValues {
        private String deviceSerial;
        private int volume;
        
        public String getDeviceSerial() {
            return deviceSerial;
        }
        
        public int getVolume() {
            return volume;
        }
    }
}

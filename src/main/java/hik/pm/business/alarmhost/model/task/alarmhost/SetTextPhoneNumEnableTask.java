/*
 * Task that writes the white-phone list for a device through setWhitePhones, the write counterpart
 * of the list that GetWhitePhoneCfgTask reads. It reports true or the current GaiaError to the
 * callback.
 */
package hik.pm.business.alarmhost.model.task.alarmhost;

import hik.pm.business.alarmhost.model.business.alarmhost.AlarmHostBusiness;
import hik.pm.business.alarmhost.model.entity.WhitePhone;
import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.frame.gaia.extensions.error.GaiaError;
import hik.pm.tool.taskscheduler.BaseTask;

import java.util.List;

public class SetTextPhoneNumEnableTask extends BaseTask<SetTextPhoneNumEnableTask.RequestValues, Boolean, ErrorPair> {
    @Override
    protected void onExecute(RequestValues requestValues) {
        // The list is submitted whole. A false return sends the error GaiaError holds at that
        // point to onError.
        boolean result = AlarmHostBusiness.getInstance().setWhitePhones(requestValues.getDeviceSerial(), requestValues.getWhitePhones());
        if (result) {
            getCallback().onSuccess(result);
        } else {
            ErrorPair errorPair = GaiaError.getCurrentError();
            getCallback().onError(errorPair);
        }
    }
    
    /**
     * The serial and white-phone list are exposed only through getters, for onExecute.
     */
    public static final class RequestValues {
        
        private String deviceSerial;
        
        private List<WhitePhone> whitePhones;
        
        public String getDeviceSerial() {
            return deviceSerial;
        }
        
        public List<WhitePhone> getWhitePhones() {
            return whitePhones;
        }
    }
}

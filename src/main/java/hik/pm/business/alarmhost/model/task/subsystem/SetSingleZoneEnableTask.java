/*
 * Sends an enable flag for one zone, addressed by area serial and zone index, to the subsystem
 * business singleton's setSingleZoneEnable call and reports the boolean outcome via the task
 * callback.
 */
package hik.pm.business.alarmhost.model.task.subsystem;

import hik.pm.business.alarmhost.model.business.subsystem.SubSystemBusiness;
import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.frame.gaia.extensions.error.GaiaError;
import hik.pm.tool.taskscheduler.BaseTask;

public class SetSingleZoneEnableTask extends BaseTask<SetSingleZoneEnableTask.RequestValues, Boolean, ErrorPair> {
    @Override
    protected void onExecute(RequestValues requestValues) {
        boolean result = SubSystemBusiness.getInstance().setSingleZoneEnable(requestValues.getAreaSerial(),requestValues.getZoneIndex(),requestValues.isEnabled());
        // True gives onSuccess(true). False gives onError with the error GaiaError reports as
        // current immediately after the call.
        if (result) {
            getCallback().onSuccess(true);
        } else {
            ErrorPair errorPair = GaiaError.getCurrentError();
            getCallback().onError(errorPair);
        }
    }

    /**
     * The enabled flag is passed as is, so the same task serves both switching on and switching
     * off.
     */
    public static final class RequestValues {
        private String areaSerial;
        private int zoneIndex;
        private boolean enabled;
        public String getAreaSerial() {return areaSerial;}
        public int getZoneIndex(){return zoneIndex;}
        public boolean isEnabled() {return enabled;}
    }
}

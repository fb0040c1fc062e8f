/*
 * Sends entry, exit and alarm delay values for one subsystem of an area serial to the subsystem
 * business singleton's setSubSystemDelay call. The boolean return then chooses between
 * onSuccess(true) and onError with GaiaError's current pair.
 */
package hik.pm.business.alarmhost.model.task.subsystem;

import hik.pm.business.alarmhost.model.business.subsystem.SubSystemBusiness;
import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.frame.gaia.extensions.error.GaiaError;
import hik.pm.tool.taskscheduler.BaseTask;

public class SetSubSystemDelayParamTask extends BaseTask<SetSubSystemDelayParamTask.RequestValues, Boolean, ErrorPair> {
    @Override
    protected void onExecute(RequestValues requestValues) {
        // Argument order matters here. The three delays are all ints, so swapping two getters
        // would still compile yet send each value to the wrong parameter.
        boolean result = SubSystemBusiness.getInstance().setSubSystemDelay(requestValues.getAreaSerial(),
                requestValues.getSubSystemId(),requestValues.getEntryDelay(),requestValues.getExitDelay(),requestValues.getAlarmDelay());
        if (result) {
            getCallback().onSuccess(true);
        } else {
            ErrorPair errorPair = GaiaError.getCurrentError();
            getCallback().onError(errorPair);
        }
    }

    /**
     * Holder with getters only; no range checks are done on the delays before they are sent.
     */
    public static final class RequestValues {
        private String areaSerial;
        private int subSystemId;
        private int entryDelay;
        private int exitDelay;
        private int alarmDelay;
        public String getAreaSerial() {return areaSerial;}
        public int getSubSystemId(){return subSystemId;}
        public int getEntryDelay() {return entryDelay;}
        public int getExitDelay() {return exitDelay;}
        public int getAlarmDelay() {return alarmDelay;}
    }
}

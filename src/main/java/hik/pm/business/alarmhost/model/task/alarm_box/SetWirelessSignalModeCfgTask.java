/*
 * Switches a device's wireless signal mode. It builds a small JSON body from the enabled flag and
 * passes it, with the serial, to AlarmBoxSettingBusiness.setWirelessSignalMode. Success is
 * reported as a fixed true, and failure as the current GaiaError.
 */
package hik.pm.business.alarmhost.model.task.alarm_box;

import hik.pm.business.alarmhost.model.business.alarm_box.AlarmBoxSettingBusiness;
import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.frame.gaia.extensions.error.GaiaError;
import hik.pm.tool.taskscheduler.BaseTask;

public class SetWirelessSignalModeCfgTask extends BaseTask<SetWirelessSignalModeCfgTask.RequestValues,Boolean, ErrorPair> {
    @Override
    protected void onExecute(RequestValues requestValues) {
       // "search" mode when enabled, otherwise "common"
       String mWirlessCfg= requestValues.getEnabled() ?
                "{\n" + "\"WirelessSignalMode\": {\n" + "\"mode\":" + "\"search\"" + "\n" + "}\n" + "}"
                : "{\n" + "\"WirelessSignalMode\": {\n" + "\"mode\":" + "\"common\"" + "\n" + "}\n" + "}";
        // For enabled == true the body is {"WirelessSignalMode": {"mode": "search"}} with newlines
        // between its parts. The false branch builds the same text with only the mode value
        // changed.
        AlarmBoxSettingBusiness settingBusiness = AlarmBoxSettingBusiness.getInstance();
        // The JSON string goes to the device unchanged. A false return carries no reason, so the
        // error is fetched from GaiaError.getCurrentError().
        if (settingBusiness.setWirelessSignalMode(requestValues.getSerial(),mWirlessCfg)){
            getCallback().onSuccess(true);
        }else {
            ErrorPair errorPair = GaiaError.getCurrentError();
            getCallback().onError(errorPair);
        }
    }

    public static final class RequestValues {
        private String serial;
        private boolean enabled;

        public String getSerial() {
            return serial;
        }

        public boolean getEnabled() {
            return enabled;
        }

    }
}

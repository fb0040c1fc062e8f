/*
 * Reads the wireless signal mode of the device whose serial is the task request, and passes the
 * returned string unchanged to the success callback.
 */
package hik.pm.business.alarmhost.model.task.alarm_box;

import android.text.TextUtils;

import hik.pm.business.alarmhost.model.business.alarm_box.AlarmBoxSettingBusiness;
import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.frame.gaia.extensions.error.GaiaError;
import hik.pm.tool.taskscheduler.BaseTask;

public class GetWirelessSignalModeCfgTask extends BaseTask<String, String, ErrorPair> {
    @Override
    protected void onExecute(String serial) {
        String wirlessCfg =  AlarmBoxSettingBusiness.getInstance().getWirelessSignalMode(serial);
        // TextUtils.isEmpty counts both null and "" as failure, and both send
        // GaiaError.getCurrentError() to onError.
        if (!TextUtils.isEmpty(wirlessCfg)) {
            getCallback().onSuccess(wirlessCfg);
        } else {
            ErrorPair errorPair = GaiaError.getCurrentError();
            getCallback().onError(errorPair);
        }
    }
}

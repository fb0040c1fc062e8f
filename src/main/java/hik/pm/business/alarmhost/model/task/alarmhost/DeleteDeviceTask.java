/*
 * Checks whether the device with the given serial is online and treats online as success. An
 * offline answer and a caught BaseException both end in onError.
 */
package hik.pm.business.alarmhost.model.task.alarmhost;

import com.videogo.exception.BaseException;

import hik.pm.business.alarmhost.model.business.alarmhost.AlarmHostBusiness;
import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.frame.gaia.extensions.error.GaiaError;
import hik.pm.service.ezviz.sdkextensions.error.EzvizSdkError;
import hik.pm.tool.taskscheduler.BaseTask;

public class DeleteDeviceTask extends BaseTask<String, Boolean, ErrorPair> {
    @Override
    protected void onExecute(String serial) {
        boolean deviceOnline = false;
        int errorCode = 0;

        try {
            deviceOnline = AlarmHostBusiness.getInstance().isDeviceOnline(serial);
        } catch (BaseException e) {
            e.printStackTrace();
            errorCode = e.getErrorCode();
        }


        // errorCode stays 0 unless isDeviceOnline threw. In either case getErrorPair(errorCode) is
        // called before the error to report is read from GaiaError.getCurrentError().
        if (deviceOnline) {
            getCallback().onSuccess(deviceOnline);
        } else {
            EzvizSdkError.getInstance().getErrorPair(errorCode);
            ErrorPair errorPair = GaiaError.getCurrentError();
            getCallback().onError(errorPair);
        }
    }
}

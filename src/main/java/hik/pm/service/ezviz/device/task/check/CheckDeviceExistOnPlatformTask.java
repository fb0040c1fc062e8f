/*
 * Asks the EZSDK to probe a device serial number and turns the outcome into one callback. It
 * reports success with null when the probe carries no error. Otherwise it reports an ErrorPair
 * looked up from the SDK error code.
 */
package hik.pm.service.ezviz.device.task.check;

import com.videogo.exception.BaseException;
import com.videogo.openapi.bean.EZProbeDeviceInfoResult;

import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.service.ezviz.sdkextensions.error.EzvizSdkError;
import hik.pm.service.ezviz.sdkextensions.webapi.EZSDK;
import hik.pm.tool.taskscheduler.BaseTask;

public class CheckDeviceExistOnPlatformTask extends BaseTask<String,Void, ErrorPair> {
    @Override
    protected void onExecute(String serialNo) {
        EZProbeDeviceInfoResult result = null;
        try {
            // A thrown BaseException and an error carried inside the result are mapped the same
            // way through EzvizSdkError, so both paths end in exactly one callback.
            result = EZSDK.getInstance().probeDeviceInfo2(serialNo);
        } catch (BaseException e) {
            e.printStackTrace();
            ErrorPair errorPair = EzvizSdkError.getInstance().getErrorPair(e.getErrorCode());
            getCallback().onError(errorPair);
            return;
        }
        BaseException err = result.getBaseException();
        if (err == null) {
            getCallback().onSuccess(null);
        } else {
            int errorCode = err.getErrorCode();
            ErrorPair errorPair = EzvizSdkError.getInstance().getErrorPair(errorCode);
            getCallback().onError(errorPair);
        }
    }
}

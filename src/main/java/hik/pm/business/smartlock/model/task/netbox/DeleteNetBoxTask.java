/*
 * Deletes the net box with the given serial and reports true on success, or an ErrorPair taken
 * from GaiaError on failure.
 */
package hik.pm.business.smartlock.model.task.netbox;

import com.videogo.exception.BaseException;

import hik.pm.business.smartlock.model.business.netbox.NetBoxControlBusiness;
import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.frame.gaia.extensions.error.GaiaError;
import hik.pm.service.ezviz.sdkextensions.error.EzvizSdkError;
import hik.pm.tool.taskscheduler.BaseTask;

public class DeleteNetBoxTask extends BaseTask<String, Boolean, ErrorPair> {
    @Override
    protected void onExecute(String param) {
        String sn = param;
        // Stays 0 when deleteNetBox returns false without throwing; only a caught BaseException
        // sets a real code.
        int errorCode = 0;
        boolean isSuccess = false;
        try {
            isSuccess = NetBoxControlBusiness.getInstance().deleteNetBox(sn);
        } catch (BaseException e) {
            e.printStackTrace();
            errorCode = e.getErrorCode();
        }

        if (isSuccess) {
            getCallback().onSuccess(isSuccess);
        } else {
            // Called with that code before the current error is read; its own return value is not
            // used.
            EzvizSdkError.getInstance().getErrorPair(errorCode);
            ErrorPair errorPair = GaiaError.getCurrentError();
            getCallback().onError(errorPair);
        }
    }
}

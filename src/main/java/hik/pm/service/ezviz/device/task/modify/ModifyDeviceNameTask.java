/*
 * Renames a device on the remote side. When a static delegate is installed, it takes the request
 * and the callback. Otherwise DeviceRepository.modifyDeviceName runs, and its DataResult becomes
 * onSuccess(null) or onError with the result's error.
 */
package hik.pm.service.ezviz.device.task.modify;

import androidx.annotation.RestrictTo;

import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.service.ezviz.device.data.source.DeviceRepository;
import hik.pm.service.ezviz.device.model.DataResult;
import hik.pm.service.ezviz.device.task.ITaskDelegate;
import hik.pm.tool.taskscheduler.BaseTask;

public class ModifyDeviceNameTask extends BaseTask<ModifyDeviceNameTask.RequestValues,Void, ErrorPair> {
    /**
     * Shared by every instance; setDelegate sets it, and passing null restores the repository
     * path.
     */
    private static ITaskDelegate<RequestValues,Void> delegate;

    @Override
    protected void onExecute(RequestValues values) {
        // Copied to a local so the null check and the call see the same delegate.
        ITaskDelegate<RequestValues,Void> delegate = ModifyDeviceNameTask.delegate;
        if (delegate != null) {
            delegate.execute(values,getCallback());
            return;
        }

        // 修改远端设备名
        DataResult<Void> result = DeviceRepository.getInstance().modifyDeviceName(values.serialNo,values.name);
        if (result.isSuccess()) {
            getCallback().onSuccess(null);
        } else {
            getCallback().onError(result.getError());
        }
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public static void setDelegate(ITaskDelegate<RequestValues,Void> delegate) {
        ModifyDeviceNameTask.delegate = delegate;
    }

    /**
     * Immutable pair of serial number and new name, passed as the task parameter; the constructor
     * makes no null checks.
     */
    public final static class RequestValues {
        public final String serialNo;
        public final String name;
        public RequestValues(String serialNo,String name) {
            this.serialNo = serialNo;
            this.name = name;
        }
    }
}

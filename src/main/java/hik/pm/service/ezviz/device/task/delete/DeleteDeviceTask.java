/*
 * Deletes a device by serial number. When an ITaskDelegate is installed, the work is handed to it.
 * Otherwise DeviceRepository does the delete, and its DataResult is mapped onto the callback.
 */
package hik.pm.service.ezviz.device.task.delete;

import androidx.annotation.RestrictTo;

import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.service.ezviz.device.data.source.DeviceRepository;
import hik.pm.service.ezviz.device.model.DataResult;
import hik.pm.service.ezviz.device.task.ITaskDelegate;
import hik.pm.tool.taskscheduler.BaseTask;

@Deprecated
public class DeleteDeviceTask extends BaseTask<String,Void, ErrorPair> {
    /**
     * Static, so one delegate installed through setDelegate applies to every instance until it is
     * replaced or set to null.
     */
    private static ITaskDelegate<String,Void> delegate;
    @Override
    protected void onExecute(String serialNo) {
        // Read once into a local, so a concurrent setDelegate cannot change the value between the
        // null check and the call.
        ITaskDelegate<String,Void> delegate = DeleteDeviceTask.delegate;
        if (delegate != null) {
            delegate.execute(serialNo,getCallback());
            return;
        }

        DataResult<Void> result = DeviceRepository.getInstance().deleteDevice(serialNo);
        if (result.isSuccess()) {
            getCallback().onSuccess(null);
        } else {
            getCallback().onError(result.getError());
        }
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public static void setDelegate(ITaskDelegate<String,Void> delegate) {
        DeleteDeviceTask.delegate = delegate;
    }
}

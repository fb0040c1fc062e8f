/*
 * Fetches the latest firmware version for a device serial and reports it through the task
 * callback. When a delegate has been set, the whole run is handed to it with the same callback.
 * Otherwise DeviceUpgradeSource is queried on the running thread. A null result is reported as the
 * error returned by GaiaError.getCurrentError().
 */
package hik.pm.service.ezviz.device.task.upgrade;

import androidx.annotation.RestrictTo;

import com.videogo.openapi.bean.EZDeviceVersion;

import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.frame.gaia.extensions.error.GaiaError;
import hik.pm.service.ezviz.device.data.source.DeviceUpgradeSource;
import hik.pm.service.ezviz.device.task.ITaskDelegate;
import hik.pm.tool.taskscheduler.BaseTask;

/**
 * 获取设备最新固件版本
 */
public class GetDeviceLatestVersionTask
        extends BaseTask<String, EZDeviceVersion, ErrorPair> {
    /**
     * Static, so one delegate serves every instance of this task; setting it to null restores the
     * DeviceUpgradeSource path.
     */
    private static ITaskDelegate<String, EZDeviceVersion> delegate;

    @Override
    protected void onExecute(String deviceSerial) {
        if (delegate != null) {
            delegate.execute(deviceSerial, getCallback());
        } else {
            EZDeviceVersion data = DeviceUpgradeSource
                    .getInstance()
                    .getLatestVersion(deviceSerial);
            if (data != null) {
                getCallback().onSuccess(data);
            } else {
                ErrorPair pair = GaiaError.getCurrentError();
                getCallback().onError(pair);
            }
        }
    }

    /**
     * 设置代理以控制任务执行过程
     *
     * @param delegate 代理
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public static void setDelegate(ITaskDelegate<String, EZDeviceVersion> delegate) {
        GetDeviceLatestVersionTask.delegate = delegate;
    }
}

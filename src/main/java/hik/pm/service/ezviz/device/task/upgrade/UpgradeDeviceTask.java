/*
 * Starts a firmware upgrade for a device serial and reports true on success. A set delegate runs
 * the task instead, with the same callback. Otherwise the boolean from DeviceUpgradeSource decides
 * the outcome, and false is reported as the error from GaiaError.getCurrentError().
 */
package hik.pm.service.ezviz.device.task.upgrade;

import androidx.annotation.RestrictTo;

import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.frame.gaia.extensions.error.GaiaError;
import hik.pm.service.ezviz.device.data.source.DeviceUpgradeSource;
import hik.pm.service.ezviz.device.task.ITaskDelegate;
import hik.pm.tool.taskscheduler.BaseTask;

/**
 * 升级设备
 */
public class UpgradeDeviceTask
        extends BaseTask<String, Boolean, ErrorPair> {
    /**
     * Static and shared by all instances; clearing it to null restores the default path.
     */
    private static ITaskDelegate<String, Boolean> delegate;

    @Override
    protected void onExecute(String deviceSerial) {
        if (delegate != null) {
            delegate.execute(deviceSerial, getCallback());
        } else {
            if (DeviceUpgradeSource
                    .getInstance()
                    .upgradeDevice(deviceSerial)) {
                getCallback().onSuccess(true);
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
    public static void setDelegate(ITaskDelegate<String, Boolean> delegate) {
        UpgradeDeviceTask.delegate = delegate;
    }
}

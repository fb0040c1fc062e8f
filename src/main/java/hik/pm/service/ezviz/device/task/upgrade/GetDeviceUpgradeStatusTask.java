/*
 * Queries a device's upgrade status by serial and reports it through the task callback. A set
 * delegate takes over the run with the same callback. Otherwise DeviceUpgradeSource answers
 * directly. Both a null status and a BaseException are reported as onError(null), so callers get
 * no ErrorPair detail here.
 */
package hik.pm.service.ezviz.device.task.upgrade;

import androidx.annotation.RestrictTo;

import com.videogo.exception.BaseException;
import com.videogo.openapi.bean.EZDeviceUpgradeStatus;

import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.service.ezviz.device.data.source.DeviceUpgradeSource;
import hik.pm.service.ezviz.device.task.ITaskDelegate;
import hik.pm.tool.taskscheduler.BaseTask;

/**
 * 查询设备升级状态
 */
public class GetDeviceUpgradeStatusTask
        extends BaseTask<String, EZDeviceUpgradeStatus, ErrorPair> {
    /**
     * Static and shared by all instances; null means the DeviceUpgradeSource path below is used.
     */
    private static ITaskDelegate<String, EZDeviceUpgradeStatus> delegate;

    @Override
    protected void onExecute(String deviceSerial) {
        if (delegate != null) {
            delegate.execute(deviceSerial, getCallback());
        } else {
            try {
                EZDeviceUpgradeStatus data = DeviceUpgradeSource
                        .getInstance()
                        .getUpgradeStatus(deviceSerial);
                if (data != null) {
                    getCallback().onSuccess(data);
                } else {
                    getCallback().onError(null);
                }
            } catch (BaseException e) {
                // The callback is told first, then the stack trace is printed; the exception is
                // not rethrown.
                getCallback().onError(null);
                e.printStackTrace();
            }
        }

    }

    /**
     * 设置代理以控制任务执行过程
     *
     * @param delegate 代理
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public static void setDelegate(ITaskDelegate<String, EZDeviceUpgradeStatus> delegate) {
        GetDeviceUpgradeStatusTask.delegate = delegate;
    }
}

/*
 * Keeps a deprecated add-device task whose execution always throws UnsupportedOperationException
 * naming the replacement interactor, so running it never reaches the callback.
 */
package hik.pm.service.ezviz.device.task.add;

import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.service.ezviz.device.model.DeviceModel;
import hik.pm.tool.taskscheduler.BaseTask;

@Deprecated
public class AddDeviceTask extends BaseTask<DeviceModel,Void, ErrorPair> {
    @Override
    protected void onExecute(DeviceModel param) {
        throw new UnsupportedOperationException("使用hik.pm.service.cloud.device.domain.AddDeviceInteractor代替");
    }
}

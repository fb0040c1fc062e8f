/*
 * Looks up one device by serial number through DeviceRepository.getDevice. onExecute reports the
 * data or the repository error through the callback.
 */
package hik.pm.service.ezviz.device.task.query;

import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.service.ezviz.device.data.source.DeviceRepository;
import hik.pm.service.ezviz.device.model.DataResult;
import hik.pm.service.ezviz.device.model.DeviceModel;
import hik.pm.tool.taskscheduler.BaseTask;

@Deprecated
public class GetDeviceBySerialTask extends BaseTask<String,DeviceModel, ErrorPair> {
    @Override
    protected void onExecute(String serialNo) {
        DataResult<DeviceModel> result = DeviceRepository.getInstance().getDevice(serialNo);
        if (result.isSuccess()) {
            getCallback().onSuccess(result.getData());
        } else {
            getCallback().onError(result.getError());
        }
    }

    /**
     * Synchronous lookup that folds every failure into null, so callers cannot tell why no device
     * came back.
     */
    public DeviceModel getDeviceBySerial(String serialNo) {
        DataResult<DeviceModel> result = DeviceRepository.getInstance().getDevice(serialNo);
        if (result.isSuccess()) {
            return result.getData();
        } else {
            return null;
        }
    }
}

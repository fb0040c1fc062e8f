/*
 * Deprecated task whose execution does nothing. Its working path is getAssociatedDevices, which
 * reads all devices from DeviceRepository. It keeps those that the DeviceModel property delegate
 * says support association.
 */
package hik.pm.service.ezviz.device.task.query;

import hik.pm.service.ezviz.device.data.source.DeviceRepository;
import hik.pm.service.ezviz.device.model.DataResult;
import hik.pm.service.ezviz.device.model.DeviceModel;
import hik.pm.service.ezviz.device.model.DeviceModelPropertyDelegate;
import hik.pm.tool.taskscheduler.BaseTask;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

@Deprecated
public class GetAssociatedDeviceTask extends BaseTask{
    @Override
    protected void onExecute(Object o) {

    }

    /**
     * Returns matches in repository order; requireNonNull throws NullPointerException when
     * DeviceModel has no property delegate set.
     */
    public List<DeviceModel> getAssociatedDevices() {
        DataResult<List<DeviceModel>> result = DeviceRepository.getInstance().fetchAllDevices();
        List<DeviceModel> list = new ArrayList<>();
        DeviceModelPropertyDelegate delegate = Objects.requireNonNull(DeviceModel.Companion.getPropertyDelegate());
        for (DeviceModel model : result.getData()) {
            if (delegate.isSupportAssociated(model)) {
                list.add(model);
            }
        }
        return list;
    }
}

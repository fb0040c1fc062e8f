/*
 * Deprecated device-list task whose onExecute always throws UnsupportedOperationException pointing
 * to GetDeviceListInteractor; RequestValues is an empty parameter class with no fields.
 */
package hik.pm.service.ezviz.device.task.query;

import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.service.ezviz.device.model.DeviceModel;
import hik.pm.tool.taskscheduler.BaseTask;

import java.util.List;

@Deprecated
public class GetDevicesTask extends BaseTask<GetDevicesTask.RequestValues,List<DeviceModel>, ErrorPair> {
    public final static class RequestValues {
        public RequestValues() {}
    }

    @Override
    protected void onExecute(RequestValues param) {
        throw new UnsupportedOperationException("Use hik.pm.service.cloud.device.domain.GetDeviceListInteractor instead");
    }
}

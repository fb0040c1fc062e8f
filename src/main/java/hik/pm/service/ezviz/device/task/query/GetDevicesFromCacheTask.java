/*
 * Returns all devices from DeviceRepository filtered by the given categories with
 * CategoryUtil.filterByCategory. The result goes either through the task callback, which gets the
 * repository error on failure, or straight back from getDevicesFromCache.
 */
package hik.pm.service.ezviz.device.task.query;

import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.service.ezviz.device.data.source.DeviceRepository;
import hik.pm.service.ezviz.device.model.DataResult;
import hik.pm.service.ezviz.device.model.DeviceCategory;
import hik.pm.service.ezviz.device.model.DeviceModel;
import hik.pm.service.ezviz.device.utils.CategoryUtil;
import hik.pm.tool.taskscheduler.BaseTask;

import java.util.List;

@Deprecated
public class GetDevicesFromCacheTask extends BaseTask<DeviceCategory[],List<DeviceModel>, ErrorPair> {
    @Override
    protected void onExecute(DeviceCategory[] categories) {
        DataResult<List<DeviceModel>> result = DeviceRepository.getInstance().fetchAllDevices();
        if (result.isSuccess()) {
            // The categories array goes unchanged to CategoryUtil, so null or empty arrays are
            // handled by that helper.
            List<DeviceModel> list = CategoryUtil.filterByCategory(result.getData(),categories);
            getCallback().onSuccess(list);
        } else {
            getCallback().onError(result.getError());
        }
    }
    /**
     * Same fetch and filter as onExecute, returned to the caller instead of sent to a callback.
     */
    public List<DeviceModel> getDevicesFromCache(DeviceCategory[] categories) {
        DataResult<List<DeviceModel>> result = DeviceRepository.getInstance().fetchAllDevices();
        List<DeviceModel> list = CategoryUtil.filterByCategory(result.getData(),categories);
        return list;
    }
}

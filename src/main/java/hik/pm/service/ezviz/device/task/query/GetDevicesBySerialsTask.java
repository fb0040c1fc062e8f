/*
 * Selects, from the full DeviceRepository list, the devices whose serial numbers appear in the
 * given list. It reports them through a callback whose error type is Void.
 */
package hik.pm.service.ezviz.device.task.query;

import hik.pm.service.ezviz.device.data.source.DeviceRepository;
import hik.pm.service.ezviz.device.model.DataResult;
import hik.pm.service.ezviz.device.model.DeviceModel;
import hik.pm.tool.taskscheduler.BaseTask;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class GetDevicesBySerialsTask extends BaseTask<List<String>,List<DeviceModel>, Void> {
    @Override
    protected void onExecute(List<String> serialNos) {
        // Null or empty input succeeds at once with an empty list and skips the repository fetch.
        if (serialNos == null || serialNos.size() == 0) {
            getCallback().onSuccess(new ArrayList<>(0));
            return;
        }
        DataResult<List<DeviceModel>> result = DeviceRepository.getInstance().fetchAllDevices();
        if (!result.isSuccess()) {
            getCallback().onError(null);
            return;
        }
        List<DeviceModel> listTemp = new ArrayList<>();
        List<DeviceModel> listResult = result.getData();

        // Results follow repository order, not input order, and a serial listed twice adds its
        // device twice.
        for (DeviceModel deviceModel : listResult) {
            for (String serialNo : serialNos) {
                if (serialNo.equals(deviceModel.getSerialNo())) {
                    listTemp.add(deviceModel);
                }
            }
        }
        getCallback().onSuccess(listTemp);
    }
}

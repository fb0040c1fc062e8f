/*
 * Implements the module API. devicesUpdated rebuilds the doorbell store from cached doorbell
 * devices and then configures the app key on the stored doorbells in the background.
 * startDoorbellDetailPage opens the detail screen for a serial number. The store is updated first
 * and then read back, so the key task uses whatever DoorbellManager holds after the update, not
 * the freshly built list.
 */
package hik.pm.business.doorbell.external;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import hik.pm.business.doorbell.api.IDoorbellApi;
import hik.pm.business.doorbell.ui.detail.DoorbellDetailActivity;
import hik.pm.frame.gaia.annotations.BindApi;
import hik.pm.service.data.doorbell.entity.Doorbell;
import hik.pm.service.data.doorbell.store.DoorbellManager;
import hik.pm.service.ezviz.account.agent.AccountAgent;
import hik.pm.service.ezviz.device.model.DeviceCategory;
import hik.pm.service.ezviz.device.model.DeviceModel;
import hik.pm.service.ezviz.device.task.query.GetDevicesFromCacheTask;
import hik.pm.tool.taskscheduler.TaskHandler;

import java.util.ArrayList;
import java.util.List;

@BindApi
public class DoorbellApi implements IDoorbellApi {

    @Override
    public void devicesUpdated() {
        // Only the doorbell category is requested, so the list holds doorbell devices alone.
        DeviceCategory[] categories = new DeviceCategory[] {DeviceCategory.DOORBELL};
        List<DeviceModel> devices = new GetDevicesFromCacheTask().getDevicesFromCache(categories);
        List<Doorbell> doorbells = new ArrayList<>();
        for (DeviceModel device : devices) {
            // Each device model is wrapped in a new Doorbell before being handed to the store.
            Doorbell doorbell = new Doorbell();
            doorbell.setEzvizDevice(device);
            doorbells.add(doorbell);
        }
        DoorbellManager.getInstance().updateDoorbells(doorbells);

        List<Doorbell> synchronizedDoorbells = DoorbellManager.getInstance().getDoorbells();

        String appKey = AccountAgent.getAppKey();
        // With no stored doorbells or no app key there is nothing to configure, so no task is
        // scheduled.
        if (synchronizedDoorbells.isEmpty() || TextUtils.isEmpty(appKey)) {
            return;
        }
        ConfigAppkeyTask.RequestValues requestValues = new ConfigAppkeyTask.RequestValues(synchronizedDoorbells, appKey);
        ConfigAppkeyTask task = new ConfigAppkeyTask();
        // Runs asynchronously with a null callback, so devicesUpdated returns without waiting for
        // the key requests.
        TaskHandler.getInstance().executeAsync(task, requestValues, null);
    }

    @Override
    public void startDoorbellDetailPage(Context context, String serial) {
        Intent intent = new Intent(context, DoorbellDetailActivity.class);
        // The serial travels to the detail activity as the extra named DEVICE_SERIAL.
        intent.putExtra("DEVICE_SERIAL", serial);
        context.startActivity(intent);
    }
}

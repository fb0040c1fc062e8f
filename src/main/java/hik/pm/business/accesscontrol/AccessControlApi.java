/*
 * Implements the module's public API, bound through @BindApi: it rebuilds the access-control
 * device list from cached Ezviz devices, opens a device's detail screen, and exposes a door's
 * status. updateDeviceList fills the AccessControlDeviceManager singleton that getDoorStatus and
 * the presenters later search by serial number, so it has to run before those lookups can find a
 * device. For each device it also starts background requests, and the video and attendance tasks
 * of one device share a single EzvizFlowConfigRequest.
 */
package hik.pm.business.accesscontrol;

import android.content.Context;
import android.content.Intent;

import hik.pm.business.accesscontrol.api.IAccessControlApi;
import hik.pm.business.accesscontrol.ui.root.RootActivity;
import hik.pm.frame.gaia.annotations.BindApi;
import hik.pm.service.business.accesscontrol.door.DoorBusiness;
import hik.pm.service.data.accesscontrol.entity.device.AccessControlDevice;
import hik.pm.service.data.accesscontrol.entity.device.Door;
import hik.pm.service.data.accesscontrol.store.AccessControlDeviceManager;
import hik.pm.service.ezviz.account.agent.AccountAgent;
import hik.pm.service.ezviz.device.model.DeviceCategory;
import hik.pm.service.ezviz.device.model.DeviceModel;
import hik.pm.service.ezviz.device.task.query.GetDevicesFromCacheTask;
import hik.pm.service.request.accesscontrol.config.EzvizFlowConfigRequest;
import hik.pm.tool.taskscheduler.BaseTask;
import hik.pm.tool.taskscheduler.TaskHandler;
import hik.pm.tool.utils.LogUtil;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

@BindApi
public class AccessControlApi implements IAccessControlApi {

    @Override
    public void updateDeviceList() {
        LogUtil.log("AccessControlApi", "set device list");

        AccessControlDeviceManager.getInstance().clearDevices();

        DeviceCategory[] categories = { DeviceCategory.ACCESS_CONTROL };
        // Only the ACCESS_CONTROL category is requested, so devices of other kinds never enter the
        // list.
        List<DeviceModel> ezvizDeivces = new GetDevicesFromCacheTask().getDevicesFromCache(categories);

        ArrayList<AccessControlDevice> devices = new ArrayList<>();
        for (DeviceModel device : ezvizDeivces) {
            // A device already found under this serial is reused, and a new one is created only
            // when the lookup returns null; either way it then gets the current Ezviz model.
            AccessControlDevice accessControlDevice = AccessControlDeviceManager.getInstance().findDeviceBySerialNo(device.getSerialNo());
            if (accessControlDevice == null) {
                accessControlDevice = new AccessControlDevice();
            }
            accessControlDevice.setEzvizDevice(device);
            devices.add(accessControlDevice);
        }

        // The manager's list is replaced as a whole, so any device that is no longer among the
        // cached ones drops out.
        AccessControlDeviceManager.getInstance().clearDevices();
        AccessControlDeviceManager.getInstance().addDevices(devices);

        for (AccessControlDevice device : devices) {
            // One request per device is shared by both tasks below; it is final so the anonymous
            // tasks can capture it.
            final EzvizFlowConfigRequest request = new EzvizFlowConfigRequest(device);
            if (device.isSupportVideo()) {
                BaseTask getEzvizRewalControlsTask = new BaseTask<String, Void, Void>() {
                    @Override
                    protected void onExecute(String accessToken) {
                        request.getRemoteControls(accessToken);
                    }
                };
                // The app key is passed to execute as this task's String input, which onExecute
                // hands to getRemoteControls.
                TaskHandler.getInstance().execute(getEzvizRewalControlsTask, AccountAgent.getAppKey());
            }

            if (device.isSupportAttendance()) {
                BaseTask getEzvizFlowConfigSignalTask = new BaseTask<Void, Void, Void>() {
                    @Override
                    protected void onExecute(Void string) {
                        request.getSignalMap();
                    }
                };
                // This task takes no input, so null is passed as its argument.
                TaskHandler.getInstance().execute(getEzvizFlowConfigSignalTask, null);
            }
        }
    }

    @Override
    public void startAccessControlDetailPage(Context context, String serialNo) {
        // The serial travels in the DEVICE_SERIAL extra, the key the receiving activity has to
        // read.
        Intent intent = new Intent(context, RootActivity.class);
        intent.putExtra("DEVICE_SERIAL", serialNo);
        context.startActivity(intent);
    }

    @Override
    public Observable<Door> getDoorStatus(final String serialNo) {
        // The device must already be in AccessControlDeviceManager, which updateDeviceList fills;
        // DoorBusiness is built from whatever this lookup returns.
        AccessControlDevice device = AccessControlDeviceManager.getInstance().findDeviceBySerialNo(serialNo);
        DoorBusiness business = new DoorBusiness(device);
        return business.loadDoor();
    }
}

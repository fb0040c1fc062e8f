package hik.pm.business.smartlock;

import standin.cloud.StandInClouds;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.view.View;

import com.hikvision.netsdk.StandInDevice;

import java.util.HashMap;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import hik.pm.business.smartlock.api.ISmartLockApi;
import hik.pm.business.smartlock.ble.core.impl.BleService;
import hik.pm.business.smartlock.ui.detail.SmartLockDetailActivity;
import hik.pm.frame.gaia.core.Gaia;
import hik.pm.service.cloud.device.model.CloudDevice;
import hik.pm.service.coredata.smartlock.constant.SMARTLOCK_MODE;
import hik.pm.service.coredata.smartlock.entity.NetBoxDevice;
import hik.pm.service.coredata.smartlock.entity.SmartLockDevice;
import hik.pm.service.coredata.smartlock.store.NetBoxDeviceStore;
import hik.pm.service.coredata.smartlock.store.OpenDoorLogStore;
import hik.pm.service.corerequest.base.SCUserIdManager;
import hik.pm.tool.utils.persisitence.SharedPreferenceUtil2;
import standin.cloud.CloudStandInServer;
import standin.cloud.CloudState;

/**
 * The set-up the smart-lock tests share: the module initialised as the start does (Gaia, the lock
 * database), the EZVIZ relay signed in on the cloud stand-in, and one net box holding one lock, as
 * `onDevicesUpdated` keeps them; {@link #close()} puts the device stand-in and the stores back.
 */
public final class NetBoxLock {
    public final CloudStandInServer server;
    public final NetBoxDevice box;
    public final SmartLockDevice lock;
    /** The BLE service the lock page binds (see {@link GattLock}). */
    public BleService ble;

    private NetBoxLock(CloudStandInServer server, NetBoxDevice box, SmartLockDevice lock) {
        this.server = server;
        this.box = box;
        this.lock = lock;
    }

    public static NetBoxLock open(String boxSerial, String lockSerial, int lockId) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Gaia.init(app);
        SharedPreferenceUtil2.init("sentinels_prefs2", app);
        Gaia.getApi(ISmartLockApi.class).initRealm(app, 4);
        CloudStandInServer server = new CloudStandInServer().startServer();
        CloudState state = server.getState();
        StandInClouds.signInEzviz(app, server.getBaseUrl(), state.issueToken(state.account(state.ezvizLoginMobile)));

        CloudDevice cloudDevice = new CloudDevice();
        cloudDevice.setSerialNo(boxSerial);
        NetBoxDevice box = new NetBoxDevice();
        box.setDeviceSerial(boxSerial);
        box.setCloudDevice(cloudDevice);
        box.setDeviceType(SMARTLOCK_MODE.SMARTLOCK_TYPE_NETBOX);
        Map<String, NetBoxDevice> boxes = new HashMap<>();
        boxes.put(boxSerial, box);
        NetBoxDeviceStore.getInstance().addNetBoxDeviceList(boxes);
        SmartLockDevice lock = new SmartLockDevice(lockSerial, false, "Front");
        lock.setLockID(lockId);
        lock.setBuildDate("2020-01-01T00:00:00");
        NetBoxDeviceStore.getInstance().putSmartLock(boxSerial, lock);
        return new NetBoxLock(server, box, lock);
    }

    /**
     * The box's answers for a lock with BLE settings: with the lock's capabilities and its visitor
     * passcode range the lock page reads the lock's abilities, then shows its BLE switch.
     */
    public static void putBleAbilities(int lockId) {
        String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n";
        StandInDevice.get().put("/ISAPI/SingleSmartLock/" + lockId + "/capabilities",
                xml + "<SmartLockCap><isSupportBluetoothCfg>true</isSupportBluetoothCfg></SmartLockCap>");
        StandInDevice.get().put("/ISAPI/SmartLock/" + lockId + "/TemporaryPassword/capabilities",
                xml + "<TemporaryPasswordCap><startTime min=\"00:00\"/><endTime max=\"23:59\"/></TemporaryPasswordCap>");
    }

    /** Waits until the lock page shows its BLE switch, as it does once it has read the lock's abilities. */
    public static void awaitBleSwitch(SmartLockDetailActivity page) throws InterruptedException {
        StandInClouds.idleUntil(() -> page.findViewById(R.id.bluetooth_open_close_btn).getVisibility() == View.VISIBLE);
    }

    /** The lock page as the program opens it from the box's device entry, over the BLE service. */
    public SmartLockDetailActivity openLockPage() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        ble = GattLock.bindService();
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        Gaia.getApi(ISmartLockApi.class).startSmartLockDetailPage(caller, box.getDeviceSerial(), lock.getLockSerialNo());
        SmartLockDetailActivity page = Robolectric
                .buildActivity(SmartLockDetailActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        StandInClouds.idleUntil(() -> page.findViewById(R.id.business_sl_page_user) != null);
        return page;
    }

    public void close() {
        StandInDevice.get().reset();
        NetBoxDeviceStore.getInstance().clearNetBoxDeviceMap();
        OpenDoorLogStore.getInstance().clearOpenDoorLogRecord();
        SCUserIdManager.getInstance().clearUserIds();
        server.stop();
    }
}

package hik.pm.business.visualintercom.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.hikvision.netsdk.NET_DVR_SERVER_DEVICE_INFO;
import com.hikvision.netsdk.StandInDevice;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import hik.pm.business.visualintercom.R;
import hik.pm.business.visualintercom.api.IVisualIntercomApi;
import hik.pm.business.visualintercom.ui.defenceArea.DefenceAreaDetectorInfoConfigActivity;
import hik.pm.business.visualintercom.ui.liveview.OutdoorDeviceLiveViewActivity;
import hik.pm.business.visualintercom.ui.main.RootActivity;
import hik.pm.business.visualintercom.ui.main.SceneChangeAdapter;
import hik.pm.business.visualintercom.ui.main.SceneChangeItemViewModel;
import hik.pm.business.visualintercom.ui.qrCodeUnlock.ShowUnlockQRCodeActivity;
import hik.pm.business.visualintercom.ui.qrCodeUnlock.UnlockQRCodeConfigActivity;
import hik.pm.service.cr.visualintercom.request.scene.ManagerSceneRequest;
import hik.pm.business.visualintercom.ui.setting.IndoorDeviceSettingActivity;
import hik.pm.frame.gaia.core.Gaia;
import hik.pm.service.cd.base.DirectConnectDevice;
import hik.pm.service.cd.base.EntityDevice;
import hik.pm.service.cd.visualintercom.entity.IndoorDevice;
import hik.pm.service.cd.visualintercom.store.IndoorDeviceStore;
import hik.pm.service.cloud.device.compat.CompatDelegateKtKt;
import hik.pm.service.cloud.device.model.CloudDevice;
import hik.pm.service.ezviz.account.agent.AccountAgent;
import hik.pm.service.ezviz.device.data.source.DeviceRepository;
import hik.pm.service.ezviz.sdkextensions.webapi.EZSDK;
import hik.pm.service.ezviz.sdkextensions.webapi.EZSDKConstant;
import hik.pm.service.ezviz.device.data.source.IDeviceRepositoryDelegate;
import hik.pm.service.ezviz.device.model.DataResult;
import hik.pm.service.ezviz.device.model.DeviceModel;
import hik.pm.tool.utils.persisitence.SharedPreferenceUtil2;
import hik.pm.widget.augustus.window.WindowLivePlayTest;
import standin.cloud.CloudStandInServer;
import standin.cloud.CloudState;
import standin.cloud.StandInClouds;

/**
 * The indoor station's home page (as its Gaia API opens it) and the pages it leads to: the live view
 * of a door station listed on the station, and the station's settings with its zone set-up.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class,
        shadows = {WindowLivePlayTest.ShownSurfaceView.class, WindowLivePlayTest.ShownSurface.class})
public class DoorStationPagesTest {
    private static final String SERIAL = "Q10000031";
    /** One server for the class: the clouds' clients keep the first base URL for the whole run. */
    private static CloudStandInServer server;

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void setUp() throws Exception {
        StandInDevice.get().reset();
        Application app = RuntimeEnvironment.getApplication();
        Gaia.init(app);
        SharedPreferenceUtil2.init("prefs_data", app);
        // the station is on the LAN; the EZVIZ SDK (live view) is pointed at the cloud stand-in
        if (server == null) {
            server = new CloudStandInServer().startServer();
        }
        CloudState state = server.getState();
        String token = StandInClouds.signIn(server.getBaseUrl(), state.issueToken(state.account(state.ezvizLoginMobile)));
        new AccountAgent.Builder().setUrls(server.getBaseUrl(), server.getBaseUrl())
                .setPlatform(EZSDKConstant.EzvizPlatform.OPEN_ONLINE).init(app, "key");
        EZSDK.getInstance().setAccessToken2(token);
        CompatDelegateKtKt.registerPropertyDelegate();
        final CloudDevice station = new CloudDevice();
        station.setSerialNo(SERIAL);
        station.setName("Indoor station");
        station.setCategoryRaw("VIS");
        DeviceRepository.getInstance().setDelegate(new IDeviceRepositoryDelegate() {
            @Override
            public DeviceModel getDevice(String deviceId) {
                return SERIAL.equals(deviceId) ? station : null;
            }

            @Override
            public DataResult<List<DeviceModel>> fetchAllDevices() {
                return new DataResult<List<DeviceModel>>(Collections.<DeviceModel>singletonList(station));
            }
        });
        Gaia.getApi(IVisualIntercomApi.class).updateDeviceList();
        // the station reached over the LAN (device SDK login on its address)
        IndoorDevice device = IndoorDeviceStore.getInstance().getDeviceBySerial(SERIAL);
        DirectConnectDevice direct = new DirectConnectDevice();
        direct.setIp("127.0.0.1");
        direct.setPort(8000);
        direct.setUsername("admin");
        direct.setPassword("");
        device.setDirectConnectDevice(direct);
        device.setRType(EntityDevice.RType.IP);
        device.setEncodeType("UTF-8");
        // one door station (type 1) with one lock, linked to the station
        NET_DVR_SERVER_DEVICE_INFO linked = new NET_DVR_SERVER_DEVICE_INFO();
        linked.dwDeviceNum = 1;
        linked.struDeviceCfg[0].byDeviceType = 1;
        byte[] name = "Gate".getBytes(StandardCharsets.UTF_8);
        System.arraycopy(name, 0, linked.struDeviceCfg[0].byDeviceName, 0, name.length);
        linked.struDeviceCfg[0].byDeviceID = 1;
        linked.struDeviceCfg[0].byLockNum = 1;
        StandInDevice.get().config(16035, 0).putAll(StandInDevice.toMap(linked));
        StandInDevice.get().put("/ISAPI/VideoIntercom/capabilities",
                "<VideoIntercomCap><isSupportCallElevator>true</isSupportCallElevator></VideoIntercomCap>");
        // the zones each scene mode arms (one answer for every mode)
        StandInDevice.get().put("/ISAPI/SecurityCP/BasicParam/sceneZoneCfg",
                "<SceneZoneCfg><zoneEnable>1,0,0,0,0,0,0,0</zoneEnable></SceneZoneCfg>");
        StandInDevice.get().put("/ISAPI/SecurityCP/AlarmControlByPhone",
                "<AlarmControlByPhone><commandType>closeAlarm</commandType></AlarmControlByPhone>");
    }

    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static RootActivity openStationHome() {
        Intent home = new Intent(RuntimeEnvironment.getApplication(), RootActivity.class)
                .putExtra("DEVICE_SERIAL", SERIAL);
        return Robolectric.buildActivity(RootActivity.class, home).setup().get();
    }

    @Test
    public void doorStationOnTheStationHomeOpensItsLiveView() throws Exception {
        RootActivity root = openStationHome();
        ListView list = root.findViewById(R.id.indoor_device_info_listview);
        // the door station's row (type 3: a linked door station)
        idleUntil(() -> rowOfType(list.getAdapter(), 3) >= 0);
        int row = rowOfType(list.getAdapter(), 3);
        assertTrue("no door station row", row >= 0);
        list.getAdapter().getView(row, null, list).performClick();

        Intent next = shadowOf(root).getNextStartedActivity();
        assertEquals(OutdoorDeviceLiveViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("DEVICE_NO", 0));
        assertTrue(next.getStringExtra("DEVICE_NAME").startsWith("Gate"));

        // the live view plays the station's stream: capture and talk are offered once it plays
        OutdoorDeviceLiveViewActivity live = Robolectric.buildActivity(OutdoorDeviceLiveViewActivity.class, next)
                .setup().get();
        idleUntil(() -> live.findViewById(R.id.capture_btn).isEnabled());
        assertTrue(live.findViewById(R.id.capture_btn).isEnabled());
        assertTrue(live.findViewById(R.id.intercom_btn).isEnabled());
    }

    @Test
    public void stationSettingsOpenTheZoneSetUpOnceTheStationIsRead() throws Exception {
        RootActivity root = openStationHome();
        root.findViewById(R.id.setting_icon).performClick();
        Intent next = shadowOf(root).getNextStartedActivity();
        assertEquals(IndoorDeviceSettingActivity.class.getName(), next.getComponent().getClassName());

        IndoorDeviceSettingActivity settings = Robolectric.buildActivity(IndoorDeviceSettingActivity.class, next)
                .setup().get();
        idleUntil(() -> false);
        settings.findViewById(R.id.defence_area_detector_info_config_layout).performClick();
        assertEquals(DefenceAreaDetectorInfoConfigActivity.class.getName(),
                shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }

    /** The home's row of the given type, as the list shows it. */
    private static View row(RootActivity root, int type) throws InterruptedException {
        ListView list = root.findViewById(R.id.indoor_device_info_listview);
        idleUntil(() -> rowOfType(list.getAdapter(), type) >= 0);
        int row = rowOfType(list.getAdapter(), type);
        assertTrue("no row of type " + type, row >= 0);
        return list.getAdapter().getView(row, null, list);
    }

    /** The function grid's item (0 visitor QR code, 1 call elevator), tapped. */
    private static void tapFunction(RootActivity root, int item) throws InterruptedException {
        GridView grid = row(root, 1).findViewById(R.id.function_gv);
        grid.getAdapter().getView(item, null, grid).performClick();
    }

    @Test
    public void sceneChosenOnTheStationHomeReachesTheStation() throws Exception {
        RootActivity root = openStationHome();
        row(root, 3);
        row(root, 0).findViewById(R.id.scene_mode_config_layout).performClick();
        RecyclerView scenes = ShadowDialog.getLatestDialog().findViewById(R.id.selectList);
        idleUntil(() -> scenes.getChildCount() >= 2);
        // a scene of the station's list other than the current one
        List<SceneChangeItemViewModel> items = ((SceneChangeAdapter) scenes.getAdapter()).getItems();
        int pick = items.get(0).isSelected() ? 1 : 0;
        int sceneId = items.get(pick).getScene().getId();
        scenes.getChildAt(pick).performClick();

        IndoorDevice device = IndoorDeviceStore.getInstance().getDeviceBySerial(SERIAL);
        idleUntil(() -> StandInDevice.get().requests().stream().anyMatch(r -> r.startsWith("PUT")
                && r.contains("scene")));
        assertEquals(Integer.valueOf(sceneId), new ManagerSceneRequest(device).getSignalMap().getData());
    }

    @Test
    public void visitorQrCodeFromTheStationHomeIsMadeAndShown() throws Exception {
        StandInDevice.get().put("/ISAPI/VideoIntercom/QRCodeInfo", "<QRCodeInfo><cardNo>12345678</cardNo>"
                + "<generateTime>2024-01-01T00:00:00</generateTime><encryptionKey>0123456789abcdef</encryptionKey>"
                + "<initializationVector>fedcba9876543210</initializationVector></QRCodeInfo>");
        RootActivity root = openStationHome();
        row(root, 3);
        tapFunction(root, 0);
        Intent next = shadowOf(root).getNextStartedActivity();
        assertEquals(UnlockQRCodeConfigActivity.class.getName(), next.getComponent().getClassName());

        UnlockQRCodeConfigActivity config = Robolectric.buildActivity(UnlockQRCodeConfigActivity.class, next)
                .setup().get();
        config.findViewById(R.id.unlock_qrcode_config_btn).performClick();
        idleUntil(() -> false);
        Intent show = shadowOf(config).getNextStartedActivity();
        assertEquals(ShowUnlockQRCodeActivity.class.getName(), show.getComponent().getClassName());
        ShowUnlockQRCodeActivity page = Robolectric.buildActivity(ShowUnlockQRCodeActivity.class, show)
                .setup().get();
        assertTrue(((ImageView) page.findViewById(R.id.qrcode_image)).getDrawable() != null);
        assertEquals("12345678", IndoorDeviceStore.getInstance().getDeviceBySerial(SERIAL).getCardNo());
    }

    @Test
    public void lockOfTheStationOpensWithThePasswordTyped() throws Exception {
        // a station without net-box locks lists the locks of its lock parameters (no serial)
        StandInDevice.get().remove("/ISAPI/SmartLock/capabilities");
        StandInDevice.get().put("/ISAPI/VideoIntercom/SmartLock/lockParam", "<LockParamList><LockParam>"
                + "<lockID>2</lockID><lockName>Back door</lockName></LockParam></LockParamList>");
        RootActivity root = openStationHome();
        row(root, 4).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((android.widget.EditText) dialog.findViewById(hik.pm.widget.R.id.passwordView)).setText("123456");
        dialog.findViewById(hik.pm.widget.R.id.confirmTv).performClick();
        idleUntil(() -> !StandInDevice.get().config(16009, 0).isEmpty());

        java.util.Map<String, Object> control = StandInDevice.get().config(16009, 0);
        assertEquals(2, ((Number) control.get("wLockID")).intValue());
        assertEquals("123456", new String((byte[]) control.get("byPassword"), StandardCharsets.UTF_8).trim());
    }

    @Test
    public void elevatorIsCalledFromTheStationHome() throws Exception {
        RootActivity root = openStationHome();
        row(root, 3);
        tapFunction(root, 1);
        idleUntil(() -> StandInDevice.get().requests().stream()
                .anyMatch(r -> r.startsWith("PUT /ISAPI/VideoIntercom/callElevator")));
        assertTrue(StandInDevice.get().requests().stream()
                .anyMatch(r -> r.startsWith("PUT /ISAPI/VideoIntercom/callElevator")));
    }

    /** The station's settings arm it (indoor-station service: SmartIndoorBusiness over ISAPI), as its switch is turned on. */
    @Test
    public void stationSettingsArmTheStation() throws Exception {
        RootActivity root = openStationHome();
        root.findViewById(R.id.setting_icon).performClick();
        IndoorDeviceSettingActivity settings = Robolectric.buildActivity(IndoorDeviceSettingActivity.class,
                shadowOf(root).getNextStartedActivity()).setup().get();
        idleUntil(() -> false);

        android.widget.CompoundButton alarm = settings.findViewById(R.id.alarm_switch);
        alarm.performClick();
        String path = "/ISAPI/SecurityCP/AlarmControlByPhone";
        idleUntil(() -> StandInDevice.get().body(path).contains("setupAlarm"));
        assertTrue(StandInDevice.get().body(path).contains("setupAlarm"));
        assertTrue(alarm.isChecked());
    }

    private static int rowOfType(ListAdapter adapter, int type) {
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            if (adapter.getItemViewType(i) == type) {
                return i;
            }
        }
        return -1;
    }
}

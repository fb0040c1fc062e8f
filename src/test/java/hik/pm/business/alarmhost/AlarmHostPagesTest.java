package hik.pm.business.alarmhost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.hikvision.netsdk.StandInDevice;

import hik.pm.business.alarmhost.api.IAlarmHostApi;
import hik.pm.business.alarmhost.databinding.BusinessAhAlarmHostActivityBinding;
import hik.pm.business.alarmhost.expanddevice.ExpandDeviceBinding;
import hik.pm.business.alarmhost.view.alarmhost.AlarmHostActivity;
import hik.pm.business.alarmhost.view.alarmhost.SettingActivity;
import hik.pm.business.alarmhost.view.expanddevice.ExpandDeviceListActivity;
import hik.pm.business.alarmhost.view.expanddevice.WirelessSirenModuleDetailActivity;
import hik.pm.frame.gaia.core.Gaia;
import hik.pm.service.cloud.device.model.CloudDevice;
import hik.pm.service.coredata.alarmhost.entity.AlarmHostAbility;
import hik.pm.service.coredata.alarmhost.entity.AlarmHostDevice;
import hik.pm.service.coredata.alarmhost.entity.SubSystem;
import hik.pm.service.coredata.alarmhost.store.AlarmHostStore;
import hik.pm.service.ezviz.account.agent.AccountAgent;
import hik.pm.service.ezviz.sdkextensions.webapi.EZSDK;
import hik.pm.service.ezviz.sdkextensions.webapi.EZSDKConstant;
import standin.cloud.CloudState;
import standin.cloud.CloudStandInServer;
import standin.cloud.StandInClouds;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import hik.pm.service.cloud.device.HikCloudDeviceRepository;
import hik.pm.service.cloud.device.LinkStorage;
import hik.pm.service.sentinelsinstaller.data.linkdevice.LinkDevice;
import hik.pm.tool.utils.persisitence.SharedPreferenceUtil2;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

/**
 * The legacy alarm host's expansion devices as its page reaches them: the settings bubble opens the
 * list read from the host, a siren opens its page, and a new volume is saved on the host.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AlarmHostPagesTest {
    private static final String SERIAL = "Q00000021";
    private CloudStandInServer server;
    private AlarmHostDevice host;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Gaia.init(app);
        server = new CloudStandInServer().startServer();
        CloudState state = server.getState();
        new AccountAgent.Builder().setUrls(server.getBaseUrl(), server.getBaseUrl())
                .setPlatform(EZSDKConstant.EzvizPlatform.OPEN_ONLINE).init(app, "key");
        EZSDK.getInstance().setAccessToken2(state.issueToken(state.account(state.ezvizLoginMobile)));
        CloudDevice cloudDevice = new CloudDevice();
        cloudDevice.setSerialNo(SERIAL);
        host = new AlarmHostDevice();
        host.setDeviceSerial(SERIAL);
        host.setCloudDevice(cloudDevice);
        host.setDeviceType(3);
        SubSystem subSystem = new SubSystem();
        subSystem.setSubSystemNo(1);
        host.addSubSystem(subSystem);
        AlarmHostStore.getInstance().addDevice(host);

        StandInDevice device = StandInDevice.get();
        device.put("/ISAPI/SecurityCP/BasicParam/wirelessSirenCfg", "<WirelessSirenCfgList><List>"
                + "<SirenParam><id>1</id><enabled>true</enabled><serialNo>S1001</serialNo>"
                + "<sirenName>Hall siren</sirenName><volume>3</volume></SirenParam></List></WirelessSirenCfgList>");
        device.put("/ISAPI/SecurityCP/BasicParam/externalDeviceSignal", "<DeviceSignalList>"
                + "<DeviceSignalParam><type>siren</type><signalIntensity>80</signalIntensity>"
                + "<serialNo>S1001</serialNo></DeviceSignalParam></DeviceSignalList>");
    }

    @After
    public void tearDown() {
        StandInDevice.get().reset();
        AlarmHostStore.getInstance().removeDevice(SERIAL);
        server.stop();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void sirenFromTheExpansionListGetsItsNewVolumeSavedOnTheHost() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        Gaia.getApi(IAlarmHostApi.class).startAlarmHostDetailPage(caller, SERIAL);
        AlarmHostActivity page = Robolectric.buildActivity(AlarmHostActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper();
        AlarmHostAbility ability = new AlarmHostAbility();
        ability.setIsSupportwirelessSirenCfg(1);
        host.setAlarmHostAbility(ability);

        BusinessAhAlarmHostActivityBinding binding = DataBindingUtil.getBinding(
                ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0));
        binding.settingImage.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.expanddevice_ll).performClick();
        Intent listIntent = shadowOf(page).getNextStartedActivity();
        assertEquals(ExpandDeviceListActivity.class.getName(), listIntent.getComponent().getClassName());
        ExpandDeviceListActivity list = Robolectric.buildActivity(ExpandDeviceListActivity.class, listIntent).setup().get();
        ExpandDeviceBinding listBinding = DataBindingUtil.getBinding(
                ((ViewGroup) list.findViewById(android.R.id.content)).getChildAt(0));
        RecyclerView rows = listBinding.deviceList;
        waitFor(() -> rows.getAdapter().getItemCount() > 2);
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);

        int sirenRow = -1;
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView name = rows.getChildAt(i).findViewById(R.id.sirenname_tv);
            if (name != null && "Hall siren".contentEquals(name.getText())) {
                sirenRow = i;
            }
        }
        assertTrue("no siren row", sirenRow >= 0);
        rows.getChildAt(sirenRow).performClick();
        Intent sirenIntent = shadowOf(list).getNextStartedActivity();
        WirelessSirenModuleDetailActivity siren = Robolectric.buildActivity(
                WirelessSirenModuleDetailActivity.class, sirenIntent).setup().get();
        assertEquals("S1001", ((TextView) siren.findViewById(R.id.serial_tv)).getText().toString());

        SeekBar volume = siren.findViewById(R.id.volume_seekbar);
        volume.setProgress(6);
        shadowOf(volume).getOnSeekBarChangeListener().onStopTrackingTouch(volume);
        waitFor(() -> host.getWirelessSirenListWithClone().get(0).getVolume() == 6);

        String sent = StandInDevice.get().body("/ISAPI/SecurityCP/BasicParam/wirelessSirenCfg");
        assertTrue(sent, sent.contains("<operation>mod</operation>") && sent.contains("<volume>6</volume>"));
        assertEquals(6, host.getWirelessSirenListWithClone().get(0).getVolume());
        assertEquals("6", ((TextView) siren.findViewById(R.id.siren_volume_tv)).getText().toString());
    }

    @Test
    public void settingsPageDeletesTheHostFromTheAccount() throws Exception {
        CloudState state = server.getState();
        CloudState.Device cloudHost = state.device(SERIAL);
        cloudHost.accountId = state.account(state.ezvizLoginMobile).id;
        StandInClouds.signIn(server.getBaseUrl(), state.issueToken(state.account(state.ezvizLoginMobile)));
        // as the Flutter home page hands the list over
        SharedPreferenceUtil2.init("prefs_data", RuntimeEnvironment.getApplication());
        LinkStorage.INSTANCE.saveDevices(new Gson().<List<LinkDevice>>fromJson("[{\"deviceSerial\":\"" + SERIAL
                + "\",\"deviceName\":\"Hall host\",\"detailPage\":\"AlarmHost\",\"status\":1}]",
                new TypeToken<List<LinkDevice>>() {}.getType()));
        HikCloudDeviceRepository.INSTANCE.loadDevicesFromLink();
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        Gaia.getApi(IAlarmHostApi.class).startAlarmHostDetailPage(caller, SERIAL);
        AlarmHostActivity page = Robolectric.buildActivity(AlarmHostActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper();
        BusinessAhAlarmHostActivityBinding binding = DataBindingUtil.getBinding(
                ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0));
        binding.settingImage.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.setting_ll).performClick();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class,
                shadowOf(page).getNextStartedActivityForResult().intent).setup().get();

        settings.findViewById(R.id.delete_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(hik.pm.widget.R.id.right_button).performClick();
        waitFor(() -> cloudHost.accountId == null);

        assertNull(cloudHost.accountId);
        assertNull(AlarmHostStore.getInstance().getDevice(SERIAL));
    }
}

package hik.pm.service.network.setting.ui.networkmode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static standin.cloud.StandInClouds.idleUntil;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonParser;
import com.hikvision.cloudlink.fluttet.FlutterHome;
import com.hikvision.netsdk.StandInDevice;
import com.hikvision.netsdk.StandInDeviceHttp;
import com.idlefish.flutterboost.FlutterBoost;
import com.idlefish.flutterboost.containers.BoostFlutterActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import java.net.InetAddress;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import hik.pm.service.cb.network.business.sadp.SADPDeviceRepository;
import hik.pm.service.network.setting.R;
import hik.pm.service.network.setting.databinding.ServiceNcApNetworkConnectionOneFragmentBinding;
import hik.pm.service.network.setting.databinding.ServiceNcApNetworkConnectionTwoFragmentBinding;
import hik.pm.service.network.setting.databinding.ServiceNcWiredNetworkConnectionFragmentBinding;
import hik.pm.widget.Finger;
import standin.cloud.CloudStandInServer;
import standin.cloud.CloudState;

/**
 * Network set-up as the home opens it (route device_network_config), after the App's start-up
 * with the Flutter side's token and project: each mode's steps as a user taps them, until the
 * device registers on the platform and is handed to the Flutter add page with its project.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceNetworkConfigRouteTest {
    private static CloudStandInServer clouds;
    private final StandInDevice device = StandInDevice.get();
    private StandInDeviceHttp http;
    private ActivityController<DeviceConnectNetworkActivity> screen;
    private String projectId;

    /** Before the App starts: its start-up points the clouds and the EZVIZ SDK at the stand-in. */
    @BeforeClass
    public static void startClouds() throws Exception {
        clouds = new CloudStandInServer().startServer();
        System.setProperty("cloud.url", clouds.getBaseUrl());
        System.setProperty("cloud.manager.url", clouds.getBaseUrl());
        System.setProperty("ezviz.api.url", clouds.getBaseUrl());
    }

    @AfterClass
    public static void stopClouds() {
        clouds.stop();
    }

    /** The launcher page joins the Flutter pages (the add page among them) as the app starts. */
    @Before
    public void startTheApp() throws Exception {
        FlutterHome.launch();
    }

    @After
    public void tearDown() {
        if (screen != null) {
            screen.pause().stop().destroy();
        }
        SADPDeviceRepository.getInstance().stopSadp();
        device.ipAddress = "127.0.0.1";
        if (http != null) {
            http.stop();
            System.clearProperty("device.ap.url");
        }
    }

    @Test
    public void wifiModeRegistersTheCameraAndHandsItToTheAddPage() throws Exception {
        DeviceConnectNetworkActivity page = open("C10000001", "WIFI", "IPC");
        List<Fragment> steps = page.getSupportFragmentManager().getFragments();
        next(steps.get(0));
        typeWifiPassword(steps.get(1));

        assertHandedToTheAddPage(page, "C10000001");
    }

    @Test
    public void apModeGivesTheHubThePhonesWifiOnItsHotspotAndHandsItToTheAddPage() throws Exception {
        http = new StandInDeviceHttp().startServer();
        System.setProperty("device.ap.url", http.getBaseUrl());
        // on its own hotspot the hub reports no address over SADP: it is reached at the hotspot address
        device.ipAddress = "";
        DeviceConnectNetworkActivity page = open("A10000002", "AP", "AxiomHubAlarmHost");
        List<Fragment> steps = page.getSupportFragmentManager().getFragments();
        next(steps.get(0));
        typeWifiPassword(steps.get(1));
        assertEquals(2, ((ViewPager) page.findViewById(R.id.viewPager)).getCurrentItem());

        // the user joins the hub's hotspot in the phone's settings
        joinWifi("HAP_A10000002");
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));

        assertHandedToTheAddPage(page, "A10000002");
        String wifiConfig = device.body("/PreNetwork/WifiConfig");
        assertEquals("Home", JsonParser.parseString(wifiConfig).getAsJsonObject()
                .getAsJsonObject("WifiInfo").get("ssid").getAsString());
    }

    @Test
    public void wiredModeActivatesTheNvrRegistersItAndHandsItToTheAddPage() throws Exception {
        DeviceConnectNetworkActivity page = open("N10000003", "WIRED", "NVR");
        device.activated = false;
        ServiceNcWiredNetworkConnectionFragmentBinding step = DataBindingUtil.getBinding(
                page.getSupportFragmentManager().getFragments().get(0).requireView());
        step.checkBox.performClick();
        assertTrue(step.connectBtn.isEnabled());
        step.connectBtn.performClick();

        // found not activated: the step asks for the device's new password
        Dialog[] activation = {null};
        idleUntil(() -> (activation[0] = shownDialogWith(R.id.activePasswordEt)) != null);
        assertEquals(page.getString(R.string.service_nc_kNewDevicePassword),
                String.valueOf(((EditText) activation[0].findViewById(R.id.activePasswordEt)).getHint()));
        ((EditText) activation[0].findViewById(R.id.activePasswordEt)).setText("Nvr-pass1");
        ((EditText) activation[0].findViewById(R.id.againPasswordEt)).setText("Nvr-pass1");
        View confirm = activation[0].findViewById(R.id.yes);
        assertTrue(confirm.isEnabled());
        confirm.performClick();

        assertHandedToTheAddPage(page, "N10000003");
        assertTrue(device.activated);
        assertEquals("Nvr-pass1", device.password);
    }

    /**
     * The installer's project on the cloud and the device (online once it has a network), the
     * Flutter side's token and project, the phone on its Wi-Fi "Home"; then the route with what
     * the home hands for the device, and the screen it opens.
     */
    private DeviceConnectNetworkActivity open(String serial, String mode, String detailPage) throws Exception {
        CloudState state = clouds.getState();
        CloudState.Account installer = state.account("13800000034");
        projectId = state.project(installer, "Villa").id;
        state.device(serial).validateCode = "ABCDEF";
        device.reset();
        device.serialNo = serial;
        FlutterHome.send("link_channel_home_native", "app_get_token",
                Collections.singletonMap("getToken", state.issueToken(installer)));
        FlutterHome.send("link_channel_home_native", "app_project_id", Collections.singletonMap("projectId", projectId));
        joinWifi("Home");
        Application app = RuntimeEnvironment.getApplication();
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);

        Map<String, Object> params = new HashMap<>();
        params.put("serialNo", serial);
        params.put("deviceCode", "ABCDEF");
        params.put("deviceType", "DS-X");
        params.put("configNets", Collections.singletonList(mode));
        params.put("detailPage", detailPage);
        params.put("deviceName", "Device " + serial);
        params.put("supportEzviz", 1);
        params.put("isExpandedDevice", false);
        params.put("thirdCategoryName", detailPage);
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        FlutterBoost.instance().platform().openContainer(home, "nativePage?device_network_config",
                new HashMap<>(), 0, params);
        screen = Robolectric.buildActivity(DeviceConnectNetworkActivity.class, shadowOf(home).getNextStartedActivity())
                .setup();
        shadowOf(Looper.getMainLooper()).idle();
        return screen.get();
    }

    /** Step one: the device is reset ("reset complete" checked), then Next, each scrolled into sight. */
    private static void next(Fragment step) {
        ServiceNcApNetworkConnectionOneFragmentBinding binding = DataBindingUtil.getBinding(step.requireView());
        Finger.bringIntoSight(binding.netWorkPoint);
        Finger.bringIntoSight(binding.connectButton);
        binding.checkbox.performClick();
        assertTrue(binding.connectButton.isEnabled());
        binding.connectButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The Wi-Fi step, now the current card at its full size, shows the phone's Wi-Fi; its password typed, then Next. */
    private static void typeWifiPassword(Fragment step) {
        ServiceNcApNetworkConnectionTwoFragmentBinding binding = DataBindingUtil.getBinding(step.requireView());
        // the card slides in over the frames drawn meanwhile
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        View screen = step.requireActivity().getWindow().getDecorView();
        screen.draw(new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888)));
        Finger.bringIntoSight(binding.confirmBtn);
        assertEquals("Home", binding.ssidEdit.getText().toString());
        // too short a password: Next is disabled and reads so until the password will do
        binding.passwordEdit.setText("abc");
        assertFalse(binding.confirmBtn.isEnabled());
        int disabledColor = binding.confirmTv.getCurrentTextColor();
        binding.passwordEdit.setText("homepass1");
        assertTrue(binding.confirmBtn.isEnabled());
        assertNotEquals(disabledColor, binding.confirmTv.getCurrentTextColor());
        binding.confirmBtn.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Registered on the platform, the device goes to the Flutter add page a second later, with the project. */
    private void assertHandedToTheAddPage(Activity page, String serial) throws InterruptedException {
        Intent[] added = {null};
        idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return (added[0] = shadowOf(page).getNextStartedActivity()) != null;
        });
        assertNotNull("the device was not handed to the add page", added[0]);
        assertEquals("serial_number_input_page", added[0].getStringExtra(BoostFlutterActivity.EXTRA_URL));
        Map<?, ?> params = ((BoostFlutterActivity.SerializableMap)
                added[0].getSerializableExtra(BoostFlutterActivity.EXTRA_PARAMS)).getMap();
        assertEquals(Arrays.asList(serial, "ABCDEF", Integer.parseInt(projectId)),
                Arrays.asList(params.get("deviceSerial"), params.get("validateCode"), params.get("projectId")));
        assertTrue(page.isFinishing());
    }

    /** The set-up's dialog that shows the view (the start's privacy dialog is open too). */
    private static Dialog shownDialogWith(int viewId) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(viewId) != null) {
                return dialog;
            }
        }
        return null;
    }

    /** The phone is on the Wi-Fi named ssid. */
    private static void joinWifi(String ssid) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("\"" + ssid + "\"");
        shadowOf(info).setBSSID("00:11:22:33:44:55");
        shadowOf(info).setInetAddress(InetAddress.getByName("192.0.2.10"));
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        shadowOf(wifi).setConnectionInfo(info);
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0,
                        true, NetworkInfo.State.CONNECTED));
    }
}

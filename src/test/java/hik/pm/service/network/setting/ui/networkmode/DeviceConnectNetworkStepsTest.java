package hik.pm.service.network.setting.ui.networkmode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.lifecycle.ViewModelProviders;

import com.hikvision.netsdk.StandInDevice;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWifiInfo;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import hik.pm.frame.gaia.core.Gaia;
import hik.pm.service.cb.network.business.external.NetworkConfigParam;
import hik.pm.service.cb.network.business.sadp.SADPDeviceRepository;
import hik.pm.service.network.setting.R;
import hik.pm.service.network.setting.external.ExternalFlutterApi;
import hik.pm.service.network.setting.external.NetworkConfigRoute;
import hik.pm.tool.taskscheduler.TaskHandler;
import kotlin.Unit;
import standin.cloud.CloudStandInServer;
import standin.cloud.CloudState;
import standin.cloud.StandInClouds;

/**
 * The Wi-Fi (SmartConfig) and wired steps as the route opens them: the device is found on the LAN
 * (SADP stand-in), comes online on the platform (cloud stand-in), and goes on to the Flutter
 * add-device page with its serial and verification code.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DeviceConnectNetworkStepsTest {
    private final StandInDevice device = StandInDevice.get();
    private final List<String> added = new ArrayList<>();
    private CloudStandInServer server;
    private CloudState state;
    private Activity host;
    private ActivityController<DeviceConnectNetworkActivity> screen;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Gaia.init(app);
        server = new CloudStandInServer().startServer();
        state = server.getState();
        StandInClouds.signInEzviz(app, server.getBaseUrl(), state.issueToken(state.account(state.ezvizLoginMobile)));
        // the steps' add-device view model builds its cloud requests on creation; none is sent here
        StandInClouds.signedOut();
        ExternalFlutterApi.INSTANCE.setCallback((context, serial, code) -> {
            added.add(serial + "/" + code);
            return Unit.INSTANCE;
        });
        // the task scheduler is first taken on the main thread, as the app's earlier pages do
        TaskHandler.getInstance();
        device.reset();
        device.password = "Abcd12345";
        state.device(device.serialNo).status = 1;
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        // a step's view models outlive the test otherwise, and a configuration they started would
        // reach the next test's screen
        if (screen != null) {
            screen.pause().stop().destroy();
        }
        ExternalFlutterApi.INSTANCE.setCallback(null);
        SADPDeviceRepository.getInstance().stopSadp();
        server.stop();
    }

    private DeviceConnectNetworkActivity open(NetworkConfigParam.NetworkConfigParamBuilder modes) {
        NetworkConfigRoute.getInstance().startNetworkConfig(modes
                .setCategoryMode(NetworkConfigParam.CategoryMode.ALARM_HOST).setVerifyCode("ABCDEF").setAddDevice(true).build());
        Intent next = shadowOf(host).getNextStartedActivity();
        screen = Robolectric.buildActivity(DeviceConnectNetworkActivity.class, next).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return screen.get();
    }

    /** Runs the main looper (its clock too) until the device is handed to add-device or the wait ends. */
    private void waitForHandOff(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (added.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(50);
        }
    }

    /** The phone is on the Wi-Fi "Home"; the Wi-Fi steps are opened and its password is sent. */
    private DeviceConnectNetworkActivity startWifiSteps() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("\"Home\"");
        shadowOf(info).setBSSID("00:11:22:33:44:55");
        shadowOf(info).setInetAddress(java.net.InetAddress.getByAddress(new byte[]{(byte) 192, (byte) 168, 1, 2}));
        shadowOf(wifi).setConnectionInfo(info);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        DeviceConnectNetworkActivity screen = open(new NetworkConfigParam.NetworkConfigParamBuilder(host, device.serialNo)
                .setWireless(true));

        // step one: the device is in Wi-Fi mode; step two reads the phone's Wi-Fi
        ViewModelProviders.of(screen).get(DeviceConnectNetworkViewModel.class).onNextClick(null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Home", ViewModelProviders.of(screen).get(DeviceConnectNetworkViewModel.class).getWifiSsid().get());
        View showPassword = screen.findViewById(R.id.switchPassworkIv);
        ((EditText) ((ViewGroup) showPassword.getParent()).getChildAt(0)).setText("homepass1");
        screen.findViewById(R.id.confirmBtn).performClick();
        return screen;
    }

    @Test
    public void wifiStepsSendThePhonesWifiAndHandTheDeviceToAddDevice() throws Exception {
        DeviceConnectNetworkActivity screen = startWifiSteps();
        waitForHandOff(15000);

        assertEquals(Collections.singletonList(device.serialNo + "/ABCDEF"), added);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void deviceThatNeverComesOnlineEndsInTheFailDialog() throws Exception {
        state.device(device.serialNo).status = 0;
        startWifiSteps();

        View reconnect = null;
        long end = System.currentTimeMillis() + 20000;
        while (reconnect == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Dialog latest = ShadowDialog.getLatestDialog();
            reconnect = latest != null && latest.isShowing() ? latest.findViewById(R.id.reconnectTv) : null;
            Thread.sleep(50);
        }

        assertTrue(reconnect != null);
        assertTrue(added.isEmpty());
    }

    @Test
    public void wiredStepsFindTheDeviceTurnOnDhcpAndHandItToAddDevice() throws Exception {
        DeviceConnectNetworkActivity screen = setUpOverTheWire();

        assertEquals(Collections.singletonList(device.serialNo + "/ABCDEF"), added);
        assertTrue(screen.isFinishing());
    }

    /** A second device set up over the wire in the same session is found as the first was. */
    @Test
    public void secondDeviceSetUpOverTheWireInTheSameSessionIsFound() throws Exception {
        String first = device.serialNo;
        setUpOverTheWire();
        screen.pause().stop().destroy();
        // another device on the LAN, online on the platform
        device.serialNo = "Q90000002";
        device.macAddress = "00-00-00-00-00-02";
        state.device(device.serialNo).status = 1;
        DeviceConnectNetworkActivity second = setUpOverTheWire();

        assertEquals(java.util.Arrays.asList(first + "/ABCDEF", "Q90000002/ABCDEF"), added);
        assertTrue(second.isFinishing());
    }

    /** The wired steps opened for the stand-in device: found, DHCP turned on with its password, handed on. */
    private DeviceConnectNetworkActivity setUpOverTheWire() throws Exception {
        int before = added.size();
        DeviceConnectNetworkActivity screen = open(new NetworkConfigParam.NetworkConfigParamBuilder(host, device.serialNo)
                .setWire(true));

        ViewGroup step = (ViewGroup) screen.findViewById(R.id.confirmTv).getParent();
        screen.findViewById(R.id.checkbox).performClick();
        step.getChildAt(step.getChildCount() - 1).performClick();
        // found activated with DHCP off: the step asks for the device password to turn DHCP on
        Dialog dhcp = null;
        long end = System.currentTimeMillis() + 10000;
        while (dhcp == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Dialog latest = ShadowDialog.getLatestDialog();
            if (latest != null && latest.isShowing() && latest.findViewById(R.id.loginPasswordEt) != null) {
                dhcp = latest;
            }
            Thread.sleep(20);
        }
        assertTrue("the device was not found", dhcp != null);
        ((EditText) dhcp.findViewById(R.id.loginPasswordEt)).setText(device.password);
        dhcp.findViewById(R.id.yes).performClick();
        long handedOff = System.currentTimeMillis() + 10000;
        while (added.size() == before && System.currentTimeMillis() < handedOff) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(50);
        }
        return screen;
    }
}

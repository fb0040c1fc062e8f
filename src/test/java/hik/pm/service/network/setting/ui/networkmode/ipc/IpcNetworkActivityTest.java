package hik.pm.service.network.setting.ui.networkmode.ipc;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.hikvision.netsdk.StandInDevice;
import com.hikvision.netsdk.StandInDeviceHttp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import java.net.InetAddress;
import java.util.List;

import hik.pm.service.cb.network.business.external.NetworkConfigParam;
import hik.pm.service.network.setting.R;
import hik.pm.service.network.setting.external.NetworkConfigRoute;
import hik.pm.tool.utils.persisitence.SharedPreferenceUtil2;
import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

/**
 * Network set-up of a front-back camera: the route opens the IPC screens, the user confirms the
 * light, keeps the phone's Wi-Fi and types its password, and the phone joins the camera's hotspot
 * and hands it that Wi-Fi (device web-server stand-in on the hotspot address setting).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class IpcNetworkActivityTest {
    /**
     * Reset in setUp, so values left by an earlier test do not reach this one.
     */
    private final StandInDevice device = StandInDevice.get();
    private StandInDeviceHttp http;

    @Before
    public void setUp() throws Exception {
        // Trampoline runs each scheduled task at once on the calling thread, so the work a click
        // starts has finished before the next line runs, with no waiting loop.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        device.reset();
        http = new StandInDeviceHttp().startServer();
        System.setProperty("device.ap.portal.url", http.getBaseUrl());
    }

    @After
    public void tearDown() {
        http.stop();
        System.clearProperty("device.ap.portal.url");
        // Puts back the default scheduler handlers, so later tests in the same JVM do not keep
        // running synchronously.
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    @Test
    public void cameraGetsThePhonesWifiOverItsHotspot() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SharedPreferenceUtil2.init("prefs_data", app);
        // The SSID is set without the surrounding quotes that the other tests use.
        joinWifi(app, "Home");
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);

        Activity scan = Robolectric.buildActivity(Activity.class).setup().get();
        // Starts with the FRONT_BACK category and AP_MODE_NO_ACTIVATE. The hotspot name is built
        // from the serial, e.g. "HAP_" followed by device.serialNo.
        NetworkConfigRoute.getInstance().startConfigByCategory(
                new NetworkConfigParam.NetworkConfigParamBuilder(scan, device.serialNo)
                        .setSsid("HAP_" + device.serialNo).setPassword("AP12345678")
                        .setCategoryMode(NetworkConfigParam.CategoryMode.FRONT_BACK)
                        .setApMode(NetworkConfigParam.APMode.AP_MODE_NO_ACTIVATE).build());
        // The route only records the start on the host. Its intent is taken here so the activity
        // is built with the extras the route put in it.
        Intent started = shadowOf(scan).getNextStartedActivity();
        IpcNetworkActivity activity = Robolectric.buildActivity(IpcNetworkActivity.class, started).setup().get();
        List<Fragment> pages = activity.getSupportFragmentManager().getFragments();

        // Page 0 is the light step: the light is chosen first, and its confirm then moves on to
        // page 1.
        pages.get(0).requireView().findViewById(R.id.pointLight).performClick();
        pages.get(0).requireView().findViewById(R.id.confirmBtn).performClick();
        // Lets the page switch that was posted to the main looper finish before page 1's views are
        // used.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) pages.get(1).requireView().findViewById(R.id.wifiPasswordEt)).setText("home-pass");
        pages.get(1).requireView().findViewById(R.id.confirmBtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Both fields must match: the SSID comes from the faked connection, and the password is
        // the one typed on page 1.
        JsonObject auth = JsonParser.parseString(device.body("/PreNetwork/AccessPoint/PortalAuth")).getAsJsonObject();
        assertEquals("Home", auth.get("ssid").getAsString());
        assertEquals("home-pass", auth.get("password").getAsString());
    }

    private static void joinWifi(Application app, String ssid) throws Exception {
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf(info).setBSSID("00:11:22:33:44:55");
        shadowOf(info).setInetAddress(InetAddress.getByName("192.0.2.10"));
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        shadowOf(wifi).setConnectionInfo(info);
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is reported as connected Wi-Fi, so connectivity checks agree with the
        // faked WifiInfo.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }
}

/*
 * Exercises NetworkInputActivity from the typed serial and verification code to the next set-up
 * screen. The first test sets up the whole flow: RxJava runs inline, StandInDevice's HTTP server
 * answers on the AP addresses, and the phone looks connected to a Wi-Fi named Home with location
 * on. It then walks IpcNetworkActivity's fragment pages in order, checking the joined hotspot, the
 * copied hotspot password and the SSID the device received. The second test stops at the screen
 * NetworkInputActivity starts for an IW model and at the NetworkConfigParam it stores. onWifi
 * shapes Robolectric's Wi-Fi, connectivity and location shadows so the pages see a connected
 * phone.
 */
package hik.pm.service.scanner.device.network;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.hikvision.netsdk.StandInDevice;
import com.hikvision.netsdk.StandInDeviceHttp;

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

import hik.pm.frame.gaia.core.Gaia;
import hik.pm.service.cb.network.business.external.NetworkConfigManager;
import hik.pm.service.cb.network.business.external.NetworkConfigParam;
import hik.pm.service.network.setting.ui.networkmode.DeviceConnectNetworkActivity;
import hik.pm.service.network.setting.ui.networkmode.networktype.NetworkType;
import hik.pm.service.network.setting.ui.networkmode.ipc.IpcNetworkActivity;
import hik.pm.service.scanner.device.R;
import hik.pm.service.scanner.device.dialog.SelectDeviceViewModel;
import hik.pm.tool.utils.persisitence.SharedPreferenceUtil2;
import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The network input page: the typed serial and code start the camera's network set-up. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NetworkInputActivityTest {

    /**
     * A camera's label typed on the input page: its hotspot steps join "HAP_" + serial with "AP" +
     * code, and the camera gets the phone's Wi-Fi there (device web-server stand-in on the hotspot
     * addresses).
     */
    @Test
    public void typedSerialAndCodeGiveTheCameraThePhonesWifiOverItsHotspot() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Gaia.init(app);
        SharedPreferenceUtil2.init("prefs_data", app);
        // With trampoline schedulers, each request completes before the click that started it
        // returns, so the next assertion sees its result.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        StandInDevice.get().reset();
        StandInDeviceHttp http = new StandInDeviceHttp().startServer();
        // Both properties are set before any activity is built, so the device requests in this
        // flow go to StandInDevice's server.
        System.setProperty("device.ap.url", http.getBaseUrl());
        System.setProperty("device.ap.portal.url", http.getBaseUrl());
        // The finally block stops the server and clears the properties and scheduler hooks even
        // when an assertion fails.
        try {
            onWifi(app, "Home");
            Intent intent = new Intent(app, NetworkInputActivity.class)
                    .putExtra("selectItemData", new SelectDeviceViewModel("DS-2CD2T47G1"));
            NetworkInputActivity activity = Robolectric.buildActivity(NetworkInputActivity.class, intent).setup().get();

            ((EditText) activity.findViewById(R.id.serialInput)).setText("D12345678");
            ((EditText) activity.findViewById(R.id.passwordInput)).setText("ABCDEF");
            Button confirm = activity.findViewById(R.id.confirm_btn);
            // The button must already be enabled once both fields hold text.
            assertTrue(confirm.isEnabled());
            confirm.performClick();

            // The click records a started intent. Building IpcNetworkActivity from that intent
            // carries over the extras the input page set.
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals(IpcNetworkActivity.class.getName(), next.getComponent().getClassName());
            IpcNetworkActivity steps = Robolectric.buildActivity(IpcNetworkActivity.class, next).setup().get();
            // The pages are read by index: 0 holds pointLight, 1 holds wifiPasswordEt, and 2 holds
            // copyPasswordTv. The fragment list must keep that order.
            List<Fragment> pages = steps.getSupportFragmentManager().getFragments();
            // pointLight is clicked before confirmBtn, as a user would choose it before
            // confirming.
            pages.get(0).requireView().findViewById(hik.pm.service.network.setting.R.id.pointLight).performClick();
            pages.get(0).requireView().findViewById(hik.pm.service.network.setting.R.id.confirmBtn).performClick();
            // Idles the main looper so the work posted by the confirm runs before the next page's
            // views are used.
            shadowOf(Looper.getMainLooper()).idle();
            ((EditText) pages.get(1).requireView().findViewById(hik.pm.service.network.setting.R.id.wifiPasswordEt)).setText("home-pass");
            pages.get(1).requireView().findViewById(hik.pm.service.network.setting.R.id.confirmBtn).performClick();
            shadowOf(Looper.getMainLooper()).idle();

            // the hotspot step joins the camera's hotspot and copies its password
            WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
            // WifiManager reports SSIDs in quotes, so the expected value is HAP_ plus the typed
            // serial, inside quotes. get(0) assumes the hotspot is the first configured network.
            assertEquals("\"HAP_D12345678\"", wifi.getConfiguredNetworks().get(0).SSID);
            pages.get(2).requireView().findViewById(hik.pm.service.network.setting.R.id.copyPasswordTv).performClick();
            ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
            // The hotspot password is AP plus the typed code, so ABCDEF gives APABCDEF.
            assertEquals("APABCDEF", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
            // This is the body StandInDevice recorded for the Wi-Fi config request. Home is the
            // SSID that onWifi gave the phone, so the camera received the phone's network.
            JsonObject given = JsonParser.parseString(StandInDevice.get().body("/PreNetwork/WifiConfig"))
                    .getAsJsonObject().getAsJsonObject("WifiInfo");
            assertEquals("Home", given.get("ssid").getAsString());
        } finally {
            http.stop();
            System.clearProperty("device.ap.url");
            System.clearProperty("device.ap.portal.url");
            RxJavaPlugins.reset();
            RxAndroidPlugins.reset();
        }
    }

    /** The phone is on the Wi-Fi named ssid, location on. */
    private static void onWifi(Application app, String ssid) throws Exception {
        // The shadow fills in the SSID, BSSID and address on a WifiInfo that no hardware backs.
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf(info).setBSSID("00:11:22:33:44:55");
        shadowOf(info).setInetAddress(InetAddress.getByName("192.0.2.10"));
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        shadowOf(wifi).setConnectionInfo(info);
        // Makes the active network a connected one of Wi-Fi type, so connectivity checks see the
        // phone online over Wi-Fi.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0,
                        true, NetworkInfo.State.CONNECTED));
        // Enables the GPS provider so checks that location is on will pass.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    /** A solar camera (IW model) is set up as one: the Wi-Fi steps, with its hotspot by serial and "AP" + code. */
    @Test
    public void solarCameraStartsTheWifiStepsAsASolarCamera() {
        // This test starts no server and sets no AP properties. It checks only the screen that is
        // started and the stored parameters.
        Application app = RuntimeEnvironment.getApplication();
        Gaia.init(app);
        Intent intent = new Intent(app, NetworkInputActivity.class)
                .putExtra("selectItemData", new SelectDeviceViewModel("DS-2XS2T26-IW"));
        NetworkInputActivity activity = Robolectric.buildActivity(NetworkInputActivity.class, intent).setup().get();

        ((EditText) activity.findViewById(R.id.serialInput)).setText("S12345678");
        ((EditText) activity.findViewById(R.id.passwordInput)).setText("ABCDEF");
        // Here there is no enabled check; the click alone must start the next screen.
        activity.findViewById(R.id.confirm_btn).performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(DeviceConnectNetworkActivity.class.getName(), next.getComponent().getClassName());
        // networkType must carry WIFI_NETWORK_MODEL for this IW model.
        assertEquals(NetworkType.WIFI_NETWORK_MODEL, next.getSerializableExtra("networkType"));
        NetworkConfigParam param = NetworkConfigManager.getInstance().getConfigParam();
        // The IW model makes the stored parameter a SOLARGY_CAMERA with AP_MODE_ISAPI, using the
        // same naming as above: S12345678 gives HAP_S12345678, and ABCDEF gives APABCDEF.
        assertEquals(NetworkConfigParam.CategoryMode.SOLARGY_CAMERA, param.getCategoryMode());
        assertEquals(NetworkConfigParam.APMode.AP_MODE_ISAPI, param.getApMode());
        assertEquals("HAP_S12345678", param.getApSsid());
        assertEquals("APABCDEF", param.getApPassword());
    }
}

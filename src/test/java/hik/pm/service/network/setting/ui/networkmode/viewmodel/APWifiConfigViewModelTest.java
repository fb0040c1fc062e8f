/*
 * Drives APWifiConfigViewModel against StandInDevice's HTTP server, which it reaches through the
 * device.ap.url and device.ap.portal.url system properties. setUp runs RxJava's io and main
 * schedulers inline, resets the shared StandInDevice, starts the HTTP server and installs an
 * HTTP-mode AP config param for the device's serial. tearDown stops the server, clears both
 * properties and resets the scheduler hooks. The first test checks that the router SSID shows up
 * in the body recorded for /PreNetwork/WifiConfig. The second points the properties at a server
 * that has been stopped and expects a false result.
 */
package hik.pm.service.network.setting.ui.networkmode.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.google.gson.JsonParser;
import com.hikvision.netsdk.StandInDevice;
import com.hikvision.netsdk.StandInDeviceHttp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import hik.pm.frame.gaia.core.Gaia;
import hik.pm.service.cb.network.business.external.NetworkConfigManager;
import hik.pm.service.cb.network.business.external.NetworkConfigParam;
import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

/**
 * AP set-up of the network screens: the router's Wi-Fi goes to the device on its hotspot
 * addresses (settings device.ap.url / device.ap.portal.url, here the device's web-server stand-in).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class APWifiConfigViewModelTest {
    /**
     * A single shared instance from StandInDevice.get(). It is reset in setUp before each test,
     * because its recorded bodies are what the assertions read.
     */
    private final StandInDevice device = StandInDevice.get();
    private StandInDeviceHttp http;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Gaia.init(app);
        // Trampoline runs scheduled work on the calling thread. That way configWifiOnFixedIps has
        // finished, and getConfigResult holds its value, by the time the call returns. Without it
        // the assertions would race the io thread.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        device.reset();
        http = new StandInDeviceHttp().startServer();
        // The AP password and AP_MODE_HTTP are fixed here. Each test sets the address properties
        // itself before it constructs the view model.
        NetworkConfigManager.getInstance().setConfigParam(new NetworkConfigParam.NetworkConfigParamBuilder(app, device.serialNo)
                .setPassword("AP12345678").setApMode(NetworkConfigParam.APMode.AP_MODE_HTTP).build());
    }

    @After
    public void tearDown() {
        http.stop();
        // Both properties are cleared so that later tests in the same JVM don't pick up the
        // address of a stopped server.
        System.clearProperty("device.ap.url");
        System.clearProperty("device.ap.portal.url");
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    @Test
    public void wifiReachesTheDeviceOnItsHotspotAddress() {
        System.setProperty("device.ap.url", http.getBaseUrl());
        System.setProperty("device.ap.portal.url", http.getBaseUrl());
        APWifiConfigViewModel viewModel = new APWifiConfigViewModel();

        viewModel.configWifiOnFixedIps("Home", "wifi-pass");

        // The test reads the result through consume() and treats true as success.
        assertTrue(viewModel.getConfigResult().getValue().consume());
        // device.body returns the body that StandInDevice recorded for that path. The SSID passed
        // in must appear under WifiInfo.ssid.
        assertEquals("Home", JsonParser.parseString(device.body("/PreNetwork/WifiConfig")).getAsJsonObject()
                .getAsJsonObject("WifiInfo").get("ssid").getAsString());
    }

    @Test
    public void noDeviceOnTheHotspotIsAFailure() {
        // The test takes the address first and then stops the server, so both properties name a
        // port where nothing answers.
        String closed = http.getBaseUrl();
        http.stop();
        System.setProperty("device.ap.url", closed);
        System.setProperty("device.ap.portal.url", closed);
        APWifiConfigViewModel viewModel = new APWifiConfigViewModel();

        viewModel.configWifiOnFixedIps("Home", "wifi-pass");

        assertFalse(viewModel.getConfigResult().getValue().consume());
    }
}

/*
 * Checks which screen NetworkConfigRoute opens for a doorbell in ISAPI AP mode. With only soft AP,
 * it opens DeviceConnectNetworkActivity with the AP type. With soft AP plus wireless, it opens
 * SelectNetworkModeActivity. There, the Wi-Fi row opens DeviceConnectNetworkActivity with the
 * Wi-Fi type. Each test reads the started intent from a shadow and builds the next screen from it.
 */
package hik.pm.service.network.setting.external;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.viewpager.widget.ViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;


import hik.pm.frame.gaia.core.Gaia;
import hik.pm.service.cb.network.business.external.NetworkConfigParam;
import hik.pm.service.network.setting.R;
import hik.pm.service.network.setting.databinding.ServiceNcSelectNetworkModeActivityBinding;
import hik.pm.service.network.setting.ui.networkmode.DeviceConnectNetworkActivity;
import hik.pm.service.network.setting.ui.networkmode.SelectNetworkModeActivity;
import hik.pm.service.network.setting.ui.networkmode.networktype.NetworkType;
import standin.cloud.StandInClouds;

/**
 * Network set-up as the add-device and scanner screens start it: the route opens the mode picker
 * for a device with several modes, and the hotspot (AP) steps for a device that has only AP.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NetworkConfigRouteTest {
    /**
     * Every parameter is built on this activity, and the route's first started intent is read from
     * it.
     */
    private Activity host;

    @Before
    public void setUp() {
        // Gaia is initialised with the application before each test builds screens.
        Gaia.init(RuntimeEnvironment.getApplication());
        // the AP step's add-device view model builds its cloud requests on creation; none is sent here
        StandInClouds.signedOut();
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Shared builder: serial E12345678, doorbell category and AP_MODE_ISAPI. Each test adds its
     * mode flags and calls build.
     */
    private NetworkConfigParam.NetworkConfigParamBuilder device() {
        return new NetworkConfigParam.NetworkConfigParamBuilder(host, "E12345678")
                .setCategoryMode(NetworkConfigParam.CategoryMode.DOORBELL)
                .setApMode(NetworkConfigParam.APMode.AP_MODE_ISAPI);
    }

    @Test
    public void apOnlyDeviceGetsTheHotspotSteps() {
        // Only soft AP is enabled, so there is no mode to pick and the steps open at once.
        NetworkConfigRoute.getInstance().startNetworkConfig(device().setSoftApEnabled(true).build());

        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(DeviceConnectNetworkActivity.class.getName(), next.getComponent().getClassName());
        // networkType travels as a Serializable extra and is compared to the NetworkType constant.
        assertEquals(NetworkType.AP_NETWORK_MODEL, next.getSerializableExtra("networkType"));
        DeviceConnectNetworkActivity screen = Robolectric.buildActivity(DeviceConnectNetworkActivity.class, next).setup().get();
        // Runs the main-thread work posted during setup before the pager's page count is read.
        ShadowLooper.idleMainLooper();
        ViewPager pager = screen.findViewById(R.id.viewPager);
        // The AP flow shows five step pages.
        assertEquals(5, pager.getAdapter().getCount());
    }

    @Test
    public void deviceWithTwoModesGetsThePicker() {
        // Soft AP and wireless are both enabled, so the route opens the picker instead of the
        // steps.
        NetworkConfigRoute.getInstance().startNetworkConfig(device().setSoftApEnabled(true).setWireless(true).build());

        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(SelectNetworkModeActivity.class.getName(), next.getComponent().getClassName());
        SelectNetworkModeActivity picker = Robolectric.buildActivity(SelectNetworkModeActivity.class, next).setup().get();

        // the Wi-Fi row (location granted) opens the Wi-Fi steps
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // The first child of the content view is the picker's data-binding root, so getBinding
        // returns the binding that holds wifiLayout.
        ServiceNcSelectNetworkModeActivityBinding rows = DataBindingUtil.getBinding(
                ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0));
        rows.wifiLayout.performClick();
        // The Wi-Fi steps are started by the picker, so they are read from the picker's shadow,
        // not host's.
        Intent steps = shadowOf(picker).getNextStartedActivity();
        assertEquals(DeviceConnectNetworkActivity.class.getName(), steps.getComponent().getClassName());
        // The same screen as the AP case, told apart only by the WIFI_NETWORK_MODEL extra.
        assertEquals(NetworkType.WIFI_NETWORK_MODEL, steps.getSerializableExtra("networkType"));
    }
}

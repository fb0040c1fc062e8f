/*
 * Walks a solar camera's light-status step from the route until the camera is handed to the
 * add-device callback. setUp initialises Gaia and signs the clouds out. It then registers an
 * ExternalFlutterApi callback that records each hand-off as "serial/code". tearDown clears the
 * callback and turns GPRS mode off on the route singleton, which would otherwise carry both into
 * later tests.
 */
package hik.pm.service.network.setting.ui.networkmode.solar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;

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

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import hik.pm.frame.gaia.core.Gaia;
import hik.pm.service.cb.network.business.external.NetworkConfigParam;
import hik.pm.service.network.setting.R;
import hik.pm.service.network.setting.external.ExternalFlutterApi;
import hik.pm.service.network.setting.external.NetworkConfigRoute;
import hik.pm.service.network.setting.ui.networkmode.DeviceConnectNetworkActivity;
import kotlin.Unit;
import standin.cloud.StandInClouds;

/**
 * Solar (4G) camera: the route opens its light-status step; a red light first asks for the reset
 * until the blue light flashes, then the camera goes on to the Flutter add-device page with its
 * serial and verification code.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SolarIpcFragmentTest {
    /**
     * One entry per hand-off, e.g. "G12345678/ABCDEF" for this test's serial and code.
     */
    private final List<String> added = new ArrayList<>();

    @Before
    public void setUp() {
        Gaia.init(RuntimeEnvironment.getApplication());
        // the step's add-device view model builds its cloud request on creation; none is sent here
        StandInClouds.signedOut();
        ExternalFlutterApi.INSTANCE.setCallback((context, serial, code) -> {
            added.add(serial + "/" + code);
            return Unit.INSTANCE;
        });
    }

    @After
    public void tearDown() {
        ExternalFlutterApi.INSTANCE.setCallback(null);
        NetworkConfigRoute.getInstance().setGprsMode(false);
    }

    @Test
    public void redLightAsksForResetThenTheCameraGoesToAddDevice() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // GPRS mode is set before startNetworkConfig, together with soft-AP enabled. With these
        // settings the route starts DeviceConnectNetworkActivity on the host.
        NetworkConfigRoute.getInstance().setGprsMode(true);
        NetworkConfigRoute.getInstance().startNetworkConfig(new NetworkConfigParam.NetworkConfigParamBuilder(host, "G12345678")
                .setVerifyCode("ABCDEF").setSoftApEnabled(true).build());
        Intent next = shadowOf(host).getNextStartedActivity();
        DeviceConnectNetworkActivity screen = Robolectric.buildActivity(DeviceConnectNetworkActivity.class, next).setup().get();
        // Runs the work posted while the screen was set up, so its step views are ready to click.
        ShadowLooper.idleMainLooper();

        screen.findViewById(R.id.redLampLayout).performClick();
        screen.findViewById(R.id.confirmBtn).performClick();
        // A confirm after the red light hands nothing off. It only shows the reset dialog taken on
        // the next line.
        assertTrue(added.isEmpty());
        Dialog resetDialog = ShadowDialog.getLatestDialog();
        resetDialog.findViewById(R.id.resetComplete).performClick();
        // Once reset complete is ticked, the same confirm hands the camera on and finishes the
        // screen.
        screen.findViewById(R.id.confirmBtn).performClick();

        assertEquals(Collections.singletonList("G12345678/ABCDEF"), added);
        assertTrue(screen.isFinishing());
    }
}

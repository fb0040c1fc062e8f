package com.hikvision.cloudlink.fluttet;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static standin.cloud.StandInClouds.idleUntil;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.hikvision.netsdk.StandInDevice;
import com.idlefish.flutterboost.FlutterBoost;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.HashMap;

import hik.pm.business.accesscontrol.R;
import hik.pm.business.accesscontrol.ui.root.RootActivity;
import hik.pm.business.switches.ap.view.APDetailActivity;
import hik.pm.service.isapi.api.BaseRetrofitHelper;
import standin.cloud.CloudStandInServer;
import standin.cloud.CloudState;

/**
 * Device pages opened from the Flutter home after its login hands the cloud token over: the pages
 * read their devices over the relay with the access token fetched for that token.
 */
@RunWith(RobolectricTestRunner.class)
public class DevicePageTokenTest {
    /**
     * Shared by the class's tests; started once before them and stopped once after.
     */
    private static CloudStandInServer clouds;

    /** Before the App starts: its start-up points the clouds at the stand-in. */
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

    @Test
    public void pagesOfTheUsersAndTheProjectsDevicesReadThemOverTheRelay() throws Exception {
        BaseRetrofitHelper.setBaseUrl(clouds.getBaseUrl() + "api/hikvision/");
        CloudState state = clouds.getState();
        // This account's token signs the home in, and both devices are given its id, so pages for
        // either device can reach it.
        CloudState.Account account = state.account("13800000028");
        CloudState.Device ap = state.device("P00000028");
        ap.accountId = account.id;
        ap.isapi.put("/ISAPI/Transfers/AP/bssClientInfo", "{\"BssClientInfo\":[]}");
        ap.isapi.put("/ISAPI/System/Network/interfaces/rfParaCfg", "{\"RfParaCfg\":[{\"rfFlag\":0,\"rfSwitch\":true,\"country\":\"CN\","
                + "\"networkMode\":\"11bgn\",\"txPowerType\":\"level\",\"txPowerLevel\":\"high\",\"chanWidth\":\"20\",\"baseNoise\":-95,"
                + "\"currentChanWidth\":\"20\",\"currentChanInterference\":30}]}");
        state.device("A00000028").accountId = account.id;
        StandInDevice.get().serialNo = "A00000028"; // the relay reaches the door's device
        // The door's work status has magneticStatus and doorLockStatus both at 0, which the page
        // is expected to show as closed.
        StandInDevice.get().put("/ISAPI/AccessControl/AcsWorkStatus",
                "<AcsWorkStatus><magneticStatus>0</magneticStatus><doorLockStatus>0</doorLockStatus></AcsWorkStatus>");

        // Sign-in comes before the device list and the pages, so the token is there when the pages
        // ask for their access token.
        FlutterHome.signIn(state.issueToken(account));
        FlutterHome.updateDeviceList("[{\"deviceSerial\":\"P00000028\",\"deviceName\":\"Hall AP\",\"detailPage\":\"APCeil\","
                + "\"deviceType\":\"DS-3WAP521\",\"status\":1,\"isEzvizDevice\":1},{\"deviceSerial\":\"A00000028\",\"deviceName\":\"Gate\","
                + "\"detailPage\":\"NormalAccessControl\",\"deviceType\":\"DS-K1A80\",\"status\":1,\"isEzvizDevice\":0}]");
        // A bare Activity serves as the host from which FlutterBoost starts each device page.
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();

        APDetailActivity apPage = open(home, "P00000028", APDetailActivity.class);
        TextView noise = apPage.findViewById(hik.pm.business.switches.R.id.baseNoiseOne);
        // idleUntil repeats the check while the looper runs, until the relay's answer reaches the
        // view.
        idleUntil(() -> "-95".contentEquals(noise.getText()));
        assertEquals("-95", noise.getText().toString());

        RootActivity door = open(home, "A00000028", RootActivity.class);
        TextView status = door.findViewById(R.id.door_status_textview);
        idleUntil(() -> door.getString(R.string.business_access_control_kClosed).equals(status.getText().toString()));
        assertEquals(door.getString(R.string.business_access_control_kClosed), status.getText().toString());
    }

    /**
     * Opens a device page the way the home does, with "nativePage?open_device_detail" and the
     * serial in the params. It checks that the started intent names the expected class, then
     * builds that page from the intent so the page receives the serial.
     */
    private static <T extends Activity> T open(Activity home, String serial, Class<T> page) {
        FlutterBoost.instance().platform().openContainer(home, "nativePage?open_device_detail", new HashMap<>(), 0,
                Collections.singletonMap("deviceSerial", serial));
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(page.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(page, next).setup().get();
    }
}

/*
 * Tests how the app's FlutterBoost setup turns openContainer calls into pages. A nativePage?name
 * URL picks a native Activity built from the params map, and a flutterPage?name URL opens a
 * Flutter container. Each test reads the resulting Intent from the plain Activity passed as the
 * caller. The route helper packs alternating keys and values into the params map and returns the
 * next recorded start, or null if nothing was started; that null is how missing parameters and
 * unknown names are detected. Device routes depend on the list given through
 * FlutterHome.updateDeviceList and on the tokens in FlutterTokenAccount. Permission-gated routes
 * are completed through answer, which replays the permission result to the caller.
 */
package com.hikvision.cloudlink.fluttet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static standin.cloud.StandInClouds.idleUntil;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hikvision.cloudlink.my.LicenseActivity;
import com.idlefish.flutterboost.FlutterBoost;
import com.idlefish.flutterboost.containers.BoostFlutterActivity;
import com.hikvision.netsdk.StandInDevice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import hik.pm.business.accesscontrol.ui.root.RootActivity;
import hik.pm.business.augustus.video.main.nvr.NVRDetailActivity;
import hik.pm.business.smartlock.GattLock;
import hik.pm.business.smartlock.ui.detail.SmartLockDetailActivity;
import hik.pm.business.sinstaller.ui.home.ui.WebActivity;
import hik.pm.business.sinstaller.ui.project.ui.VideoActivity;
import hik.pm.business.sinstaller.ui.user.ui.apply.ApplySubmitActivity;
import hik.pm.business.switches.topo.TopoActivity;
import hik.pm.service.adddevice.external.AddDeviceManager;
import hik.pm.service.adddevice.external.DeviceEntity;
import hik.pm.service.adddevice.presentation.scanner.NewScanActivity;
import hik.pm.service.imagemanager.view.images.PictureVideoActivity;
import hik.pm.service.hikcloud.account.flutter.FlutterTokenAccount;
import hik.pm.service.sentinelsinstaller.data.cloudlink.AccessToken;
import hik.pm.tool.permission.Permission;
import hik.pm.tool.wifiqrcodeutil.ui.WiFiQRGenrateActivity;
import standin.cloud.CloudStandInServer;
import standin.cloud.CloudState;
import standin.cloud.StandInClouds;

/** A Flutter page's route, as the started App hands it through FlutterBoost to PageRouter. */
@RunWith(RobolectricTestRunner.class)
public class RouteNativeConfigTest {

    @Test
    public void topologyRouteOpensTheSwitchModulesTopologyPage() {
        // The route records its start on the Activity passed to openContainer, so this Activity's
        // shadow is the one queried.
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        Map<String, Object> params = new HashMap<>();
        params.put("isHaveSwitch", 1);

        FlutterBoost.instance().platform().openContainer(home, "nativePage?open_device_topology",
                new HashMap<>(), 0, params);

        assertEquals(TopoActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Arguments alternate between key and value, so ("url", u, "title", t) becomes {url=u,
     * title=t}. An odd count throws ArrayIndexOutOfBoundsException at the last i + 1, and a
     * non-String key throws ClassCastException. The URL parameters map is empty and the request
     * code is 0.
     */
    private static Intent route(Activity home, String name, Object... keyValues) {
        Map<String, Object> params = new HashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            params.put((String) keyValues[i], keyValues[i + 1]);
        }
        FlutterBoost.instance().platform().openContainer(home, "nativePage?" + name, new HashMap<>(), 0, params);
        // Returns null when the route started nothing. getNextStartedActivity also removes the
        // Intent, so consecutive route calls on one Activity each see only their own start.
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void menuRoutesOpenTheirPagesAndARouteWithoutItsParametersOpensNothing() {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        assertEquals(WiFiQRGenrateActivity.class.getName(), route(home, "mine_wifi_configuration").getComponent().getClassName());
        assertEquals(LicenseActivity.class.getName(), route(home, "mine_license_project").getComponent().getClassName());

        // start_web_activity copies url and title into extras with the same names. The null check
        // below shows that title is required.
        Intent web = route(home, "start_web_activity", "url", "https://help.example/", "title", "Help");
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://help.example/", web.getStringExtra("url"));
        assertEquals("Help", web.getStringExtra("title"));

        // The video route requires both keys: without videoName it opens nothing, as asserted
        // below.
        Intent video = route(home, "video_activity", "videoUrl", "https://video.example/a.mp4", "videoName", "Intro");
        assertEquals(VideoActivity.class.getName(), video.getComponent().getClassName());
        // The videoUrl parameter is passed on as the video_url extra.
        assertEquals("https://video.example/a.mp4", video.getStringExtra("video_url"));

        Intent update = route(home, "update_app", "downloadUrl", "https://download.example/app.apk");
        // update_app opens an ACTION_VIEW Intent on the download URL rather than an Activity of
        // the app.
        assertEquals(Intent.ACTION_VIEW, update.getAction());
        assertEquals("https://download.example/app.apk", update.getDataString());

        // Needs no params. Its data is the same URL that the home channel answers for
        // get_native_host.
        assertEquals("https://api.shop.example/", route(home, "home_shop_app").getDataString());
        Intent approve = route(home, "mine_company_approve", "companyName", "Acme");
        assertEquals(ApplySubmitActivity.class.getName(), approve.getComponent().getClassName());
        // The whole params map is serialised to JSON in the info extra; with one key, the result
        // is just that single pair.
        assertEquals("{\"companyName\":\"Acme\"}", approve.getStringExtra("info"));
        // The storage permissions are granted first, and the album route is then expected to open
        // PictureVideoActivity straight away.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Permission.Group.STORAGE);
        assertEquals(PictureVideoActivity.class.getName(), route(home, "mine_photoalbum").getComponent().getClassName());

        // Each null is a route that started nothing: video_activity is missing videoName,
        // start_web_activity is missing title, and no_such_page matches no page.
        assertNull(route(home, "video_activity", "videoUrl", "https://video.example/a.mp4"));
        assertNull(route(home, "start_web_activity", "url", "https://help.example/"));
        assertNull(route(home, "no_such_page"));
    }

    @Test
    public void flutterRoutesOpenAFlutterContainer() {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        Map<String, Object> urlParams = new HashMap<>();
        urlParams.put("deviceSerial", "Q00000001");
        // flutterPage routes use the URL-parameters map, the third argument, as the container's
        // params, while native routes read the last map.
        FlutterBoost.instance().platform().openContainer(home, "flutterPage?device_share_page", urlParams, 0, new HashMap<>());
        Intent page = shadowOf(home).getNextStartedActivity();
        assertEquals(BoostFlutterActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("device_share_page", page.getStringExtra(BoostFlutterActivity.EXTRA_URL));
        assertEquals(urlParams, ((BoostFlutterActivity.SerializableMap)
                page.getSerializableExtra(BoostFlutterActivity.EXTRA_PARAMS)).getMap());

        // the main page keeps its engine when it closes
        FlutterBoost.instance().platform().openContainer(home, "flutterPage?main_page", new HashMap<>(), 0, new HashMap<>());
        Intent main = shadowOf(home).getNextStartedActivity();
        assertEquals(FlutterAppActivity.class.getName(), main.getComponent().getClassName());
        // main_page opens FlutterAppActivity with EXTRA_DESTROY_ENGINE_WITH_ACTIVITY set to false.
        // The default of true passed to getBooleanExtra makes a missing extra fail this check.
        assertFalse(main.getBooleanExtra(BoostFlutterActivity.EXTRA_DESTROY_ENGINE_WITH_ACTIVITY, true));
    }

    @Test
    public void deviceDetailRouteOpensThePageOfTheDevicesModule() {
        // the home page's device list, as Flutter hands it over
        FlutterHome.updateDeviceList("[{\"deviceSerial\":\"A00000001\",\"deviceName\":\"Gate\",\"detailPage\":\"VideoAccessControl\",\"status\":1,\"isEzvizDevice\":1},"
                        + "{\"deviceSerial\":\"N00000001\",\"deviceName\":\"Gate NVR\",\"detailPage\":\"NVR\",\"status\":1,"
                        + "\"cameraList\":[{\"deviceSerial\":\"N00000001\",\"cameraNo\":1,\"cameraName\":\"Yard\"},"
                        + "{\"deviceSerial\":\"N00000001\",\"cameraNo\":2,\"cameraName\":\"Door\"}]}]");
        // The list is handled on the main looper. Idling lets it arrive before any route looks a
        // serial up in it.
        shadowOf(Looper.getMainLooper()).idle();
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        FlutterTokenAccount tokens = FlutterTokenAccount.Companion.getInstance();
        // Two tokens are applied. Which one buildRequestInfo returns after each route shows which
        // token that route selected for the opened device.
        tokens.applyTokens(Arrays.asList(new AccessToken("project-token", "", FlutterTokenAccount.TYPE_PROJECT),
                new AccessToken("ezviz-token", "", FlutterTokenAccount.TYPE_EZVIZ)), FlutterTokenAccount.REQUEST_PROJECT);

        Intent door = route(home, "open_device_detail", "deviceSerial", "A00000001");
        assertEquals(RootActivity.class.getName(), door.getComponent().getClassName());
        // The VideoAccessControl entry opens RootActivity, with the serial carried in
        // DEVICE_SERIAL.
        assertEquals("A00000001", door.getStringExtra("DEVICE_SERIAL"));
        // the user's own EZVIZ device is reached with the EZVIZ account's token
        assertEquals("ezviz-token", tokens.buildRequestInfo("").getToken());
        // a recorder with several cameras opens its video page, with the project's token
        Intent nvr = route(home, "open_device_detail", "deviceSerial", "N00000001");
        assertEquals(NVRDetailActivity.class.getName(), nvr.getComponent().getClassName());
        // KEY_NVR_DEVICE_NO carries the recorder's serial, not one of its camera numbers.
        assertEquals("N00000001", nvr.getStringExtra("KEY_NVR_DEVICE_NO"));
        assertEquals("project-token", tokens.buildRequestInfo("").getToken());
        // a device the list does not hold opens nothing
        assertNull(route(home, "open_device_detail", "deviceSerial", "X00000001"));
    }

    @Test
    public void eachNetBoxOfTheListOpensThePageOfTheLockItHolds() throws Exception {
        // This server belongs to this test alone. It is stopped in finally, together with the
        // device reset, so later tests start without its state.
        CloudStandInServer server = new CloudStandInServer().startServer();
        try {
            CloudState state = server.getState();
            // Signs in to this server with a token issued for the account whose mobile is
            // state.ezvizLoginMobile.
            StandInClouds.signInEzviz(RuntimeEnvironment.getApplication(), server.getBaseUrl(),
                    state.issueToken(state.account(state.ezvizLoginMobile)));
            // the boxes' lock as the device keeps it, and today's unlock of it
            StandInDevice.get().put("/ISAPI/VideoIntercom/SmartLock/lockMatched", "<SmartLockList><SmartLock>"
                    + "<lockID>3</lockID><lockSerialNo>L30000001</lockSerialNo><online>true</online>"
                    + "<voltageState>normal</voltageState><voltage>6.0</voltage><lockName>Porch</lockName>"
                    + "<defenceCtrl>disarm</defenceCtrl><majorVersion>1</majorVersion><minorVersion>0</minorVersion>"
                    + "<reviseVersion>0</reviseVersion><buildDate>20200101</buildDate><lockType>smartLock</lockType>"
                    + "</SmartLock></SmartLockList>");
            // Formats today's date as yyyy-MM-dd with Locale.US, so the digits are ASCII whatever
            // the default locale is. The log time is then appended as T08:10:00.
            String today = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US).format(new java.util.Date());
            // The first argument, 3, matches the lockID in the lockMatched XML, which ties this
            // log entry to that lock.
            StandInDevice.get().putOpenDoorLog(3, today + "T08:10:00", "Anna", 1);

            // Both boxes are NetBox entries with no lock serial of their own; the lock comes from
            // the device query.
            FlutterHome.updateDeviceList("[{\"deviceSerial\":\"L20001111\",\"deviceName\":\"Front Box\",\"detailPage\":\"NetBox\",\"status\":1},"
                    + "{\"deviceSerial\":\"L20002222\",\"deviceName\":\"Back Box\",\"detailPage\":\"NetBox\",\"status\":1}]");
            // the add-device list names each box by its lock once the locks have come
            idleUntil(() -> AddDeviceManager.getInstance().getDeviceList() != null
                    && !AddDeviceManager.getInstance().getDeviceList().isEmpty()
                    && "L30000001".equals(AddDeviceManager.getInstance().getDeviceList().get(0).getSmartLockSerial()));
            List<DeviceEntity> added = AddDeviceManager.getInstance().getDeviceList();
            assertEquals(2, added.size());
            assertEquals("L20002222", added.get(1).getDeviceSerial());
            // The second box is also named Porch, after its lock, rather than Back Box as the list
            // named it.
            assertEquals("Porch", added.get(1).getDeviceName());

            Activity home = Robolectric.buildActivity(Activity.class).setup().get();
            // Both boxes hold the same lock, so each must open SmartLockDetailActivity with
            // SMARTLOCK_SERIAL L30000001 and its own BOX_SERIAL.
            for (String box : new String[]{"L20002222", "L20001111"}) {
                Intent page = route(home, "open_device_detail", "deviceSerial", box);
                assertEquals(SmartLockDetailActivity.class.getName(), page.getComponent().getClassName());
                assertEquals(box, page.getStringExtra("BOX_SERIAL"));
                assertEquals("L30000001", page.getStringExtra("SMARTLOCK_SERIAL"));
                GattLock.bindService();
                SmartLockDetailActivity lockPage = Robolectric.buildActivity(SmartLockDetailActivity.class, page).setup().get();
                RecyclerView records = lockPage.findViewById(hik.pm.business.smartlock.R.id.recycler_view);
                // Waits until the unlock records have reached the adapter before row 0 is read.
                idleUntil(() -> records.getAdapter().getItemCount() > 0);

                assertEquals("Porch", ((TextView) lockPage.findViewById(hik.pm.business.smartlock.R.id.deviceName)).getText().toString());
                // Row 0 is created and bound directly through the adapter, so the test reads its
                // text without depending on layout.
                RecyclerView.ViewHolder row = records.getAdapter().createViewHolder(records, records.getAdapter().getItemViewType(0));
                records.getAdapter().bindViewHolder(row, 0);
                // The row text ends with the user name given to putOpenDoorLog.
                assertTrue(((TextView) row.itemView).getText().toString().endsWith("Anna"));
            }
        } finally {
            StandInDevice.get().reset();
            server.stop();
        }
    }

    /** The network set-up route asks for the scan permissions: the scanner opens once the camera is allowed, whatever else is refused. */
    @Test
    public void networkSetUpRouteOpensTheScannerOnceTheCameraIsAllowed() {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        // The first attempt starts nothing, because the route first asks for the scan permissions;
        // answer then refuses the camera.
        assertNull(route(home, "mine_distribution_network"));
        answer(home, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        assertNull("no scanner without the camera", shadowOf(home).getNextStartedActivity());

        // Asking again posts a fresh permission request, and this time answer allows the camera.
        assertNull(route(home, "mine_distribution_network"));
        answer(home, Manifest.permission.CAMERA);
        assertEquals(NewScanActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    /** Answers the page's permission request as the user does: the given permissions allowed, the others refused. */
    private static void answer(Activity home, String... allowed) {
        // Idling lets the page post its request, which Robolectric records as a started Intent
        // with ACTION_REQUEST_PERMISSIONS.
        shadowOf(Looper.getMainLooper()).idle();
        Intent asked = shadowOf(home).getNextStartedActivity();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, asked.getAction());
        String[] names = asked.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        // Results follow the order of the requested names. For example, names [CAMERA,
        // READ_EXTERNAL_STORAGE] with only CAMERA allowed give [GRANTED, DENIED].
        int[] results = new int[names.length];
        for (int i = 0; i < names.length; i++) {
            results[i] = Arrays.asList(allowed).contains(names[i]) ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
        }
        // The allowed permissions are also granted on the application shadow, so later permission
        // checks agree with the results reported.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(allowed);
        // The result reaches home through receiveResult, paired with the request Intent it
        // answers.
        shadowOf(home).receiveResult(asked, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results));
        // Idles again so the page's reaction, such as starting the scanner, runs before the caller
        // checks it.
        shadowOf(Looper.getMainLooper()).idle();
    }
}

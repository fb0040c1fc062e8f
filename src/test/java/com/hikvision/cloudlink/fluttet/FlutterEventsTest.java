/*
 * Tests the events that native code sends to the Flutter pages, under Robolectric. One
 * CloudStandInServer serves the whole class and answers the cloud calls, and before each test
 * FlutterHome.launch runs LoadingActivity so that the Flutter pages are joined. A test then either
 * registers FlutterBoostPlugin event listeners and triggers cloud operations through suspend
 * functions, or sends a local broadcast and reads the Intent that a plain top Activity was asked
 * to start. The main looper has to be idled after each trigger, because both the events and the
 * activity starts are posted to it. Singletons such as AddProjectIdStore and FlutterTokenAccount
 * carry the state that each broadcast or call reads, so they are set before it.
 */
package com.hikvision.cloudlink.fluttet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.hikvision.cloudlink.app.ui.LoadingActivity;
import com.idlefish.flutterboost.FlutterBoost;
import com.idlefish.flutterboost.FlutterBoostPlugin;
import com.idlefish.flutterboost.containers.BoostFlutterActivity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import hik.pm.business.sinstaller.R;
import hik.pm.business.sinstaller.ui.project.ui.ProjectScanActivity;
import hik.pm.service.cloud.device.HikCloudDeviceRepository;
import hik.pm.service.cloud.device.domain.AddDeviceInteractor;
import hik.pm.service.cloud.device.domain.AddDeviceParam;
import hik.pm.service.hikcloud.account.flutter.FlutterTokenAccount;
import hik.pm.service.sentinelsinstaller.data.cloudlink.AddProjectIdStore;
import hik.pm.tool.qrcode.QrCodeScannerView;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.BuildersKt;
import standin.cloud.CloudStandInServer;
import standin.cloud.CloudState;

/**
 * Events that native code sends to the Flutter pages once LoadingActivity has joined them: an
 * added, renamed or deleted device refreshes the home page's zones, a scanned owner code goes to the
 * project page, a scanned device code opens the Flutter add page.
 */
@RunWith(RobolectricTestRunner.class)
public class FlutterEventsTest {
    /**
     * All tests in the class share this server. It starts before the first App start-up reads the
     * cloud URL properties and stops once, after the last test.
     */
    private static CloudStandInServer clouds;

    /** Before the App starts: its start-up points the clouds at the stand-in. */
    @BeforeClass
    public static void startClouds() throws Exception {
        clouds = new CloudStandInServer().startServer();
        // Both the cloud and the cloud-manager properties point at the same base URL, so requests
        // from either client land in the same CloudState.
        System.setProperty("cloud.url", clouds.getBaseUrl());
        System.setProperty("cloud.manager.url", clouds.getBaseUrl());
    }

    @AfterClass
    public static void stopClouds() {
        clouds.stop();
    }

    /**
     * Runs before every test, so each test sees at least one LoadingActivity launch in this JVM.
     * FlutterHome.launch restores the host Instrumentation afterwards, so getNextStartedActivity
     * records the pages that get started.
     */
    @Before
    public void startTheApp() throws Exception {
        FlutterHome.launch();
    }

    /** The app launched anew in the same process (its splash again): a scanned code still opens one add page. */
    @Test
    public void aSecondLaunchStillOpensTheFlutterAddPageOnce() throws Exception {
        // This is a second launch on top of the @Before one. The assertions below check that the
        // add page is still started only once, not once for each launch.
        FlutterHome.launch();
        // A value of 1 selects the hand-add path. The route is serial_number_input_page, and in
        // aScannedDeviceCodeOpensTheFlutterAddPage the same value produces the params {status=1}.
        AddProjectIdStore.Companion.getInstance().setAddStart(1);
        // This Activity is built after the launches and acts as the top page, so the Intent the
        // broadcast starts is recorded on its shadow.
        Activity top = Robolectric.buildActivity(Activity.class).setup().get();
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).sendBroadcast(
                new Intent("app.cloudLink.local.broadcast").putExtra("operateAction", "flutterHandAdd"));
        // Broadcast delivery and the startActivity that follows are both posted to the main
        // looper. Without idling, getNextStartedActivity would return null.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("serial_number_input_page",
                shadowOf(top).getNextStartedActivity().getStringExtra(BoostFlutterActivity.EXTRA_URL));
        // getNextStartedActivity removes the Intent it returns. A second non-null result would
        // therefore mean the page had been opened twice.
        assertNull(shadowOf(top).getNextStartedActivity());
    }

    /**
     * Collects the argument map of each FlutterBoostPlugin event with this name, in arrival order.
     * The list is filled by the listener as the events fire.
     */
    private static List<Map> listen(String event) {
        List<Map> received = new ArrayList<>();
        FlutterBoostPlugin.singleton().addFlutterEventListener(event, (name, args) -> received.add(args));
        return received;
    }

    /**
     * Runs a suspend function from Java. runBlocking passes its Continuation to the lambda, the
     * lambda returns either the call's result or the suspension marker, and the test thread blocks
     * until the result is ready.
     */
    private static <T> T await(Function1<Continuation<? super T>, Object> call) throws InterruptedException {
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) -> call.invoke(continuation));
    }

    @Test
    public void addedRenamedAndDeletedDevicesRefreshTheHomeZones() throws Exception {
        CloudState state = clouds.getState();
        CloudState.Account account = state.account("13800000001");
        // N00000001 is given to the signed-in account, and that account's issued token is handed
        // to FlutterTokenAccount, so the cloud accepts the rename and removal below.
        state.device("N00000001").accountId = account.id;
        FlutterTokenAccount.Companion.getInstance().setToken(state.issueToken(account));
        // Seeds the home list with the NVR that this test later renames and removes.
        FlutterHome.updateDeviceList("[{\"deviceSerial\":\"N00000001\",\"deviceName\":\"Gate NVR\",\"detailPage\":\"NVR\",\"status\":1}]");
        List<Map> zones = listen("flutter_update_zone");

        // as the add-device page adds a device with its verification code (to no project)
        state.device("C00000001").name = "Door cam";
        AddProjectIdStore.Companion.getInstance().setProjectId("");
        // Adds serial C00000001 with verification code ABCDEF. The zone event fires only once the
        // interactor's cloud request has completed.
        await(c -> new AddDeviceInteractor().execute(new AddDeviceParam("C00000001", "ABCDEF"), c));
        shadowOf(Looper.getMainLooper()).idle();
        // (each LoadingActivity started in this test JVM keeps its dispatcher: events are told by kind)
        assertEquals(Collections.singleton(null), new HashSet<>(zones));
        // Each later check takes the sublist from the size recorded after the previous step, so it
        // sees only that step's events, however many copies arrive.
        int added = zones.size();

        await(c -> HikCloudDeviceRepository.INSTANCE.modifyDeviceName("N00000001", "Yard NVR", c));
        shadowOf(Looper.getMainLooper()).idle();
        Map<String, Object> renamed = new HashMap<>();
        renamed.put("sign", "change_device_name");
        renamed.put("deviceSerial", "N00000001");
        renamed.put("deviceName", "Yard NVR");
        // A rename sends a map with sign change_device_name, the serial and the new name.
        // Comparing as a set allows duplicate copies but fails on any other payload.
        assertEquals(Collections.singleton(renamed), new HashSet<>(zones.subList(added, zones.size())));
        int changed = zones.size();

        await(c -> HikCloudDeviceRepository.INSTANCE.removeDevice("N00000001", c));
        shadowOf(Looper.getMainLooper()).idle();
        // Removal, like addition, sends a null payload. A set of exactly {null} means every event
        // from this step carried no arguments.
        assertEquals(Collections.singleton(null), new HashSet<>(zones.subList(changed, zones.size())));
    }

    @Test
    public void aScannedOwnerCodeGoesToTheProjectPage() throws Exception {
        // Registered before the scan, so the listener catches the event the page fires when it
        // handles a result.
        List<Map> results = listen("qr_result_uuid");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        // projectId 42 goes out in the route params and comes back in the event map next to the
        // scanned uuid.
        FlutterBoost.instance().platform().openContainer(home, "nativePage?open_bind_owner_qr_scan",
                new HashMap<>(), 0, Collections.singletonMap("projectId", 42));
        Intent scan = shadowOf(home).getNextStartedActivity();
        // The page is built from the exact Intent the route started, so it receives the extras the
        // route set.
        ProjectScanActivity page = Robolectric.buildActivity(ProjectScanActivity.class, scan).setup().get();

        // the camera can't run: hand the decoded text to the listener the page gave its scanner view
        Field listener = QrCodeScannerView.class.getDeclaredField("listener");
        // listener is a private field. If QrCodeScannerView renames it, getDeclaredField throws
        // NoSuchFieldException before any assertion runs.
        listener.setAccessible(true);
        ((QrCodeScannerView.QrScannerListener) listener.get(page.findViewById(R.id.scanner_View)))
                .onScanResult("owner-uuid-1");

        Map<String, Object> result = new HashMap<>();
        result.put("uuid", "owner-uuid-1");
        result.put("projectId", 42);
        assertEquals(Collections.singletonList(result), results);
        // The page finishes itself once it has handed the result over.
        assertTrue(page.isFinishing());
    }

    @Test
    public void aScannedDeviceCodeOpensTheFlutterAddPage() {
        // as the scanner (NewScanActivity) hands a code over, for a camera added to project 42
        AddProjectIdStore.Companion.getInstance().setProjectId("42");
        // A value of 0 is the scan path. The expected params carry status 0 and projectId as the
        // integer 42, although the store holds the string "42".
        AddProjectIdStore.Companion.getInstance().setAddStart(0);
        Activity top = Robolectric.buildActivity(Activity.class).setup().get();
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).sendBroadcast(
                new Intent("app.cloudLink.local.broadcast").putExtra("operateAction", "flutterAdd").putExtra("qrCode", "QR-1"));
        shadowOf(Looper.getMainLooper()).idle();

        Intent page = shadowOf(top).getNextStartedActivity();
        assertEquals("device_info_loading_page", page.getStringExtra(BoostFlutterActivity.EXTRA_URL));
        Map<String, Object> params = new HashMap<>();
        params.put("qrCode", "QR-1");
        params.put("status", 0);
        params.put("projectId", 42);
        // The params arrive under EXTRA_PARAMS, wrapped in BoostFlutterActivity.SerializableMap.
        assertEquals(params, ((BoostFlutterActivity.SerializableMap)
                page.getSerializableExtra(BoostFlutterActivity.EXTRA_PARAMS)).getMap());

        // from the network set-up menu (step 1) no project goes along
        shadowOf(top).clearNextStartedActivities();
        AddProjectIdStore.Companion.getInstance().setAddStart(1);
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).sendBroadcast(
                new Intent("app.cloudLink.local.broadcast").putExtra("operateAction", "flutterHandAdd"));
        shadowOf(Looper.getMainLooper()).idle();
        Intent input = shadowOf(top).getNextStartedActivity();
        assertEquals("serial_number_input_page", input.getStringExtra(BoostFlutterActivity.EXTRA_URL));
        // With addStart 1 the map holds only status. There is no projectId, even though "42" is
        // still stored.
        assertEquals(Collections.singletonMap("status", 1), ((BoostFlutterActivity.SerializableMap)
                input.getSerializableExtra(BoostFlutterActivity.EXTRA_PARAMS)).getMap());
    }
}

package com.hikvision.cloudlink.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static standin.cloud.StandInClouds.idleUntil;

import android.app.Activity;
import android.app.Application;
import android.app.Instrumentation;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import com.hikvision.cloudlink.R;
import com.hikvision.cloudlink.guide.GuideActivity;
import com.idlefish.flutterboost.containers.BoostFlutterActivity;
import com.igexin.sdk.PushManager;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Map;

import hik.pm.business.videocall.CallingStation;
import hik.pm.business.videocall.model.constant.SessionConstant;
import hik.pm.business.videocall.ui.ReceiveCallMessageActivity;
import hik.pm.service.hikcloud.account.AccountType;
import hik.pm.service.hikcloud.account.HikCloudAccount;
import hik.pm.service.sentinelsinstaller.data.user.ShareDataStore;
import hik.pm.tool.utils.persisitence.EncryptionType;
import hik.pm.tool.utils.persisitence.SharedPreferenceUtil2;
import standin.cloud.CloudState;

/**
 * The start: the manifest's App has run its start-up; the launcher shows the splash, asks for the
 * privacy agreement and storage, then opens the guide on a first run; it sets up the push, whose
 * messages reach the modules.
 */
@RunWith(RobolectricTestRunner.class)
public class LoadingActivityTest {
    private Instrumentation host;

    @Before
    public void keepHostInstrumentation() {
        host = (Instrumentation) instrumentation(null);
    }

    /** LoadingActivity wraps the process's Instrumentation; the host's own records pages and results. */
    @After
    public void restoreHostInstrumentation() {
        instrumentation(host);
        // the preferences outlive the test's application
        SharedPreferenceUtil2 preferences = SharedPreferenceUtil2.getInstance(EncryptionType.NO_ENCRYPTION);
        preferences.remove("is_disallow_privacy");
        preferences.remove("SP_KEY_GUIDE_20");
    }

    @Test
    public void firstStartAgreesAsksStorageAndOpensTheGuide() {
        Activity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        instrumentation(host);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        ShadowDialog.getLatestDialog().findViewById(R.id.tvConfirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent asked = shadowOf(loading).getNextStartedActivity();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, asked.getAction());
        String[] names = asked.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(names);
        shadowOf(loading).receiveResult(asked, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[names.length]));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(GuideActivity.class.getName(), shadowOf(loading).getNextStartedActivity().getComponent().getClassName());
        assertTrue(loading.isFinishing());
    }

    @Test
    public void laterStartFromASharedProjectLinkKeepsItAndOpensTheHomePage() {
        SharedPreferenceUtil2 preferences = SharedPreferenceUtil2.getInstance(EncryptionType.NO_ENCRYPTION);
        preferences.putValue("is_disallow_privacy", true);
        preferences.putValue("SP_KEY_GUIDE_20", true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent link = new Intent(Intent.ACTION_VIEW,
                Uri.parse("cloudlink://share?type=project&shareId=S-1&projectName=Villa"));

        Activity loading = Robolectric.buildActivity(LoadingActivity.class, link).setup().get();
        instrumentation(host);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        assertTrue(ShareDataStore.getInstance().isOpen());
        assertEquals("S-1", ShareDataStore.getInstance().getShareId());
        assertEquals("Villa", ShareDataStore.getInstance().getProjectName());
        Intent home = shadowOf(loading).getNextStartedActivity();
        assertEquals(BoostFlutterActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("app_page", home.getStringExtra(BoostFlutterActivity.EXTRA_URL));
        assertTrue(loading.isFinishing());
    }

    @Test
    public void startFromAnEzvizNotificationOpensTheHomePageWithIt() {
        HikCloudAccount.setAccountType(AccountType.EZVIZ_ACCOUNT_TYPE);
        Intent notification = new Intent(RuntimeEnvironment.getApplication(), LoadingActivity.class)
                .putExtra("NOTIFICATION_ID", "n-1")
                .putExtra("deviceSerial", "Q00000001");

        Activity loading = Robolectric.buildActivity(LoadingActivity.class, notification).setup().get();
        instrumentation(host);

        Intent home = shadowOf(loading).getNextStartedActivity();
        assertEquals("app_page", home.getStringExtra(BoostFlutterActivity.EXTRA_URL));
        Map<String, Object> params = ((BoostFlutterActivity.SerializableMap)
                home.getSerializableExtra(BoostFlutterActivity.EXTRA_PARAMS)).getMap();
        assertEquals("Q00000001", params.get("deviceSerial"));
        assertTrue(loading.isFinishing());
    }

    /** With an EZVIZ user signed in, the start sets up the push: a door station's call pushed to this install rings. */
    @Test
    public void pushedCallFromADoorStationRingsTheCallScreen() throws Exception {
        CloudState state = CallingStation.listed("VideoIntercom", true).getState();
        Robolectric.buildActivity(LoadingActivity.class).setup();
        instrumentation(host);
        Application app = RuntimeEnvironment.getApplication();
        // the push server hands this install its client id until the start has registered it for the user
        idleUntil(() -> {
            PushManager.getInstance().onClientId(app, "cid-1");
            return state.pushRegistrations.containsKey(state.ezvizLoginMobile);
        });

        PushManager.getInstance().onMessageData(app, "m-1", ("{\"messageType\":0,\"deviceSerial\":\""
                + CallingStation.SERIAL + "\"}").getBytes(StandardCharsets.UTF_8));
        idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(ReceiveCallMessageActivity.class.getName(), next.getComponent().getClassName());
        ReceiveCallMessageActivity call = Robolectric.buildActivity(ReceiveCallMessageActivity.class, next).setup().get();
        TextView title = call.findViewById(com.dalsabex.cmp.business.videocall.R.id.title);
        String caller = call.getString(com.dalsabex.cmp.business.videocall.R.string.business_video_call_kOutdoorDeviceCallTitle,
                1, 2, 1, 3);
        idleUntil(() -> caller.equals(title.getText().toString()));
        assertEquals(caller, title.getText().toString());
        assertEquals(SessionConstant.SESSION_STATUS.WAIT_ANSWER, CallingStation.status());
    }

    @AfterClass
    public static void stopClouds() {
        CallingStation.stop();
    }

    private static Object instrumentation(Instrumentation set) {
        try {
            Field field = Class.forName("android.app.ActivityThread").getDeclaredField("mInstrumentation");
            field.setAccessible(true);
            if (set != null) {
                field.set(RuntimeEnvironment.getActivityThread(), set);
            }
            return field.get(RuntimeEnvironment.getActivityThread());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}

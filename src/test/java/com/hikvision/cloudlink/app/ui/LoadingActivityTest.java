/*
 * Robolectric tests that drive LoadingActivity from launch to the page it opens next: splash,
 * privacy dialog, storage request, then the guide or the home page, with a shared link or a
 * notification as input. LoadingActivity wraps the activity thread's Instrumentation, so each test
 * puts the host's own back right after building a page; otherwise Robolectric's shadows would not
 * record started activities and results. The helper at the end reads or swaps that field by
 * reflection. The main looper is advanced by hand so the splash's delayed steps run, and the
 * preference keys are removed after each test.
 */
package com.hikvision.cloudlink.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;

import com.hikvision.cloudlink.R;
import com.hikvision.cloudlink.guide.GuideActivity;
import com.idlefish.flutterboost.containers.BoostFlutterActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;

import hik.pm.service.hikcloud.account.AccountType;
import hik.pm.service.hikcloud.account.HikCloudAccount;
import hik.pm.service.sentinelsinstaller.data.user.ShareDataStore;
import hik.pm.tool.utils.persisitence.EncryptionType;
import hik.pm.tool.utils.persisitence.SharedPreferenceUtil2;

/**
 * The start: the manifest's App has run its start-up; the launcher shows the splash, asks for the
 * privacy agreement and storage, then opens the guide on a first run.
 */
@RunWith(RobolectricTestRunner.class)
public class LoadingActivityTest {
    /**
     * The activity thread's Instrumentation before any test page was built; it is put back after
     * every build and after each test.
     */
    private Instrumentation host;

    @Before
    public void keepHostInstrumentation() {
        // Passing null only reads the field.
        host = (Instrumentation) instrumentation(null);
    }

    /** LoadingActivity wraps the process's Instrumentation; the host's own records pages and results. */
    @After
    public void restoreHostInstrumentation() {
        // Restored even when a test failed midway, so the next test's pages run under the host's
        // Instrumentation.
        instrumentation(host);
        // the preferences outlive the test's application
        SharedPreferenceUtil2 preferences = SharedPreferenceUtil2.getInstance(EncryptionType.NO_ENCRYPTION);
        // Both keys are removed so each test starts with neither flag stored, which the first-run
        // test needs.
        preferences.remove("is_disallow_privacy");
        preferences.remove("SP_KEY_GUIDE_20");
    }

    @Test
    public void firstStartAgreesAsksStorageAndOpensTheGuide() {
        // Building the page lets LoadingActivity install its wrapper, which the next line replaces
        // with the host's again.
        Activity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        instrumentation(host);
        // Three seconds of looper time let the splash's delayed step run and show the privacy
        // dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Agreeing moves on to the storage request, and idling runs the posted work that starts
        // it.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvConfirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The permission request shows up as a started activity with ACTION_REQUEST_PERMISSIONS,
        // whose extra lists the permission names asked for.
        Intent asked = shadowOf(loading).getNextStartedActivity();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, asked.getAction());
        String[] names = asked.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        // Granting the names on the application and then returning a grant array of zeros, which
        // is PackageManager.PERMISSION_GRANTED, answers the request as if every permission was
        // allowed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(names);
        shadowOf(loading).receiveResult(asked, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[names.length]));
        shadowOf(Looper.getMainLooper()).idle();

        // With no guide flag stored, the next page is GuideActivity, and the launcher finishes
        // itself.
        assertEquals(GuideActivity.class.getName(), shadowOf(loading).getNextStartedActivity().getComponent().getClassName());
        assertTrue(loading.isFinishing());
    }

    /** Turned during the splash: the new page asks once, and the old one, gone, asks nothing. */
    @Test
    public void splashTurnedBeforeItsTimeAsksForThePrivacyAgreementOnce() {
        // The controller is kept so the same page can be recreated in the middle of the splash.
        ActivityController<LoadingActivity> controller = Robolectric.buildActivity(LoadingActivity.class).setup();
        instrumentation(host);
        // One second is less than the three idled later, so the recreate falls inside the splash
        // while the old page's delayed step is still pending.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        controller.recreate();
        // recreate builds a new LoadingActivity, which wraps the Instrumentation again, so the
        // host's is put back once more.
        instrumentation(host);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        // Exactly one dialog is allowed: the new page's. A second would mean the destroyed page
        // also asked.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void laterStartFromASharedProjectLinkKeepsItAndOpensTheHomePage() {
        SharedPreferenceUtil2 preferences = SharedPreferenceUtil2.getInstance(EncryptionType.NO_ENCRYPTION);
        // With both flags stored and storage granted, neither the dialog nor the guide nor the
        // permission request is expected, and the link is handed on.
        preferences.putValue("is_disallow_privacy", true);
        preferences.putValue("SP_KEY_GUIDE_20", true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The link's query carries the type, share id and project name that ShareDataStore must
        // keep.
        Intent link = new Intent(Intent.ACTION_VIEW,
                Uri.parse("cloudlink://share?type=project&shareId=S-1&projectName=Villa"));

        Activity loading = Robolectric.buildActivity(LoadingActivity.class, link).setup().get();
        instrumentation(host);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        assertTrue(ShareDataStore.getInstance().isOpen());
        assertEquals("S-1", ShareDataStore.getInstance().getShareId());
        assertEquals("Villa", ShareDataStore.getInstance().getProjectName());
        // The home page is BoostFlutterActivity with the URL "app_page".
        Intent home = shadowOf(loading).getNextStartedActivity();
        assertEquals(BoostFlutterActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("app_page", home.getStringExtra(BoostFlutterActivity.EXTRA_URL));
        assertTrue(loading.isFinishing());
    }

    @Test
    public void startFromAnEzvizNotificationOpensTheHomePageWithIt() {
        // The account type is set before the page is built, so the notification is read for an
        // EZVIZ account.
        HikCloudAccount.setAccountType(AccountType.EZVIZ_ACCOUNT_TYPE);
        Intent notification = new Intent(RuntimeEnvironment.getApplication(), LoadingActivity.class)
                .putExtra("NOTIFICATION_ID", "n-1")
                .putExtra("deviceSerial", "Q00000001");

        // No looper time is given here, so the home page must be started by setup itself.
        Activity loading = Robolectric.buildActivity(LoadingActivity.class, notification).setup().get();
        instrumentation(host);

        Intent home = shadowOf(loading).getNextStartedActivity();
        assertEquals("app_page", home.getStringExtra(BoostFlutterActivity.EXTRA_URL));
        // The params arrive wrapped in a SerializableMap, and its map must carry the
        // notification's device serial.
        Map<String, Object> params = ((BoostFlutterActivity.SerializableMap)
                home.getSerializableExtra(BoostFlutterActivity.EXTRA_PARAMS)).getMap();
        assertEquals("Q00000001", params.get("deviceSerial"));
        assertTrue(loading.isFinishing());
    }

    /**
     * Reads ActivityThread's private mInstrumentation on Robolectric's activity thread, writing
     * set into it first when set is non-null; the return is the field after any write. Reflection
     * failures become IllegalStateException so the test stops at once.
     */
    private static Object instrumentation(Instrumentation set) {
        try {
            Field field = Class.forName("android.app.ActivityThread").getDeclaredField("mInstrumentation");
            field.setAccessible(true);
            // A null argument means read only.
            if (set != null) {
                field.set(RuntimeEnvironment.getActivityThread(), set);
            }
            return field.get(RuntimeEnvironment.getActivityThread());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}

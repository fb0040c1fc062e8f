package hik.pm.service.appupdate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import hik.pm.frame.gaia.core.Gaia;
import hik.pm.tool.utils.SharedPreferenceUtil;
import standin.cloud.CloudStandInServer;

/** The app update check against the update server stand-in, and its dialog. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VersionCheckerTest {
    private static CloudStandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new CloudStandInServer().startServer();
        System.setProperty("appupdate.url", server.getBaseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    private Activity check(boolean manual) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        Gaia.init(app);
        SharedPreferenceUtil.initialize(app, "sentinels_prefs", true);
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VersionChecker.getInstance().checkVersion(new IUpdateView() {
            @Override
            public Context getContext() {
                return activity;
            }

            @Override
            public boolean isViewActive() {
                return true;
            }
        }, manual, "app-id");
        for (int i = 0; i < 750 && ShadowDialog.getLatestDialog() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    @Test
    public void newerReleaseOffersItsDownload() throws Exception {
        server.getState().releaseVersionCode = 99;
        server.getState().releaseAddress = "https://download.example/app.apk";

        Activity activity = check(true);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof UpdateDialog);
        dialog.findViewById(R.id.update_right_button).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("https://download.example/app.apk", started.getDataString());
    }

    @Test
    public void skippedReleaseIsNotOfferedByTheAutomaticCheck() throws Exception {
        server.getState().releaseVersionCode = 99;
        server.getState().releaseAddress = "https://download.example/app.apk";
        SharedPreferenceUtil.initialize(RuntimeEnvironment.getApplication(), "sentinels_prefs", true);
        SharedPreferenceUtil.put("STOP_REMIND_VERSION", 99);

        check(false);

        assertNull(ShadowDialog.getLatestDialog());
    }
}

package com.hikvision.cloudlink.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.hikvision.cloudlink.R;
import com.hikvision.cloudlink.guide.GuideActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;

/**
 * The start: the manifest's App has run its start-up; the launcher shows the splash, asks for the
 * privacy agreement and storage, then opens the guide on a first run.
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

/*
 * Taps the help and feedback rows of SettingHelpActivity and checks what they start. Help gives a
 * browser view intent for a fixed address. Feedback shows a loading dialog, starts the feedback
 * page through the application after a short delay, and the dialog closes once that page is set
 * up.
 */
package com.hikvision.cloudlink.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.sdk.android.feedback.impl.FeedbackActivity;
import com.hikvision.cloudlink.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * Help and feedback: feedback shows a loading toast, opens the feedback page (initialised by the
 * App's start-up), and the toast goes once that page is up.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingHelpActivityTest {

    @Test
    public void helpOpensTheHelpPageInTheBrowser() {
        SettingHelpActivity page = Robolectric.buildActivity(SettingHelpActivity.class).setup().get();
        ((android.view.ViewGroup) page.findViewById(R.id.help_item)).getChildAt(0).performClick();

        Intent help = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, help.getAction());
        assertEquals("http://info.example/analysisQR/showQR/a49e648d", help.getDataString());
    }

    @Test
    public void feedbackOpensTheFeedbackPageAndClosesTheLoadingToast() {
        SettingHelpActivity page = Robolectric.buildActivity(SettingHelpActivity.class).setup().get();
        ((android.view.ViewGroup) page.findViewById(R.id.feedbackItem)).getChildAt(0).performClick();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());

        // Advances 300 ms of looper time so that the delayed start runs; that start is recorded on
        // the application's shadow, not on the page's.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(FeedbackActivity.class.getName(), started.getComponent().getClassName());
        // Setting up the feedback page is what the assertion below needs to see the loading dialog
        // closed.
        Robolectric.buildActivity(FeedbackActivity.class, started).setup();
        assertFalse(loading.isShowing());
    }
}

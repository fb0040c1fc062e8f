/*
 * Robolectric tests that check what the manifest's App has set up once it starts. The unencrypted
 * preference store keeps a boolean, the presenter answers a push query, and the App records the
 * page in front, clearing it when that page is destroyed. The other tests open the privacy dialog
 * on a started page and click its two buttons. They also drive the installer's logout and settings
 * page, checking which activity each starts next.
 */
package com.hikvision.cloudlink.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.hikvision.account.privacy.PrivacyDialog;
import com.hikvision.cloudlink.R;
import com.hikvision.cloudlink.guide.SelectIntoActivity;
import com.hikvision.cloudlink.my.AboutActivity;
import com.hikvision.cloudlink.my.LicenseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import hik.pm.business.sinstaller.ui.user.ui.MineSetActivity;
import hik.pm.business.sinstaller.ui.user.viewmodel.MineChangePwdVM;
import hik.pm.tool.utils.persisitence.EncryptionType;
import hik.pm.tool.utils.persisitence.SharedPreferenceUtil2;

/**
 * The start as the manifest runs it: the App named there is created and runs its start-up.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void startUpReadiesPreferencesPresenterAndTracksTheTopActivity() {
        // The store is fetched by its encryption type; reading the flag back with a default of
        // false proves the put landed, since a missing key would fail the check.
        SharedPreferenceUtil2 preferences = SharedPreferenceUtil2.getInstance(EncryptionType.NO_ENCRYPTION);
        preferences.put("SP_KEY_GUIDE_20", true);
        assertTrue(preferences.get("SP_KEY_GUIDE_20", false));
        // If start-up had left the presenter unset, this call would throw instead of answering.
        assertTrue(App.getPresenter().needInitPush());

        // setup() takes the page through create, start and resume, after which the App must hold
        // this very instance as its current activity.
        ActivityController<LicenseActivity> page = Robolectric.buildActivity(LicenseActivity.class).setup();
        assertSame(page.get(), App.getInstance().appCurrentActivity);
        // Taking the page down to destroy must clear the reference, so the App keeps no page past
        // its end.
        page.pause().stop().destroy();
        assertNull(App.getInstance().appCurrentActivity);
    }

    @Test
    public void privacyDialogAgreeRunsTheNextStepAndDisagreeClosesThePage() {
        LicenseActivity page = Robolectric.buildActivity(LicenseActivity.class).setup().get();
        // A one-element array lets the lambda set a flag the test reads afterwards, since a
        // captured local must be effectively final.
        boolean[] agreed = {false};
        // The Kotlin callback must return a value, and null answers its Unit result.
        PrivacyDialog.Companion.showDialog(() -> {
            agreed[0] = true;
            return null;
        });
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(page.getString(R.string.app_privacy_agree), ((TextView) dialog.findViewById(R.id.tvConfirm)).getText().toString());
        // Confirm must run the callback and leave the page open.
        dialog.findViewById(R.id.tvConfirm).performClick();
        assertTrue(agreed[0]);
        assertFalse(page.isFinishing());

        // A second dialog with a callback that does nothing; its cancel button must finish the
        // page that is open.
        PrivacyDialog.Companion.showDialog(() -> null);
        ShadowDialog.getLatestDialog().findViewById(R.id.tvCancel).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void installerLogoutReturnsToThePlatformChoice() {
        // A page is started first so the logout has an activity to start the next page from.
        LicenseActivity page = Robolectric.buildActivity(LicenseActivity.class).setup().get();
        // the installer's settings page signs out through the listener the start-up gave it
        new MineChangePwdVM().logout(page);

        // The logout must start SelectIntoActivity with EXTRA_PAGE set to the installer's value.
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(SelectIntoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("EXTRA_PAGE_INSTALLER", next.getStringExtra("EXTRA_PAGE"));
    }

    @Test
    public void installerSettingsOpenAboutThroughTheStartUpsListener() {
        // The about row's click is answered by the listener the start-up gave the module, so the
        // next started activity is the app's own AboutActivity.
        MineSetActivity settings = Robolectric.buildActivity(MineSetActivity.class).setup().get();
        settings.findViewById(hik.pm.business.sinstaller.R.id.set_about).performClick();

        assertEquals(AboutActivity.class.getName(),
                shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }
}

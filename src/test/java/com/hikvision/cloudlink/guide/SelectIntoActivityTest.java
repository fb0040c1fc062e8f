package com.hikvision.cloudlink.guide;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.hikvision.cloudlink.app.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import hik.pm.service.hikcloud.account.HikCloudAccount;
import hik.pm.service.sinstaller.account.ui.CodeLoginActivity;

/** The platform choice: the installer platform starts the installer login. */
@RunWith(RobolectricTestRunner.class)
public class SelectIntoActivityTest {

    @Test
    public void installerPlatformOpensTheInstallerLogin() {
        // the start-up's account init (InitializeAppTask.initHikCloudAccount)
        HikCloudAccount.init(App.getInstance(), "");

        // as the installer's logout listener opens it
        Intent intent = new Intent(App.getInstance(), SelectIntoActivity.class)
                .putExtra("EXTRA_PAGE", "EXTRA_PAGE_INSTALLER");
        SelectIntoActivity page = Robolectric.buildActivity(SelectIntoActivity.class, intent).setup().get();
        assertEquals(CodeLoginActivity.class.getName(),
                shadowOf(page).getNextStartedActivity().getComponent().getClassName());

        // a tap on the installer platform, not logged in, asks for the login again
        page.binding.firstTextView.performClick();
        assertEquals(CodeLoginActivity.class.getName(),
                shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }
}

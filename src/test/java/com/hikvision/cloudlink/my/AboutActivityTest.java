/*
 * Opens About and the pages it leads to against a CloudStandInServer that is started anew for each
 * test. setUp initialises Gaia and the cloud clients on the server's URL and registers two
 * agreements. It also gives the Flutter account a token issued for one account, sets the installer
 * account type, and clears the stored agreements. The first test follows the privacy and EULA
 * entries and checks what each WebView loads. The second checks the version text and the licence
 * page, then has the server offer a newer release and follows the update dialog to a browser
 * intent.
 */
package com.hikvision.cloudlink.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.hikvision.cloudlink.R;
import com.hikvision.cloudlink.app.domain.task.CloudInitializer;
import com.hikvision.cloudlink.my.update.UpdateDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import hik.pm.frame.gaia.core.Gaia;
import hik.pm.service.hikcloud.account.AccountType;
import hik.pm.service.hikcloud.account.HikCloudAccount;
import hik.pm.service.hikcloud.account.flutter.FlutterTokenAccount;
import hik.pm.service.sentinelsinstaller.data.user.UserAgreementStore;
import standin.cloud.CloudStandInServer;
import standin.cloud.CloudState;

/** About opens the installer's agreements, fetched from the installer cloud (its stand-in). */
@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {
    private CloudStandInServer clouds;

    @Before
    public void setUp() throws Exception {
        // the start-up's first step (InitializeAppTask, still out of the build)
        Gaia.init(RuntimeEnvironment.getApplication());
        clouds = new CloudStandInServer().startServer();
        System.setProperty("cloud.manager.url", clouds.getBaseUrl());
        System.setProperty("cloud.url", clouds.getBaseUrl());
        // Runs after both URL properties are set, so the cloud clients it sets up point at this
        // test's server.
        CloudInitializer.initialize();
        CloudState state = clouds.getState();
        state.agreement(4, "Licence", "http://127.0.0.1/licence.html");
        state.agreement(3, "Privacy", "http://127.0.0.1/privacy.html");
        FlutterTokenAccount.Companion.getInstance().setToken(state.issueToken(state.account("13800000000")));
        HikCloudAccount.setAccountType(AccountType.INSTALLER_ACCOUNT_TYPE);
        // Clearing the store makes the privacy page fetch the agreements from the server, not
        // reuse any kept by an earlier test.
        UserAgreementStore.getInstance().clear();
    }

    @After
    public void tearDown() {
        clouds.stop();
    }

    @Test
    public void privacyAndEulaShowTheAgreementsOfTheInstallerCloud() throws Exception {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        about.findViewById(R.id.privacy_policy).performClick();
        Intent next = shadowOf(about).getNextStartedActivity();
        assertEquals(PrivacyActivity.class.getName(), next.getComponent().getClassName());
        PrivacyActivity privacy = Robolectric.buildActivity(PrivacyActivity.class, next).setup().get();
        // loadedUrl polls because the privacy page loads its URL only after the agreement request
        // returns; the EULA page below is read at once from what was kept.
        assertEquals("http://127.0.0.1/privacy.html", loadedUrl(privacy.findViewById(R.id.eula_webview)));

        // the EULA page reads the agreements the privacy page kept
        about.findViewById(R.id.eula).performClick();
        EULAActivity eula = Robolectric.buildActivity(EULAActivity.class,
                shadowOf(about).getNextStartedActivity()).setup().get();
        assertEquals("http://127.0.0.1/licence.html", shadowOf((WebView) eula.findViewById(R.id.eula_webview)).getLastLoadedUrl());
    }

    @Test
    public void aboutShowsTheVersionAndLicencesAndOffersANewerRelease() throws Exception {
        // Only this test points the update check at the server.
        System.setProperty("appupdate.url", clouds.getBaseUrl());
        // the manifest's version code is 1
        clouds.getState().releaseVersionCode = 2;
        clouds.getState().releaseAddress = "https://download.example/app.apk";
        // With release 2 above the installed 1, the update tap below should bring up the update
        // dialog.
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals("Version 2.0.8(Build 20210517)", ((TextView) about.findViewById(R.id.version)).getText().toString());
        about.findViewById(R.id.open_source_license).performClick();
        LicenseActivity licence = Robolectric.buildActivity(LicenseActivity.class,
                shadowOf(about).getNextStartedActivity()).setup().get();
        assertTrue(((TextView) licence.findViewById(R.id.license_tv)).getText().toString()
                .startsWith("Open source software used in this app"));

        about.findViewById(R.id.update).performClick();
        // Polls up to 300 times with 50 ms sleeps, about 15 seconds; the sleep lets the check's
        // request finish between looper idles.
        for (int i = 0; i < 300 && !(ShadowDialog.getLatestDialog() instanceof UpdateDialog); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof UpdateDialog);
        // The right button accepts the update, which hands the release address to the system as an
        // ACTION_VIEW intent.
        dialog.findViewById(R.id.update_right_button).performClick();
        Intent download = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("https://download.example/app.apk", download.getDataString());
    }

    /**
     * Same polling as above; it returns null if nothing loaded in time, and the caller's equality
     * check then fails.
     */
    private static String loadedUrl(WebView webView) throws InterruptedException {
        for (int i = 0; i < 300 && shadowOf(webView).getLastLoadedUrl() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return shadowOf(webView).getLastLoadedUrl();
    }
}

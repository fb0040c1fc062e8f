/*
 * Exercises the platform choice page on the installer path against a CloudStandInServer that the
 * whole class shares. Opened with the installer page extra and no signed-in account,
 * SelectIntoActivity first starts the code login. signInFromThePlatformChoice then requests an SMS
 * code and signs in through CodeLoginVM, idling the main looper until each LiveData reports
 * success, and returns the intent for the installer main page. Other tests use that helper to
 * reach MainActivity and its agreements dialog, or go from the logout listener through Gaia to the
 * code login page and its agreement links. The account is logged out after each test.
 */
package com.hikvision.cloudlink.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.hikvision.cloudlink.app.App;

import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import hik.pm.business.sinstaller.MainActivity;
import hik.pm.business.sinstaller.R;
import hik.pm.business.sinstaller.api.ISentinelsInstallerApi;
import hik.pm.business.sinstaller.ui.home.SoftwareLicensingDialog;
import hik.pm.frame.gaia.core.Gaia;
import hik.pm.service.hikcloud.account.HikCloudAccount;
import hik.pm.service.sinstaller.account.ui.CodeLoginActivity;
import hik.pm.service.sinstaller.account.ui.WebActivity;
import hik.pm.service.sinstaller.account.viewmodel.CodeLoginVM;
import hik.pm.service.sinstaller.account.viewmodel.base.Resource;
import hik.pm.service.sinstaller.account.viewmodel.base.Status;
import standin.cloud.CloudStandInServer;
import standin.cloud.CloudState;
import standin.cloud.StandInClouds;

/** The platform choice: the installer platform starts the installer login, then the installer's pages. */
@RunWith(RobolectricTestRunner.class)
public class SelectIntoActivityTest {
    private static final String MOBILE = "13900000005";
    /**
     * Only the agreements test uses this number, so its account starts with no agreement signed
     * even though the server lives for the whole class.
     */
    private static final String NEW_MOBILE = "13900000006";
    private static CloudStandInServer clouds;

    /** Before the App starts: its start-up points the clouds at the stand-in. */
    @BeforeClass
    public static void startClouds() throws Exception {
        clouds = new CloudStandInServer().startServer();
        System.setProperty("cloud.url", clouds.getBaseUrl());
        System.setProperty("cloud.manager.url", clouds.getBaseUrl());
    }

    @AfterClass
    public static void stopClouds() {
        clouds.stop();
    }

    /** The account outlives the test's application. */
    @After
    public void signOut() {
        HikCloudAccount.INSTANCE.logout();
    }

    @Test
    public void installerPlatformOpensTheInstallerLogin() {
        // the start-up's account init (InitializeAppTask.initHikCloudAccount)
        HikCloudAccount.init(App.getInstance(), "");

        // as the installer's logout listener opens it
        Intent intent = new Intent(App.getInstance(), SelectIntoActivity.class)
                .putExtra("EXTRA_PAGE", "EXTRA_PAGE_INSTALLER");
        // setup runs the page from create through resume; with the installer extra and no account
        // signed in, it starts the code login at once.
        SelectIntoActivity page = Robolectric.buildActivity(SelectIntoActivity.class, intent).setup().get();
        assertEquals(CodeLoginActivity.class.getName(),
                shadowOf(page).getNextStartedActivity().getComponent().getClassName());

        // a tap on the installer platform, not logged in, asks for the login again
        page.binding.firstTextView.performClick();
        assertEquals(CodeLoginActivity.class.getName(),
                shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void installerLoginFromThePlatformChoiceOpensTheInstallersMainPage() throws Exception {
        signInFromThePlatformChoice(MOBILE);
    }

    /**
     * A new installer's home asks for the agreements the cloud holds unsigned, in a dialog that
     * only its buttons close: Disagree asks once more, Think again goes back, Agree signs both.
     */
    @Test
    public void newInstallersHomeAsksForTheAgreementsUntilAgreed() throws Exception {
        CloudState state = clouds.getState();
        // Agreements with ids 3 and 4 are held unsigned; the end of the test checks that the new
        // account has signed both.
        CloudState.Agreement privacy = state.agreement(3, "Privacy", "http://127.0.0.1/privacy");
        CloudState.Agreement licence = state.agreement(4, "Licence", "http://127.0.0.1/licence");
        // The intent from the sign-in helper starts MainActivity, whose home shows the licensing
        // dialog once the cloud answers.
        Robolectric.buildActivity(MainActivity.class, signInFromThePlatformChoice(NEW_MOBILE)).setup();
        // The dialog only appears after a round trip to the server, so the looper is idled until
        // it is the latest one.
        StandInClouds.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof SoftwareLicensingDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView agree = dialog.findViewById(R.id.agreeTv);
        TextView disagree = dialog.findViewById(R.id.disAgreeTv);
        assertTrue(agree.isShown() && disagree.isShown());
        assertEquals(dialog.getContext().getString(R.string.business_installer_kAgree), agree.getText().toString());
        assertEquals(dialog.getContext().getString(R.string.business_installer_kDisAgree), disagree.getText().toString());

        // The first Disagree only switches its label to the quit wording, and the dialog stays
        // open.
        disagree.performClick();
        assertEquals(dialog.getContext().getString(R.string.business_installer_kDisAgreeAndQuit), disagree.getText().toString());
        // After Disagree, the first Agree only goes back to the first prompt; the second closes
        // the dialog.
        agree.performClick();
        agree.performClick();
        assertFalse(dialog.isShowing());
        CloudState.Account account = state.account(NEW_MOBILE);
        List<String> offered = Arrays.asList(privacy.id, licence.id);
        // The signing request completes after the dialog closes, so the account's signed list is
        // polled before the assertion.
        StandInClouds.idleUntil(() -> account.signedAgreements.containsAll(offered));
        assertTrue(account.signedAgreements.containsAll(offered));
    }

    /** The platform choice's installer login, signed in with the code the installer cloud sent to the phone: the main page's intent. */
    private static Intent signInFromThePlatformChoice(String mobile) throws Exception {
        Intent intent = new Intent(App.getInstance(), SelectIntoActivity.class)
                .putExtra("EXTRA_PAGE", "EXTRA_PAGE_INSTALLER");
        SelectIntoActivity page = Robolectric.buildActivity(SelectIntoActivity.class, intent).setup().get();
        assertEquals(CodeLoginActivity.class.getName(),
                shadowOf(page).getNextStartedActivity().getComponent().getClassName());

        // A separate view model signs in; the platform choice page reacts to the sign-in and is
        // expected to start MainActivity and finish.
        CodeLoginVM login = new CodeLoginVM();
        // Single-slot arrays hold the latest Resource, because the lambdas can only capture
        // effectively final variables.
        Resource<?>[] code = new Resource<?>[1];
        login.getCodeLiveData().observeForever(r -> code[0] = r);
        login.requestCode(mobile);
        idleUntilDone(code);
        Resource<?>[] user = new Resource<?>[1];
        login.getUserLiveData().observeForever(r -> user[0] = r);
        // The server records the SMS code it issued for this number, so the test reads it back
        // from the server state.
        login.loginBySms(mobile, clouds.getState().smsCode(mobile));
        idleUntilDone(user);

        // The main intent is read from the platform choice page, not from the view model, and that
        // page must also be finishing.
        Intent main = shadowOf(page).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(page.isFinishing());
        return main;
    }

    /** After the installer's logout, the code login page's agreement words open each agreement the installer cloud holds. */
    @Test
    public void codeLoginAfterTheLogoutOpensTheAgreementsFromItsLinks() throws Exception {
        // Three agreements, one of them with id 7, so the login text is checked for three links,
        // each with its title and URL.
        clouds.getState().agreement(3, "Privacy", "http://127.0.0.1/privacy");
        clouds.getState().agreement(4, "Licence", "http://127.0.0.1/licence");
        clouds.getState().agreement(7, "Dealer", "http://127.0.0.1/dealer");
        Activity settings = Robolectric.buildActivity(Activity.class).setup().get();
        // the installer's settings page signs out through the listener the start-up gave it
        Gaia.getApi(ISentinelsInstallerApi.class).getOnLogoutListener().onLogout(settings);
        // Each page's started intent is passed to the next buildActivity, which walks from
        // settings through the platform choice to the code login.
        SelectIntoActivity choice = Robolectric.buildActivity(SelectIntoActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        CodeLoginActivity login = Robolectric.buildActivity(CodeLoginActivity.class,
                shadowOf(choice).getNextStartedActivity()).setup().get();

        TextView links = login.findViewById(hik.pm.service.sinstaller.account.R.id.login_span);
        Spanned text = (Spanned) links.getText();
        // Each row holds the word looked up in the login text, the expected web page title and the
        // expected URL.
        String[][] words = {{"Policy", "Privacy policy", "http://127.0.0.1/privacy"},
                {"Terms", "Terms of use", "http://127.0.0.1/licence"},
                {"Shop terms", "Shop terms", "http://127.0.0.1/dealer"}};
        for (String[] word : words) {
            int at = text.toString().indexOf(word[0]);
            // Exactly one ClickableSpan must overlap the word, and the assertion below requires it
            // to end where the word ends.
            ClickableSpan[] tapped = text.getSpans(at, at + word[0].length(), ClickableSpan.class);
            assertEquals(word[0], 1, tapped.length);
            assertEquals(word[0], at + word[0].length(), text.getSpanEnd(tapped[0]));
            // Calling onClick on the span acts as a tap on the linked word; the WebActivity start
            // is awaited by polling, since it may follow a request.
            tapped[0].onClick(links);
            Intent[] opened = new Intent[1];
            StandInClouds.idleUntil(() -> (opened[0] = shadowOf(login).getNextStartedActivity()) != null);
            assertEquals(WebActivity.class.getName(), opened[0].getComponent().getClassName());
            assertEquals(word[1], opened[0].getStringExtra("web_title"));
            assertEquals(word[2], opened[0].getStringExtra("web_url"));
        }
    }

    /**
     * Idles the main looper and sleeps 20 ms up to 750 times, about 15 seconds, until the holder
     * has a Resource that is not LOADING. It then requires SUCCESS, so an error result or a
     * timeout fails the test.
     */
    private static void idleUntilDone(Resource<?>[] holder) throws InterruptedException {
        for (int i = 0; i < 750 && (holder[0] == null || holder[0].getStatus() == Status.LOADING); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(Status.SUCCESS, holder[0].getStatus());
    }
}

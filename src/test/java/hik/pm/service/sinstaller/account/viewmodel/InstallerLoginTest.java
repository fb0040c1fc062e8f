/*
 * Runs the installer's sign-in and account flows against the local cloud server from
 * CloudStandInServer, driving the view models directly. setUp points the clouds at that server and
 * records every login callback in logins. Each step subscribes to a view model's LiveData with
 * observe before triggering the request, then idleFor pumps the main looper until a final Resource
 * arrives. The server's CloudState lets the tests read the SMS code that was issued, preset
 * passwords and agreements, and check the stored accounts. Account sign-in state is static, so a
 * test that needs to start signed out logs out first.
 */
package hik.pm.service.sinstaller.account.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import hik.pm.service.hikcloud.account.AccountType;
import hik.pm.service.hikcloud.account.HikCloudAccount;
import hik.pm.service.hikcloud.account.OnLoginListener;
import hik.pm.service.sentinelsinstaller.data.user.CodeData;
import hik.pm.service.sentinelsinstaller.data.user.UserDean;
import hik.pm.service.sinstaller.account.ui.CodeLoginActivity;
import hik.pm.service.sinstaller.account.viewmodel.base.Resource;
import hik.pm.service.sinstaller.account.viewmodel.base.Status;
import hik.pm.tool.utils.persisitence.SharedPreferenceUtil2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.cloud.CloudStandInServer;
import standin.cloud.CloudState;
import standin.cloud.StandInClouds;

/**
 * The installer's sign-in as the platform choice starts it: an SMS code asked from the installer
 * cloud, the login with it, the listener told, and the logout; refused codes and passwords.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class InstallerLoginTest {
    /**
     * Phone number shared by most tests; registration uses its own number so it gets a separate
     * account.
     */
    private static final String MOBILE = "13900000002";
    /** The installer cloud's client is built once, on the first config: one server serves all. */
    private static CloudStandInServer server;

    /**
     * Refreshed in each setUp; tests read issued SMS codes and accounts from it and preset
     * passwords and agreements in it.
     */
    private CloudState state;
    /**
     * JUnit makes a new instance per test, so this list starts empty every time; the listener
     * appends one entry per login.
     */
    private final List<AccountType> logins = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        SharedPreferenceUtil2.init("prefs_data", RuntimeEnvironment.getApplication());
        // The server is kept in a static field, so it is started once and reused by later tests.
        if (server == null) {
            server = new CloudStandInServer().startServer();
        }
        state = server.getState();
        // Points the cloud clients at this server's base URL.
        StandInClouds.signIn(server.getBaseUrl(), "");
        HikCloudAccount.init(RuntimeEnvironment.getApplication());
        HikCloudAccount.INSTANCE.setLoginListener(new OnLoginListener() {
            @Override
            public void onLogined(AccountType accountType) {
                logins.add(accountType);
            }
        });
    }

    /**
     * Returns the data of the first non-LOADING Resource, which can be null on an error, so
     * callers check the status themselves.
     */
    private static <T> T idleFor(Resource<T>[] holder) throws InterruptedException {
        // Waits at most 750 rounds of 20 ms, about 15 s; each round runs queued main-looper work
        // so posted LiveData values reach the observer.
        for (int i = 0; i < 750 && (holder[0] == null || holder[0].getStatus() == Status.LOADING); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertNotNull(holder[0]);
        return holder[0].getData();
    }

    @SuppressWarnings("unchecked")
    private static <T> Resource<T>[] observe(androidx.lifecycle.LiveData<Resource<T>> data) {
        // Java cannot create a generic array, hence the raw one-element array, which serves as a
        // mutable slot the lambda can write.
        Resource<T>[] holder = new Resource[1];
        // Each new value overwrites the slot, so only the latest Resource is kept; observeForever
        // needs no lifecycle owner.
        data.observeForever(r -> holder[0] = r);
        return holder;
    }

    @Test
    public void smsCodeLoginSignsTheInstallerInAndLogoutSignsOut() throws Exception {
        Activity choice = Robolectric.buildActivity(Activity.class).setup().get();
        // For the installer type, login only opens the code screen; it signs nobody in yet.
        HikCloudAccount.INSTANCE.login(choice, AccountType.INSTALLER_ACCOUNT_TYPE, 0);
        assertEquals(CodeLoginActivity.class.getName(),
                shadowOf(choice).getNextStartedActivity().getComponent().getClassName());

        // The test drives the screen's view model itself rather than the launched activity.
        CodeLoginVM vm = new CodeLoginVM();
        Resource<hik.pm.service.sentinelsinstaller.data.user.CodeData>[] code = observe(vm.getCodeLiveData());
        vm.requestCode(MOBILE);
        idleFor(code);
        // The server records the code it sent, so the test can read it back for that phone.
        String sent = state.smsCode(MOBILE);
        assertNotNull(sent);

        Resource<hik.pm.service.sentinelsinstaller.data.user.UserDean>[] user = observe(vm.getUserLiveData());
        vm.loginBySms(MOBILE, sent);
        idleFor(user);
        assertEquals(Status.SUCCESS, user[0].getStatus());
        // Exactly one callback, carrying the installer type.
        assertEquals(Collections.singletonList(AccountType.INSTALLER_ACCOUNT_TYPE), logins);
        assertTrue(HikCloudAccount.isLoggedIn(AccountType.INSTALLER_ACCOUNT_TYPE));
        // the token kept is the one the cloud issued to this phone's account
        assertSame(state.accounts.get(MOBILE), state.byToken(HikCloudAccount.getAccountToken()));
        assertEquals(MOBILE, HikCloudAccount.getInstallerUserId());

        // Logging out must clear the stored token to an empty string.
        HikCloudAccount.INSTANCE.logout();
        assertFalse(HikCloudAccount.isLoggedIn(AccountType.INSTALLER_ACCOUNT_TYPE));
        assertEquals("", HikCloudAccount.getAccountToken());
    }

    @Test
    public void refusedCodeOrPasswordLeavesTheInstallerSignedOut() throws Exception {
        // Clears any sign-in left by an earlier test, since the account state is shared.
        HikCloudAccount.setAccountType(AccountType.INSTALLER_ACCOUNT_TYPE);
        HikCloudAccount.INSTANCE.logout();
        state.account(MOBILE).password = "right-pwd";

        CodeLoginVM codeVm = new CodeLoginVM();
        Resource<hik.pm.service.sentinelsinstaller.data.user.UserDean>[] byCode = observe(codeVm.getUserLiveData());
        // A code not taken from the cloud, which the server refuses.
        codeVm.loginBySms(MOBILE, "000000");
        idleFor(byCode);
        assertEquals(Status.ERROR, byCode[0].getStatus());
        // The cloud's error code is passed through in the Resource.
        assertEquals(110001, byCode[0].getCode());

        PasswordLoginVM pwdVm = new PasswordLoginVM();
        Resource<hik.pm.service.sentinelsinstaller.data.user.UserDean>[] byPwd = observe(pwdVm.getUserLiveData());
        pwdVm.loginByPassword(MOBILE, "wrong-pwd");
        idleFor(byPwd);
        assertEquals(Status.ERROR, byPwd[0].getStatus());
        assertEquals(100007, byPwd[0].getCode());

        // Neither refused login reached the login listener.
        assertTrue(logins.isEmpty());
        assertFalse(HikCloudAccount.isLoggedIn(AccountType.INSTALLER_ACCOUNT_TYPE));
    }

    /** The code screen's steps: a code sent to the phone, then checked; returns the code's uuid. */
    private String validatedCode(String mobile) throws InterruptedException {
        // Used by both the registration and the password-reset tests; the returned uuid is what
        // setPassword and changePassword take.
        VerifyCodeVM vm = new VerifyCodeVM();
        Resource<CodeData>[] code = observe(vm.getCode());
        vm.requestCode(mobile);
        String uuid = idleFor(code).getUuid();
        Resource<Object>[] valid = observe(vm.getValidateCode());
        // Validates with the code the server actually issued to that phone.
        vm.validateCode(uuid, state.smsCode(mobile));
        idleFor(valid);
        assertEquals(Status.SUCCESS, valid[0].getStatus());
        return uuid;
    }

    @Test
    public void registrationSetsThePasswordSignsInAndSignsTheAgreements() throws Exception {
        String mobile = "13900000003";
        // Agreement ids 3 and 4; the final assertion expects them signed in this order.
        CloudState.Agreement privacy = state.agreement(3, "Privacy", "http://127.0.0.1/privacy");
        CloudState.Agreement licence = state.agreement(4, "Licence", "http://127.0.0.1/licence");
        String uuid = validatedCode(mobile);

        SetPasswordVM vm = new SetPasswordVM();
        Resource<UserDean>[] user = observe(vm.getSetPassword());
        // A successful setPassword both stores the password and signs the user in, as the
        // assertions below show.
        vm.setPassword(uuid, "first-pwd");
        idleFor(user);

        assertEquals(Status.SUCCESS, user[0].getStatus());
        assertEquals("first-pwd", state.accounts.get(mobile).password);
        assertEquals(Collections.singletonList(AccountType.INSTALLER_ACCOUNT_TYPE), logins);
        List<String> signed = state.accounts.get(mobile).signedAgreements;
        // Agreements are signed after the login completes, so the test polls, using the same 15 s
        // bound as idleFor, until both appear.
        for (int i = 0; i < 750 && signed.size() < 2; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(java.util.Arrays.asList(privacy.id, licence.id), signed);
    }

    @Test
    public void forgottenPasswordIsResetAndTheNewOneSignsIn() throws Exception {
        state.account(MOBILE).password = "old-pwd";
        String uuid = validatedCode(MOBILE);

        SetPasswordVM vm = new SetPasswordVM();
        Resource<UserDean>[] reset = observe(vm.getChangePassword());
        // Reset uses the uuid from the validated code in place of the old password.
        vm.changePassword(uuid, "new-pwd");
        idleFor(reset);
        assertEquals(Status.SUCCESS, reset[0].getStatus());
        // Signs out so the following password login starts from the signed-out state.
        HikCloudAccount.INSTANCE.logout();

        PasswordLoginVM pwdVm = new PasswordLoginVM();
        Resource<UserDean>[] byPwd = observe(pwdVm.getUserLiveData());
        pwdVm.loginByPassword(MOBILE, "new-pwd");
        idleFor(byPwd);
        assertEquals(Status.SUCCESS, byPwd[0].getStatus());
        assertTrue(HikCloudAccount.isLoggedIn(AccountType.INSTALLER_ACCOUNT_TYPE));
    }
}

package com.hikvision.cloudlink.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.hikvision.cloudlink.app.App;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import hik.pm.business.sinstaller.MainActivity;
import hik.pm.service.hikcloud.account.HikCloudAccount;
import hik.pm.service.sinstaller.account.ui.CodeLoginActivity;
import hik.pm.service.sinstaller.account.viewmodel.CodeLoginVM;
import hik.pm.service.sinstaller.account.viewmodel.base.Resource;
import hik.pm.service.sinstaller.account.viewmodel.base.Status;
import standin.cloud.CloudStandInServer;

/** The platform choice: the installer platform starts the installer login, then the installer's pages. */
@RunWith(RobolectricTestRunner.class)
public class SelectIntoActivityTest {
    private static final String MOBILE = "13900000005";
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
        Intent intent = new Intent(App.getInstance(), SelectIntoActivity.class)
                .putExtra("EXTRA_PAGE", "EXTRA_PAGE_INSTALLER");
        SelectIntoActivity page = Robolectric.buildActivity(SelectIntoActivity.class, intent).setup().get();
        assertEquals(CodeLoginActivity.class.getName(),
                shadowOf(page).getNextStartedActivity().getComponent().getClassName());

        // the login page signs in with the code the installer cloud sent to the phone
        CodeLoginVM login = new CodeLoginVM();
        Resource<?>[] code = new Resource<?>[1];
        login.getCodeLiveData().observeForever(r -> code[0] = r);
        login.requestCode(MOBILE);
        idleUntilDone(code);
        Resource<?>[] user = new Resource<?>[1];
        login.getUserLiveData().observeForever(r -> user[0] = r);
        login.loginBySms(MOBILE, clouds.getState().smsCode(MOBILE));
        idleUntilDone(user);

        assertEquals(MainActivity.class.getName(),
                shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        assertTrue(page.isFinishing());
    }

    private static void idleUntilDone(Resource<?>[] holder) throws InterruptedException {
        for (int i = 0; i < 250 && (holder[0] == null || holder[0].getStatus() == Status.LOADING); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(Status.SUCCESS, holder[0].getStatus());
    }
}

/*
 * Covers two views of a camera's SD card, each test against its own CloudStandInServer.
 * DeviceStorageViewModel formats the card and polls its progress until the result event fires.
 * IpcSettingViewModel reads the storage state and writes it into FrontBackStore. setUp signs the
 * SDK in with a token issued to the account, binds the camera to that account and adds a
 * FrontBackDevice with the serial to FrontBackStore. It also swaps RxJava's computation scheduler
 * for a TestScheduler, so the format's poll timer moves only when the test moves it. tearDown
 * undoes all three.
 */
package hik.pm.business.frontback.device.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import hik.pm.frame.gaia.core.Gaia;
import hik.pm.frame.gaia.extensions.result.Resource;
import hik.pm.frame.gaia.extensions.result.Status;
import hik.pm.service.cloud.device.model.CloudDevice;
import hik.pm.service.coredata.frontback.entity.FrontBackDevice;
import hik.pm.service.coredata.frontback.store.FrontBackStore;
import hik.pm.service.coredata.universal.HddStatus;
import hik.pm.service.ezviz.account.agent.AccountAgent;
import hik.pm.service.ezviz.sdkextensions.webapi.EZSDK;
import hik.pm.service.ezviz.sdkextensions.webapi.EZSDKConstant;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;
import standin.cloud.CloudStandInServer;
import standin.cloud.CloudState;
import standin.cloud.StandInClouds;

/**
 * A camera's SD card: the settings page reads its state over the ISAPI relay; the storage page formats
 * it through the EZVIZ SDK and follows the format to its end.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SdCardStorageTest {
    private static final String SERIAL = "F10000002";
    /**
     * Virtual time: work scheduled on it runs only on triggerActions or advanceTimeBy.
     */
    private final TestScheduler clock = new TestScheduler();
    /**
     * Not static here: each test starts and stops its own server.
     */
    private CloudStandInServer server;
    private CloudState.Device cloudCamera;
    private String token;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Gaia.init(app);
        server = new CloudStandInServer().startServer();
        CloudState state = server.getState();
        CloudState.Account account = state.account(state.ezvizLoginMobile);
        // Both URLs point at the server, so the SDK's account and API calls reach it.
        new AccountAgent.Builder().setUrls(server.getBaseUrl(), server.getBaseUrl())
                .setPlatform(EZSDKConstant.EzvizPlatform.OPEN_ONLINE).init(app, "key");
        token = state.issueToken(account);
        EZSDK.getInstance().setAccessToken2(token);
        cloudCamera = state.device(SERIAL);
        cloudCamera.accountId = account.id;

        CloudDevice cloudDevice = new CloudDevice();
        cloudDevice.setSerialNo(SERIAL);
        FrontBackDevice device = new FrontBackDevice();
        device.setCloudDevice(cloudDevice);
        // The store holds a device carrying only the serial; the storage test later reads its hdd
        // status from this entry.
        FrontBackStore.getInstance().addDevice(device);
        // Every computation scheduler request now gets the clock, so timer-based polling waits on
        // virtual time.
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
    }

    @After
    public void tearDown() {
        // Restores RxJava's real schedulers so later tests are not left on the test clock.
        RxJavaPlugins.reset();
        FrontBackStore.getInstance().deleteDevice(SERIAL);
        server.stop();
    }

    @Test
    public void sdCardFormatRunsToItsEndAndThePageSaysSo() throws Exception {
        DeviceStorageViewModel viewModel = new DeviceStorageViewModel();
        viewModel.loadDevice(SERIAL, false, false);

        viewModel.formatStorage(1);
        String progress = null;
        Resource<Boolean> result = null;
        // Up to 750 rounds of a 20 ms sleep, about 15 s of real time.
        for (int i = 0; i < 750 && result == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle(); // the format's answer starts the polling
            clock.triggerActions();                  // a due poll asks the cloud
            shadowOf(Looper.getMainLooper()).idle(); // and the page shows its answer
            // Keeps the latest percentage text; the server reports 50% partway through, which is
            // asserted below.
            if (viewModel.getFormatText().endsWith("%")) {
                progress = viewModel.getFormatText();
            }
            result = viewModel.getFormatResultEvent().getValue();
            // Virtual time moves 5 s per round only after progress has shown, so each later round
            // makes the next poll due.
            if (progress != null) {
                clock.advanceTimeBy(5, TimeUnit.SECONDS);
            }
        }

        assertEquals("50%", progress);
        assertNotNull(result);
        assertEquals(Status.SUCCESS, result.getState());
        // Status 0 on the first storage entry shows the server considers the format done.
        assertEquals(0, cloudCamera.storages.get(0).status);
    }

    @Test
    public void settingsPageFindsTheUnformattedSdCard() throws Exception {
        // Reading the storage state goes through the relay, which needs this sign-in; the format
        // test does not call it.
        StandInClouds.signIn(server.getBaseUrl(), token);
        // Seeds the relayed storage answer with one disk, id 1, reported as unformatted.
        cloudCamera.isapi.put("/ISAPI/ContentMgmt/storage",
                "<storage><hddList><hdd><id>1</id><status>unformatted</status></hdd></hddList></storage>");
        Map<String, Object> param = new HashMap<>();
        param.put("KEY_APPLICATION", RuntimeEnvironment.getApplication());
        param.put("KEY_DEVICE_SERIAL", SERIAL);
        param.put("KEY_VIRTUAL_DEVICE", false);
        param.put("KEY_DEVICE_NAME", "Camera");
        param.put("KEY_DEVICE_CHANNEL", 1);
        IpcSettingViewModel settings = new IpcSettingViewModel(param);

        settings.loadSdState();
        for (int i = 0; i < 750 && settings.getSdStateLiveData().getValue() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // TRUE in the result goes with the store's device now holding UNFORMATTED, so the view
        // model also wrote the parsed state back to FrontBackStore.
        assertEquals(Boolean.TRUE, settings.getSdStateLiveData().getValue().getData());
        assertEquals(HddStatus.UNFORMATTED, FrontBackStore.getInstance().getDevice(SERIAL).getHdd().getHddStatus());
    }
}

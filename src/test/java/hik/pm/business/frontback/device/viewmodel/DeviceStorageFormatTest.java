package hik.pm.business.frontback.device.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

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
import hik.pm.service.ezviz.account.agent.AccountAgent;
import hik.pm.service.ezviz.sdkextensions.webapi.EZSDK;
import hik.pm.service.ezviz.sdkextensions.webapi.EZSDKConstant;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;
import standin.cloud.CloudStandInServer;
import standin.cloud.CloudState;

/** The storage page formats a camera's SD card through the EZVIZ SDK and follows it to the end. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DeviceStorageFormatTest {
    private static final String SERIAL = "F10000002";
    private final TestScheduler clock = new TestScheduler();
    private CloudStandInServer server;
    private CloudState.Device cloudCamera;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Gaia.init(app);
        server = new CloudStandInServer().startServer();
        CloudState state = server.getState();
        CloudState.Account account = state.account(state.ezvizLoginMobile);
        new AccountAgent.Builder().setUrls(server.getBaseUrl(), server.getBaseUrl())
                .setPlatform(EZSDKConstant.EzvizPlatform.OPEN_ONLINE).init(app, "key");
        EZSDK.getInstance().setAccessToken2(state.issueToken(account));
        cloudCamera = state.device(SERIAL);
        cloudCamera.accountId = account.id;

        CloudDevice cloudDevice = new CloudDevice();
        cloudDevice.setSerialNo(SERIAL);
        FrontBackDevice device = new FrontBackDevice();
        device.setCloudDevice(cloudDevice);
        FrontBackStore.getInstance().addDevice(device);
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
    }

    @After
    public void tearDown() {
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
        for (int i = 0; i < 250 && result == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle(); // the format's answer starts the polling
            clock.triggerActions();                  // a due poll asks the cloud
            shadowOf(Looper.getMainLooper()).idle(); // and the page shows its answer
            if (viewModel.getFormatText().endsWith("%")) {
                progress = viewModel.getFormatText();
            }
            result = viewModel.getFormatResultEvent().getValue();
            if (progress != null) {
                clock.advanceTimeBy(5, TimeUnit.SECONDS);
            }
        }

        assertEquals("50%", progress);
        assertNotNull(result);
        assertEquals(Status.SUCCESS, result.getState());
        assertEquals(0, cloudCamera.storages.get(0).status);
    }
}

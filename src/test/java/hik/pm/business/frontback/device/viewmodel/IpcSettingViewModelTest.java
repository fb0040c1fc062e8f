/*
 * Tests IpcSettingViewModel on its own, with no activity, against a CloudStandInServer shared by
 * the class. The view model is built from a parameter map. Each test calls its supplement light or
 * encryption methods and then polls, either the server's CloudState fields or the view model's
 * LiveData, idling the main looper when LiveData must deliver. A FrontBackCamera helper makes the
 * cloud-side camera before each test and removes it after.
 */
package hik.pm.business.frontback.device.viewmodel;

import hik.pm.business.frontback.FrontBackCamera;

import android.app.Application;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import hik.pm.tool.utils.SharedPreferenceUtil;
import standin.cloud.CloudStandInServer;
import standin.cloud.CloudState;

import static org.junit.Assert.assertEquals;
import hik.pm.frame.gaia.extensions.result.Resource;
import hik.pm.frame.gaia.extensions.result.Status;
import static org.robolectric.Shadows.shadowOf;

/** A camera's settings view model through the link cloud: the supplement light and the video encryption. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class IpcSettingViewModelTest {
    /**
     * Used both by FrontBackCamera and by the parameter map, so the view model addresses the
     * camera the helper made.
     */
    private static final String SERIAL = "F10000001";
    /** One server for the class: the link cloud's clients keep the first base URL for the whole run. */
    private static CloudStandInServer server;
    private FrontBackCamera camera;
    private CloudState.Device cloudCamera;

    @Before
    public void setUp() throws Exception {
        // as the start-up does (the settings business keeps a verified device code there)
        SharedPreferenceUtil.initialize(RuntimeEnvironment.getApplication(), "sentinels_prefs", true);
        if (server == null) {
            server = new CloudStandInServer().startServer();
        }
        camera = new FrontBackCamera(server, SERIAL);
        // Kept for the assertions that check what the view model wrote to the server.
        cloudCamera = camera.cloud;
    }

    @After
    public void tearDown() {
        // The server outlives each test, so the camera made in setUp is undone here.
        camera.remove();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * Channel 1 of a non-virtual device named "Camera"; the application is passed in the map as
     * well.
     */
    private static IpcSettingViewModel settingViewModel() {
        Map<String, Object> param = new HashMap<>();
        param.put("KEY_APPLICATION", RuntimeEnvironment.getApplication());
        param.put("KEY_DEVICE_SERIAL", SERIAL);
        param.put("KEY_VIRTUAL_DEVICE", false);
        param.put("KEY_DEVICE_NAME", "Camera");
        param.put("KEY_DEVICE_CHANNEL", 1);
        return new IpcSettingViewModel(param);
    }

    @Test
    public void supplementLightSwitchIsWrittenAndReadBack() throws Exception {
        IpcSettingViewModel viewModel = settingViewModel();

        viewModel.saveSupplementLight(true);
        // Polls the server field every 20 ms for at most 15 s; the assertion after it turns a
        // timeout into a clear failure.
        long end = System.currentTimeMillis() + 15000;
        while (cloudCamera.lightSwitch != 1 && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertEquals(1, cloudCamera.lightSwitch);

        viewModel.loadSupplementLight();
        end = System.currentTimeMillis() + 5000;
        // The looper is idled each round so values posted to the LiveData reach it before it is
        // read.
        while (viewModel.getSupplementLiveData().getValue() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(Boolean.TRUE, viewModel.getSupplementLiveData().getValue().getData());
    }

    /** The encryption result the settings page observes, once the request is answered. */
    private static Resource<Boolean> encryptionResult(IpcSettingViewModel viewModel) throws InterruptedException {
        // Waits past both null and LOADING for at most 5 s; on timeout it returns whatever is
        // there, so the caller's assertions fail.
        long end = System.currentTimeMillis() + 5000;
        while ((viewModel.getVerifyCodeLiveData().getValue() == null
                || viewModel.getVerifyCodeLiveData().getValue().getState() == Status.LOADING)
                && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return viewModel.getVerifyCodeLiveData().getValue();
    }

    @Test
    public void videoEncryptionTurnsOnAndOnlyTheDeviceCodeTurnsItOff() throws Exception {
        IpcSettingViewModel viewModel = settingViewModel();
        // Turning encryption on is expected to yield TRUE in the result and isEncrypt 1 on the
        // server.
        viewModel.activateSetting();
        assertEquals(Boolean.TRUE, encryptionResult(viewModel).getData());
        assertEquals(1, cloudCamera.isEncrypt);

        // A wrong code must fail and leave the server still encrypted.
        viewModel.verifyCode("WRONG1");
        assertEquals(Status.FAILED, encryptionResult(viewModel).getState());
        assertEquals(1, cloudCamera.isEncrypt);

        // The server's own validateCode is the code that turns encryption off, giving SUCCESS,
        // FALSE and isEncrypt 0.
        viewModel.verifyCode(cloudCamera.validateCode);
        Resource<Boolean> off = encryptionResult(viewModel);
        assertEquals(Status.SUCCESS, off.getState());
        assertEquals(Boolean.FALSE, off.getData());
        assertEquals(0, cloudCamera.isEncrypt);
    }
}

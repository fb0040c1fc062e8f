package hik.pm.business.frontback.device.viewmodel;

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

import hik.pm.frame.gaia.core.Gaia;
import hik.pm.tool.utils.SharedPreferenceUtil;
import hik.pm.service.cloud.device.model.CloudDevice;
import hik.pm.service.ezviz.account.agent.AccountAgent;
import hik.pm.service.ezviz.sdkextensions.webapi.EZSDK;
import hik.pm.service.ezviz.sdkextensions.webapi.EZSDKConstant;
import hik.pm.service.coredata.frontback.entity.FrontBackDevice;
import hik.pm.service.coredata.frontback.store.FrontBackStore;
import hik.pm.service.ezviz.sdkextensions.http.RetrofitEzvizHelper;
import hik.pm.service.ezviz.sdkextensions.http.RetrofitFactory;
import standin.cloud.CloudStandInServer;
import standin.cloud.CloudState;

import static org.junit.Assert.assertEquals;
import hik.pm.frame.gaia.extensions.result.Resource;
import hik.pm.frame.gaia.extensions.result.Status;
import static org.robolectric.Shadows.shadowOf;
import standin.cloud.StandInClouds;

/** A camera's settings view model through the link cloud: the supplement light and the video encryption. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class IpcSettingViewModelTest {
    private static final String SERIAL = "F10000001";
    /** One server for the class: the link cloud's clients keep the first base URL for the whole run. */
    private static CloudStandInServer server;
    private CloudState.Device cloudCamera;

    @Before
    public void setUp() throws Exception {
        Gaia.init(RuntimeEnvironment.getApplication());
        // as the start-up does (the settings business keeps a verified device code there)
        SharedPreferenceUtil.initialize(RuntimeEnvironment.getApplication(), "sentinels_prefs", true);
        if (server == null) {
            server = new CloudStandInServer().startServer();
        }
        CloudState state = server.getState();
        CloudState.Account account = state.account(state.ezvizLoginMobile);
        final String token = state.issueToken(account);
        new AccountAgent.Builder().setUrls(server.getBaseUrl(), server.getBaseUrl())
                .setPlatform(EZSDKConstant.EzvizPlatform.OPEN_ONLINE).init(RuntimeEnvironment.getApplication(), "key");
        EZSDK.getInstance().setAccessToken2(token);
        cloudCamera = state.device(SERIAL);
        cloudCamera.accountId = account.id;
        String url = server.getBaseUrl();
        StandInClouds.signIn(url, token);
        RetrofitFactory.configure(url, "client", () -> token);
        RetrofitEzvizHelper.INSTANCE.setBaseUrl(server.getBaseUrl());

        CloudDevice cloudDevice = new CloudDevice();
        cloudDevice.setSerialNo(SERIAL);
        FrontBackDevice device = new FrontBackDevice();
        device.setCloudDevice(cloudDevice);
        FrontBackStore.getInstance().addDevice(device);
    }

    @After
    public void tearDown() {
        FrontBackStore.getInstance().deleteDevice(SERIAL);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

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
        long end = System.currentTimeMillis() + 5000;
        while (cloudCamera.lightSwitch != 1 && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertEquals(1, cloudCamera.lightSwitch);

        viewModel.loadSupplementLight();
        end = System.currentTimeMillis() + 5000;
        while (viewModel.getSupplementLiveData().getValue() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(Boolean.TRUE, viewModel.getSupplementLiveData().getValue().getData());
    }

    /** The encryption result the settings page observes, once the request is answered. */
    private static Resource<Boolean> encryptionResult(IpcSettingViewModel viewModel) throws InterruptedException {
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
        viewModel.activateSetting();
        assertEquals(Boolean.TRUE, encryptionResult(viewModel).getData());
        assertEquals(1, cloudCamera.isEncrypt);

        viewModel.verifyCode("WRONG1");
        assertEquals(Status.FAILED, encryptionResult(viewModel).getState());
        assertEquals(1, cloudCamera.isEncrypt);

        viewModel.verifyCode(cloudCamera.validateCode);
        Resource<Boolean> off = encryptionResult(viewModel);
        assertEquals(Status.SUCCESS, off.getState());
        assertEquals(Boolean.FALSE, off.getData());
        assertEquals(0, cloudCamera.isEncrypt);
    }
}

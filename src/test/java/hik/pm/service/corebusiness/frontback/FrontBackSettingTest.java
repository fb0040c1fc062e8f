package hik.pm.service.corebusiness.frontback;

import android.app.Application;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import hik.pm.frame.gaia.core.Gaia;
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
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A camera's supplement-light switch set and read back through SettingBusiness and the link cloud. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FrontBackSettingTest {
    private static final String SERIAL = "F10000001";
    private CloudStandInServer server;
    private CloudState.Device cloudCamera;

    @Before
    public void setUp() throws Exception {
        Gaia.init(RuntimeEnvironment.getApplication());
        server = new CloudStandInServer().startServer();
        CloudState state = server.getState();
        CloudState.Account account = state.account(state.ezvizLoginMobile);
        final String token = state.issueToken(account);
        new AccountAgent.Builder().setUrls(server.getBaseUrl(), server.getBaseUrl())
                .setPlatform(EZSDKConstant.EzvizPlatform.OPEN_ONLINE).init(RuntimeEnvironment.getApplication(), "key");
        EZSDK.getInstance().setAccessToken2(token);
        cloudCamera = state.device(SERIAL);
        cloudCamera.accountId = account.id;
        RetrofitFactory.configure(server.getBaseUrl(), "client", () -> token);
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
        server.stop();
    }

    @Test
    public void supplementLightSwitchIsWrittenAndReadBack() {
        SettingBusiness business = new SettingBusiness(SERIAL);
        assertFalse(business.getLightStatus().blockingFirst());

        business.setSoundStatus(true).blockingFirst();

        assertEquals(1, cloudCamera.lightSwitch);
        assertTrue(business.getLightStatus().blockingFirst());
    }
}

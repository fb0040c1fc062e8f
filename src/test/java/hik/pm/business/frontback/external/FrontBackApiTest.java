package hik.pm.business.frontback.external;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.CompoundButton;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import hik.pm.business.frontback.R;
import hik.pm.business.frontback.api.IFrontBackApi;
import hik.pm.business.frontback.device.ui.IPCSettingActivity;
import hik.pm.frame.gaia.core.Gaia;
import hik.pm.service.cloud.device.model.CloudDevice;
import hik.pm.service.coredata.frontback.entity.FrontBackDevice;
import hik.pm.service.coredata.frontback.store.FrontBackStore;
import hik.pm.service.ezviz.account.agent.AccountAgent;
import hik.pm.service.ezviz.sdkextensions.http.RetrofitEzvizHelper;
import hik.pm.service.ezviz.sdkextensions.http.RetrofitFactory;
import hik.pm.service.ezviz.sdkextensions.webapi.EZSDK;
import hik.pm.service.ezviz.sdkextensions.webapi.EZSDKConstant;
import hik.pm.tool.utils.persisitence.SharedPreferenceUtil2;
import hik.pm.widget.settingview.LSettingItem;
import standin.cloud.CloudStandInServer;
import standin.cloud.CloudState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import standin.cloud.StandInClouds;

/** The front-back module as the app reaches it: Gaia hands its API, which opens a camera's settings page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FrontBackApiTest {
    private static final String SERIAL = "F10000002";
    private CloudStandInServer server;

    @Before
    public void setUp() throws Exception {
        SharedPreferenceUtil2.init("prefs_data", RuntimeEnvironment.getApplication());
        Gaia.init(RuntimeEnvironment.getApplication());
        server = new CloudStandInServer().startServer();
        CloudState state = server.getState();
        CloudState.Account account = state.account(state.ezvizLoginMobile);
        final String token = state.issueToken(account);
        new AccountAgent.Builder().setUrls(server.getBaseUrl(), server.getBaseUrl())
                .setPlatform(EZSDKConstant.EzvizPlatform.OPEN_ONLINE).init(RuntimeEnvironment.getApplication(), "key");
        EZSDK.getInstance().setAccessToken2(token);
        CloudState.Device cloudCamera = state.device(SERIAL);
        cloudCamera.accountId = account.id;
        cloudCamera.lightSwitch = 1;
        String url = server.getBaseUrl();
        StandInClouds.signIn(url, token);
        RetrofitFactory.configure(url, "client", () -> token);
        RetrofitEzvizHelper.INSTANCE.setBaseUrl(url);

        CloudDevice cloudDevice = new CloudDevice();
        cloudDevice.setSerialNo(SERIAL);
        FrontBackDevice device = new FrontBackDevice();
        device.setDeviceName("Camera");
        device.setCloudDevice(cloudDevice);
        FrontBackStore.getInstance().addDevice(device);
    }

    @After
    public void tearDown() {
        FrontBackStore.getInstance().deleteDevice(SERIAL);
        server.stop();
    }

    @Test
    public void settingPageOfACameraShowsItsSupplementLight() throws Exception {
        IFrontBackApi api = Gaia.getApi(IFrontBackApi.class);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        api.startSettingPage(caller, SERIAL, 1);
        Intent next = shadowOf(caller).getNextStartedActivity();
        assertEquals(IPCSettingActivity.class.getName(), next.getComponent().getClassName());

        IPCSettingActivity page = Robolectric.buildActivity(IPCSettingActivity.class, next).setup().get();
        LSettingItem light = page.findViewById(R.id.device_right);
        CompoundButton lightSwitch = light.getRightIcon_switch();
        long end = System.currentTimeMillis() + 5000;
        while (!lightSwitch.isChecked() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(lightSwitch.isChecked());
    }
}

package hik.pm.business.doorbell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import hik.pm.business.doorbell.api.IDoorbellApi;
import hik.pm.business.doorbell.ui.config.DoorbellConfigActivity;
import hik.pm.business.doorbell.ui.detail.DoorbellDetailActivity;
import hik.pm.frame.gaia.core.Gaia;
import hik.pm.service.cloud.device.compat.CompatDelegateKtKt;
import hik.pm.service.cloud.device.model.CloudDevice;
import hik.pm.service.data.doorbell.store.DoorbellManager;
import hik.pm.service.ezviz.device.data.source.DeviceRepository;
import hik.pm.service.ezviz.device.data.source.IDeviceRepositoryDelegate;
import hik.pm.service.ezviz.device.model.DataResult;
import hik.pm.service.ezviz.device.model.DeviceCategory;
import hik.pm.service.ezviz.device.model.DeviceModel;
import hik.pm.service.ezviz.device.utils.CategoryUtil;
import hik.pm.service.isapi.api.BaseRetrofitHelper;
import hik.pm.service.isapi.api.IsapiRequestInfo;
import hik.pm.service.isapi.api.RetrofitConfig;
import hik.pm.service.isapi.api.RetrofitFactory;
import hik.pm.service.isapi.api.TokenProvider;
import standin.cloud.CloudStandInServer;
import standin.cloud.CloudState;

/**
 * The doorbell as the program reaches it: the device list handed to the module through its Gaia
 * API, its detail page, and arming from the settings page over the ISAPI relay.
 */
@RunWith(RobolectricTestRunner.class)
public class DoorbellTest {
    private static final String SERIAL = "D10000001";
    private CloudStandInServer server;
    private IDoorbellApi api;

    @Before
    public void setUp() throws Exception {
        server = new CloudStandInServer().startServer();
        String url = server.getBaseUrl();
        CloudState state = server.getState();
        final String token = state.issueToken(state.account(state.ezvizLoginMobile));
        BaseRetrofitHelper.setBaseUrl(url + "api/hikvision/");
        // the cloud clients as the start sets them up (CloudInitializer), signed in
        RetrofitFactory.init(new RetrofitConfig(url, url, "key", "1.0", "client", new TokenProvider() {
            @Override
            public String getToken() {
                return token;
            }

            @Override
            public String getRefreshToken() {
                return "";
            }

            @Override
            public String getAccountId() {
                return "";
            }

            @Override
            public IsapiRequestInfo buildRequestInfo(String deviceSerial) {
                return new IsapiRequestInfo(token, "", Collections.<String, String>emptyMap());
            }
        }));
        Gaia.init(RuntimeEnvironment.getApplication());
        CompatDelegateKtKt.registerPropertyDelegate();
        CategoryUtil.addSupportedCategories(DeviceCategory.DOORBELL);
        final CloudDevice doorbell = new CloudDevice();
        doorbell.setSerialNo(SERIAL);
        doorbell.setName("Front door");
        doorbell.setType("DS-KV6113");
        DeviceRepository.getInstance().setDelegate(new IDeviceRepositoryDelegate() {
            @Override
            public DeviceModel getDevice(String deviceId) {
                return SERIAL.equals(deviceId) ? doorbell : null;
            }

            @Override
            public DataResult<List<DeviceModel>> fetchAllDevices() {
                return new DataResult<List<DeviceModel>>(Collections.<DeviceModel>singletonList(doorbell));
            }
        });
        api = Gaia.getApi(IDoorbellApi.class);
        api.devicesUpdated();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void deviceListReachesTheModuleAndOpensTheDetailPage() {
        assertNotNull(DoorbellManager.getInstance().getDoorbellBySerialNo(SERIAL));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        api.startDoorbellDetailPage(host, SERIAL);
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(DoorbellDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(SERIAL, next.getStringExtra("DEVICE_SERIAL"));
    }

    @Test
    public void armingFromTheSettingsPageReachesTheDoorbell() throws Exception {
        CloudState.Device cloudDoorbell = server.getState().device(SERIAL);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DoorbellConfigActivity.class)
                .putExtra("DEVICE_SERIAL", SERIAL);
        DoorbellConfigActivity activity =
                Robolectric.buildActivity(DoorbellConfigActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));

        activity.findViewById(R.id.alarm_switch).performClick();
        long end = System.currentTimeMillis() + 5000;
        while (!cloudDoorbell.isapi.containsKey("/ISAPI/VideoIntercom/ArmingStatus")
                && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(cloudDoorbell.isapi.containsKey("/ISAPI/VideoIntercom/ArmingStatus"));
    }
}

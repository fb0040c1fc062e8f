package hik.pm.service.cloud.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import hik.pm.frame.gaia.core.Gaia;
import hik.pm.frame.gaia.extensions.result.Result;
import hik.pm.service.cloud.device.domain.GetDeviceListInteractor;
import hik.pm.service.cloud.device.model.CloudDevice;
import hik.pm.service.cloud.device.model.CloudDeviceUtil;
import hik.pm.service.ezviz.device.data.source.DeviceRepository;
import hik.pm.service.ezviz.device.model.DeviceCategory;
import hik.pm.service.ezviz.device.model.DeviceSubCategory;
import hik.pm.service.hikcloud.account.AccountType;
import hik.pm.service.hikcloud.account.HikCloudAccount;
import hik.pm.service.sentinelsinstaller.data.linkdevice.LinkDevice;
import hik.pm.tool.utils.persisitence.SharedPreferenceUtil2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.BuildersKt;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import standin.cloud.CloudStandInServer;
import standin.cloud.CloudState;
import standin.cloud.StandInClouds;

/**
 * The device list the Flutter side hands over, and the link cloud's calls on those devices. The
 * clouds' Retrofit clients keep the first base URL they are built with, so this class runs in a
 * sandbox of its own (its own instrumentation) and leaves the other tests' clients alone.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, instrumentedPackages = "hik.pm.service.cloud.device")
public class HikCloudDeviceRepositoryTest {
    /** The link cloud's Retrofit service is built once, on the first config: one server serves all. */
    private static CloudStandInServer server;

    private CloudState state;
    private final RecordingDispatcher frontBack = new RecordingDispatcher();

    static class RecordingDispatcher extends DeviceDispatcher {
        final List<String> refreshed = new ArrayList<>();
        final List<String> updated = new ArrayList<>();
        final List<String> deleted = new ArrayList<>();

        @Override
        public void onDevicesRefreshed(List<CloudDevice> list) {
            refreshed.clear();
            for (CloudDevice device : list) {
                refreshed.add(device.getSerialNo());
            }
        }

        @Override
        public void onDeviceUpdated(CloudDevice device) {
            updated.add(device.getSerialNo());
        }

        @Override
        public void onDeviceDeleted(CloudDevice device) {
            deleted.add(device.getSerialNo());
        }

        @Override
        public boolean accepts(CloudDevice device) {
            return device.getCategory() == DeviceCategory.FRONT_BACK;
        }
    }

    private static <T> T await(Function1<Continuation<? super T>, Object> call) throws InterruptedException {
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) -> call.invoke(continuation));
    }

    /** As the Flutter home page sends the list on "update_device_list". */
    private static void linkDevices(String json) {
        List<LinkDevice> devices = new Gson().fromJson(json, new TypeToken<List<LinkDevice>>() {}.getType());
        LinkStorage.INSTANCE.saveDevices(devices);
    }

    @Before
    public void setUp() throws Exception {
        Gaia.init(RuntimeEnvironment.getApplication());
        SharedPreferenceUtil2.init("prefs_data", RuntimeEnvironment.getApplication());
        if (server == null) {
            server = new CloudStandInServer().startServer();
        }
        state = server.getState();
        CloudState.Account account = state.account("13800000001");
        String token = state.issueToken(account);
        StandInClouds.signIn(server.getBaseUrl(), token);
        for (String serial : Arrays.asList("N0001", "A0001", "C0001")) {
            state.device(serial).accountId = account.id;
        }
        HikCloudAccount.setAccountType(AccountType.EZVIZ_ACCOUNT_TYPE);
        DeviceDispatcherController.INSTANCE.addDispatcher(frontBack);
        linkDevices("[{\"deviceSerial\":\"N0001\",\"deviceName\":\"Gate NVR\",\"detailPage\":\"NVR\",\"status\":1,"
                + "\"cameraList\":[{\"deviceSerial\":\"N0001\",\"cameraNo\":1,\"cameraName\":\"A\"},"
                + "{\"deviceSerial\":\"N0001\",\"cameraNo\":2,\"cameraName\":\"B\"}]},"
                + "{\"deviceSerial\":\"A0001\",\"deviceName\":\"Hall AP\",\"detailPage\":\"APCeil\",\"status\":0},"
                + "{\"deviceSerial\":\"C0001\",\"deviceName\":\"Door cam\",\"detailPage\":\"Unknow\",\"status\":1,"
                + "\"cameraList\":[{\"deviceSerial\":\"C0001\",\"cameraNo\":1,\"cameraName\":\"C\"}]}]");
    }

    @After
    public void tearDown() {
        DeviceDispatcherController.INSTANCE.removeDispatcher(frontBack);
    }

    @Test
    public void deviceListIsTypedByDetailPageAndDispatched() throws Exception {
        Result<? extends List<? extends CloudDevice>> result =
                await(c -> new GetDeviceListInteractor().execute(kotlin.Unit.INSTANCE, c));
        Map<String, CloudDevice> devices = new HashMap<>();
        for (CloudDevice device : result.getData()) {
            devices.put(device.getSerialNo(), device);
        }
        assertEquals(DeviceSubCategory.FRONT_BACK_NVR, devices.get("N0001").getSubCategory());
        assertEquals(DeviceSubCategory.AP, devices.get("A0001").getSubCategory());
        // no known page and one camera: a camera
        assertEquals(DeviceSubCategory.FRONT_BACK_IPC, devices.get("C0001").getSubCategory());
        assertEquals(2, devices.get("N0001").getChannelList().size());
        assertEquals(Arrays.asList("N0001", "C0001"), frontBack.refreshed);
        // the older device API reads the same list
        assertEquals("Hall AP", DeviceRepository.getInstance().getDevice("A0001").getData().getName());
        assertFalse(CloudDeviceUtil.isOnline(HikCloudDeviceRepository.INSTANCE.getDevice("A0001")));
    }

    @Test
    public void eachLinkDeviceGetsItsCapabilitiesFromTheCloud() throws Exception {
        HikCloudDeviceRepository.INSTANCE.loadDevicesFromLink();
        CloudDevice nvr = HikCloudDeviceRepository.INSTANCE.getDevice("N0001");
        for (int i = 0; i < 300 && nvr.getDeviceAbility() == null; i++) {
            Thread.sleep(50);
        }
        assertEquals("1", nvr.getDeviceAbility().getSupport_talk());
        assertEquals(3, nvr.getDeviceAbility().getVideo_quality_capacity().size());
    }

    @Test
    public void renameReachesTheCloudAndTheDispatchers() throws Exception {
        HikCloudDeviceRepository.INSTANCE.loadDevicesFromLink();
        Result<CloudDevice> result = await(c -> HikCloudDeviceRepository.INSTANCE.modifyDeviceName("N0001", "Yard NVR", c));
        assertNull(result.getError());
        assertEquals("Yard NVR", state.devices.get("N0001").name);
        assertEquals("Yard NVR", HikCloudDeviceRepository.INSTANCE.getDevice("N0001").getName());
        assertEquals(Collections.singletonList("N0001"), frontBack.updated);

        Result<CloudDevice> refused = await(c -> HikCloudDeviceRepository.INSTANCE.modifyDeviceName("N0001", "", c));
        assertNotNull(refused.getError());
        assertEquals("Yard NVR", HikCloudDeviceRepository.INSTANCE.getDevice("N0001").getName());
    }

    @Test
    public void deleteRefusesSharedAndTrustedDevicesBeforeAnyRequest() throws Exception {
        linkDevices("[{\"deviceSerial\":\"A0001\",\"deviceName\":\"Hall AP\",\"detailPage\":\"APCeil\",\"shareStatus\":1},"
                + "{\"deviceSerial\":\"C0001\",\"deviceName\":\"Door cam\",\"detailPage\":\"IPC\",\"trustStatus\":1,"
                + "\"deliverStatus\":1}]");
        HikCloudDeviceRepository.INSTANCE.loadDevicesFromLink();
        Result<kotlin.Unit> shared = await(c -> HikCloudDeviceRepository.INSTANCE.removeDevice("A0001", c));
        assertEquals(2, shared.getError().getErrorCode());
        assertNotNull(state.devices.get("A0001").accountId);

        HikCloudAccount.setAccountType(AccountType.INSTALLER_ACCOUNT_TYPE);
        Result<kotlin.Unit> trusted = await(c -> HikCloudDeviceRepository.INSTANCE.removeDevice("C0001", c));
        assertEquals(1, trusted.getError().getErrorCode());
        HikCloudAccount.setAccountType(AccountType.EZVIZ_ACCOUNT_TYPE);

        Result<kotlin.Unit> removed = await(c -> HikCloudDeviceRepository.INSTANCE.removeDevice("C0001", c));
        assertNull(removed.getError());
        assertNull(state.devices.get("C0001").accountId);
        assertNull(HikCloudDeviceRepository.INSTANCE.getDevice("C0001"));
        assertEquals(Collections.singletonList("C0001"), frontBack.deleted);
    }
}

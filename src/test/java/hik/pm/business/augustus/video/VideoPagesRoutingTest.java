/*
 * Checks which page IFrontBackApi.startFrontBackPage opens for a multi-channel device from the
 * home list, and which channels it leaves selected in PlayCameraManager. setUp passes two devices,
 * an NVR N0002 and a two-lens camera C0002 marked IPC, through LinkStorage, the device repository,
 * SendPlayCameraListTask and onDevicesUpdated, with no server running. Each test routes one serial
 * from a plain host activity and reads the intent it started.
 */
package hik.pm.business.augustus.video;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hikvision.cloudlink.device.SendPlayCameraListTask;

import java.util.List;

import hik.pm.business.augustus.video.entity.CameraInfo;
import hik.pm.business.augustus.video.main.list.VideoListActivity;
import hik.pm.business.augustus.video.main.nvr.NVRDetailActivity;
import hik.pm.business.augustus.video.manager.PlayCameraManager;
import hik.pm.business.frontback.api.IFrontBackApi;
import hik.pm.frame.gaia.core.Gaia;
import hik.pm.service.cloud.device.HikCloudDeviceRepository;
import hik.pm.service.cloud.device.LinkStorage;
import hik.pm.service.cloud.device.compat.CompatDelegateKtKt;
import hik.pm.service.hikcloud.account.AccountType;
import hik.pm.service.hikcloud.account.HikCloudAccount;
import hik.pm.service.sentinelsinstaller.data.linkdevice.LinkDevice;
import hik.pm.tool.utils.persisitence.SharedPreferenceUtil2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import standin.cloud.StandInClouds;

/**
 * A multi-channel device opened from the home page's device list: an NVR opens the NVR page, a
 * multi-lens camera the camera-list page, each showing that device's channels.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VideoPagesRoutingTest {

    @Before
    public void setUp() {
        // Gaia and the preferences are set up before each test because Robolectric gives each test
        // a fresh application.
        Gaia.init(RuntimeEnvironment.getApplication());
        SharedPreferenceUtil2.init("prefs_data", RuntimeEnvironment.getApplication());
        // the device repository builds its cloud requests on first use; no request leaves here
        StandInClouds.signedOut();
        // The delegate and the EZVIZ account type are set before the repository loads the list.
        CompatDelegateKtKt.registerPropertyDelegate();
        HikCloudAccount.setAccountType(AccountType.EZVIZ_ACCOUNT_TYPE);
        // as the Flutter home page hands the list over, then the start-up's dispatchers pass it on
        List<LinkDevice> devices = new Gson().fromJson("[{\"deviceSerial\":\"N0002\",\"deviceName\":\"Gate NVR\","
                + "\"detailPage\":\"NVR\",\"status\":1,\"cameraList\":[{\"deviceSerial\":\"N0002\",\"cameraNo\":1,"
                + "\"cameraName\":\"A\"},{\"deviceSerial\":\"N0002\",\"cameraNo\":2,\"cameraName\":\"B\"}]},"
                + "{\"deviceSerial\":\"C0002\",\"deviceName\":\"Twin cam\",\"detailPage\":\"IPC\",\"status\":1,"
                + "\"cameraList\":[{\"deviceSerial\":\"C0002\",\"cameraNo\":1,\"cameraName\":\"Left\"},"
                + "{\"deviceSerial\":\"C0002\",\"cameraNo\":2,\"cameraName\":\"Right\"}]}]",
                new TypeToken<List<LinkDevice>>() {}.getType());
        // The list is saved first because the three calls after it are what pass it on to the
        // repository, the play-camera list and the front-back module.
        LinkStorage.INSTANCE.saveDevices(devices);
        HikCloudDeviceRepository.INSTANCE.loadDevicesFromLink();
        new SendPlayCameraListTask().loadCameras();
        Gaia.getApi(IFrontBackApi.class).onDevicesUpdated();
    }

    /**
     * Both the count and each camera's address are checked, so a channel of the other device left
     * among the selected cameras fails the test.
     */
    private static void assertShownChannels(String serial, int count) {
        List<CameraInfo> shown = PlayCameraManager.getInstance().getSelectedCameras();
        assertEquals(count, shown.size());
        for (CameraInfo camera : shown) {
            assertEquals(serial, camera.getAddress());
        }
    }

    @Test
    public void nvrOpensTheNvrPageWithItsChannels() {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        Gaia.getApi(IFrontBackApi.class).startFrontBackPage(home, "N0002");

        Intent next = shadowOf(home).getNextStartedActivity();
        // The NVR route names NVRDetailActivity and passes the serial under KEY_NVR_DEVICE_NO.
        assertEquals(NVRDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("N0002", next.getStringExtra("KEY_NVR_DEVICE_NO"));
        // Two selected channels, one per cameraList entry of N0002.
        assertShownChannels("N0002", 2);
    }

    @Test
    public void multiLensCameraOpensTheCameraListPage() {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        Gaia.getApi(IFrontBackApi.class).startFrontBackPage(home, "C0002");

        Intent next = shadowOf(home).getNextStartedActivity();
        // Though its detailPage is IPC, the two-lens camera lands on VideoListActivity; no serial
        // extra is checked here.
        assertEquals(VideoListActivity.class.getName(), next.getComponent().getClassName());
        assertShownChannels("C0002", 2);
    }
}

/*
 * Checks the video API that Gaia hands out, as the app uses it. A one-camera list passed to
 * setAllCameras and then setPlayCameras ends up in the PlayCameraManager singleton. startVideoPage
 * then starts the camera page from a caller activity. setUp initialises Gaia and signs the cloud
 * client out before fetching the API, so the test sends no request.
 */
package hik.pm.business.augustus.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import java.util.ArrayList;

import hik.pm.business.augustus.video.api.AugustusCameraInfo;
import hik.pm.business.augustus.video.api.AugustusInfo;
import hik.pm.business.augustus.video.api.IAugustusVideoApi;
import hik.pm.business.augustus.video.main.ipc.IPCDetailActivity;
import hik.pm.business.augustus.video.manager.PlayCameraManager;
import hik.pm.frame.gaia.core.Gaia;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import standin.cloud.StandInClouds;

/** The video module as the app reaches it: cameras handed over through Gaia, then a camera's page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AugustusVideoApiTest {
    /**
     * The one camera's serial; the play manager's current camera reports it back as its address.
     */
    private static final String SERIAL = "C00000001";

    private IAugustusVideoApi api;

    @Before
    public void setUp() {
        // Initialised first, since getApi below resolves the API through Gaia.
        Gaia.init(RuntimeEnvironment.getApplication());
        // the device repository builds its cloud requests on first use; no request leaves here
        StandInClouds.signedOut();
        api = Gaia.getApi(IAugustusVideoApi.class);
    }

    /**
     * Builds a new one-camera AugustusInfo on each call, so the two API calls below get separate
     * objects for channel 1 of device SERIAL.
     */
    private static AugustusInfo oneCamera() {
        AugustusCameraInfo camera = new AugustusCameraInfo();
        camera.deviceSerial = SERIAL;
        camera.deviceName = "门口";
        camera.cameraNo = 1;
        camera.cameraName = "门口摄像头";
        AugustusInfo info = new AugustusInfo();
        info.cameras = new ArrayList<>();
        info.cameras.add(camera);
        return info;
    }

    @Test
    public void handedCamerasOpenTheCameraPage() {
        assertNotNull(api);
        api.setAllCameras(oneCamera());
        // The manager keeps the whole handed list: one camera in, one camera out.
        assertEquals(1, PlayCameraManager.getInstance().getCameras().size());
        api.setPlayCameras(oneCamera());
        assertEquals(SERIAL, PlayCameraManager.getInstance().getCurrentCamera().getAddress());

        // Robolectric records the intent the page start asks for instead of launching it, so the
        // caller's next started activity names the target class.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        api.startVideoPage(caller);
        Intent next = shadowOf(caller).getNextStartedActivity();
        assertEquals(IPCDetailActivity.class.getName(), next.getComponent().getClassName());

    }
}

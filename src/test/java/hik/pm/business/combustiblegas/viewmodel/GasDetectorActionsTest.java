package hik.pm.business.combustiblegas.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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
import hik.pm.business.combustiblegas.util.Status;
import hik.pm.service.cloud.device.model.CloudDevice;
import hik.pm.service.coredata.gasdetector.entity.GasDetector;
import hik.pm.service.coredata.gasdetector.store.GasDetectorStore;
import standin.cloud.CloudStandInServer;
import standin.cloud.CloudState;
import standin.cloud.StandInClouds;

/** The gas detector page's view model over the cloud's ISAPI relay: status refresh and closing the valve. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GasDetectorActionsTest {
    private static final String SERIAL = "GD0000031";
    /** One server for the class: the ISAPI clients keep the first base URL for the whole run. */
    private static CloudStandInServer server;
    private CloudState.Device cloudDetector;
    private CombustibleGasViewModel viewModel;

    @Before
    public void setUp() throws Exception {
        Gaia.init(RuntimeEnvironment.getApplication());
        if (server == null) {
            server = new CloudStandInServer().startServer();
            CloudState state = server.getState();
            final String token = state.issueToken(state.account(state.ezvizLoginMobile));
            String url = server.getBaseUrl();
            StandInClouds.signIn(url, token);
        }
        cloudDetector = server.getState().device(SERIAL);

        CloudDevice cloudDevice = new CloudDevice();
        cloudDevice.setSerialNo(SERIAL);
        GasDetector detector = new GasDetector();
        detector.setDeviceSerial(SERIAL);
        detector.setEzvizDevice(cloudDevice);
        GasDetectorStore.getInstance().addDevice(detector);
        Map<String, Object> param = new HashMap<>();
        param.put("APPLICATION", RuntimeEnvironment.getApplication());
        param.put("DEVICE_SERIAL", SERIAL);
        viewModel = new CombustibleGasViewModel(param);
    }

    @After
    public void tearDown() {
        viewModel.dispose();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    private void waitUntil(java.util.concurrent.Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 5000;
        while (!done.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void refreshShowsTheDetectorsStatusAndConcentration() throws Exception {
        cloudDetector.isapi.put("/ISAPI/FireControl/Status/detectorStatus/0", "{\"DetectorStatus\":{"
                + "\"detectorType\":\"gas\",\"status\":\"expired\",\"alarm\":true,\"gasConcentration\":12.5}}");

        viewModel.refreshDevice();
        waitUntil(() -> viewModel.getLoadResult().getValue() != null);

        assertEquals(String.valueOf(viewModel.getLoadResult().getValue().getErrorMessage()),
                Status.SUCCESS, viewModel.getLoadResult().getValue().getStatus());
        assertEquals("12.5%LEL", viewModel.getConcentrationText().get());
        assertTrue(viewModel.getAbnormal().get());
        assertTrue(viewModel.getAlarm().get());
    }

    @Test
    public void closeValveSendsTheCommandToTheDetector() throws Exception {
        viewModel.getFirstCommand().execute();
        waitUntil(() -> Boolean.FALSE.equals(viewModel.getFirstBusy().get()));

        assertEquals(Status.SUCCESS, viewModel.getFirstResult().getValue().getStatus());
        assertTrue(
                cloudDetector.isapi.get("/ISAPI/FireControl/Control/detectorAlarm/0").contains("\"closeGasValve\""));
    }
}

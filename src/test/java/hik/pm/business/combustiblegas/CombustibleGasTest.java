/*
 * Tests the combustible gas detector page along three paths. Two tests follow the home's path:
 * clouds() starts the shared CloudStandInServer and signs the relay in,
 * FlutterHome.updateDeviceList passes the device list, and openDetailPage opens the page through
 * FlutterBoost's native route; the page then reads the detector's status over ISAPI and writes
 * valve control back, which the tests read from the device's isapi map. Two tests put a
 * GasDetector into GasDetectorStore and open the page by intent, checking the bound name and that
 * the video area opens IPCDetailActivity with the camera cached in PlayCameraManager. One test
 * checks the Gaia API's route to the page.
 */
package hik.pm.business.combustiblegas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static standin.cloud.StandInClouds.idleUntil;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.hikvision.cloudlink.fluttet.FlutterHome;
import com.idlefish.flutterboost.FlutterBoost;
import com.videogo.openapi.bean.EZCameraInfo;
import com.videogo.openapi.bean.EZVideoQualityInfo;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import hik.pm.business.combustiblegas.api.ICombustibleGasDetectorApi;
import hik.pm.business.augustus.video.entity.CameraInfo;
import hik.pm.business.augustus.video.main.ipc.IPCDetailActivity;
import hik.pm.business.augustus.video.manager.PlayCameraManager;
import hik.pm.business.combustiblegas.databinding.BusinessCgdCombustibleGasActivityBinding;
import hik.pm.business.combustiblegas.view.CombustibleGasActivity;
import hik.pm.frame.gaia.core.Gaia;
import hik.pm.service.cloud.device.model.CloudDevice;
import hik.pm.service.coredata.gasdetector.entity.GasDetector;
import hik.pm.service.coredata.gasdetector.store.GasDetectorStore;
import hik.pm.service.ezviz.device.model.DeviceCategory;
import hik.pm.service.ezviz.device.utils.CategoryUtil;
import hik.pm.widget.Finger;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import standin.cloud.CloudStandInServer;
import standin.cloud.CloudState;
import standin.cloud.StandInClouds;

@RunWith(RobolectricTestRunner.class)
public class CombustibleGasTest {
    /** One cloud stand-in for the class: the relay's client keeps the base URL of its first use. */
    private static CloudStandInServer server;

    /**
     * Guarded because only tests that call clouds() start the server.
     */
    @AfterClass
    public static void stopClouds() {
        if (server != null) {
            server.stop();
        }
    }

    /** The cloud stand-in, the relay signed in with the EZVIZ account's token. */
    private static CloudState clouds() throws Exception {
        // Started on first use and kept for the class, per the field's comment.
        if (server == null) {
            server = new CloudStandInServer().startServer();
        }
        CloudState state = server.getState();
        // Signs in again on every call with a newly issued token for the account of
        // ezvizLoginMobile; the returned state lets the test register devices and ISAPI answers.
        StandInClouds.signIn(server.getBaseUrl(), state.issueToken(state.account(state.ezvizLoginMobile)));
        return state;
    }

    /** The detector's page, opened by its route from the home once the device list is handed on. */
    private static CombustibleGasActivity openDetailPage(String serial) {
        shadowOf(Looper.getMainLooper()).idle(); // the start-up's dispatcher hands the list on from the main looper
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        // The route carries the serial in its params map; the intent it starts builds the real
        // CombustibleGasActivity.
        FlutterBoost.instance().platform().openContainer(home, "nativePage?open_device_detail", new HashMap<>(), 0,
                Collections.singletonMap("deviceSerial", serial));
        return Robolectric.buildActivity(CombustibleGasActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
    }

    @Before
    public void setUp() {
        // Gaia is set up before each test because Robolectric gives each test a fresh application.
        Gaia.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void detailPageOpensThroughGaia() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The Gaia API route starts CombustibleGasActivity with the serial under the deviceSerial
        // extra.
        Gaia.getApi(ICombustibleGasDetectorApi.class).startDetectorDetailPage(host, "GD0000001");
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(CombustibleGasActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("GD0000001", next.getStringExtra("deviceSerial"));
    }

    /** Two detectors handed over by the home's device list: one opened by its route reads its status over the relay and closes its valve. */
    @Test
    public void aDetectorOfTheHomesDeviceListOpensWithItsStatusAndClosesItsValve() throws Exception {
        CloudState state = clouds();
        // Only the boiler gets a status answer; the kitchen detector is listed too, so the page
        // must pick its device by serial.
        CloudState.Device boiler = state.device("G60002222");
        boiler.isapi.put("/ISAPI/FireControl/Status/detectorStatus/0", "{\"DetectorStatus\":{"
                + "\"detectorType\":\"gas\",\"status\":\"normal\",\"alarm\":false,\"gasConcentration\":3.5}}");
        FlutterHome.updateDeviceList("[{\"deviceSerial\":\"G60001111\",\"deviceName\":\"Kitchen Gas\",\"detailPage\":\"CombustibleGasDetector\",\"status\":1},"
                + "{\"deviceSerial\":\"G60002222\",\"deviceName\":\"Boiler Gas\",\"detailPage\":\"CombustibleGasDetector\",\"status\":1}]");
        CombustibleGasActivity page = openDetailPage("G60002222");
        TextView status = page.findViewById(R.id.gasTv);
        idleUntil(() -> status.isShown());
        // A status of normal shows the kNormal string, gasConcentration 3.5 shows as "3.5%LEL" in
        // the row's third child, and the name comes from the list entry.
        assertEquals(page.getString(R.string.business_cbd_kNormal), status.getText().toString());
        TextView concentration = (TextView) ((ViewGroup) status.getParent()).getChildAt(2);
        assertEquals("3.5%LEL", concentration.getText().toString());
        assertEquals("Boiler Gas", ((TextView) page.findViewById(R.id.alarmSilenceTv)).getText().toString());

        View valveTitle = page.findViewById(R.id.closeCombustibleTv);
        ViewGroup section = (ViewGroup) valveTitle.getParent();
        section.getChildAt(section.indexOfChild(valveTitle) + 1).performClick(); // the close-valve row under its title
        // The page writes its control request into the boiler's isapi map; the test waits for that
        // path, then checks the body names closeGasValve and shows the body if it does not.
        String path = "/ISAPI/FireControl/Control/detectorAlarm/0";
        idleUntil(() -> boiler.isapi.containsKey(path));
        assertTrue(String.valueOf(boiler.isapi.get(path)), boiler.isapi.get(path).contains("\"closeGasValve\""));
    }

    /** A detector over the standard on a 320 dp screen: "Gas concentration" reads on one or two lines, left of its value. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // text measured as drawn
    public void theConcentrationLabelReadsBesideItsValueOverTheStandard() throws Exception {
        // With alarm true and gasConcentration 18.0 the status reads as exceeding the standard;
        // the test waits for that text, then idles again so layout is settled before lines are
        // measured.
        CloudState state = clouds();
        state.device("G60003333").isapi.put("/ISAPI/FireControl/Status/detectorStatus/0", "{\"DetectorStatus\":{"
                + "\"detectorType\":\"gas\",\"status\":\"normal\",\"alarm\":true,\"gasConcentration\":18.0}}");
        FlutterHome.updateDeviceList("[{\"deviceSerial\":\"G60003333\",\"deviceName\":\"Boiler Gas\",\"detailPage\":\"CombustibleGasDetector\",\"status\":1}]");
        CombustibleGasActivity page = openDetailPage("G60003333");
        TextView status = page.findViewById(R.id.gasTv);
        idleUntil(() -> page.getString(R.string.business_cbd_kExceedingStandard).contentEquals(status.getText()));
        shadowOf(Looper.getMainLooper()).idle();

        // The label is the row's second child and the value its third.
        ViewGroup row = (ViewGroup) status.getParent();
        TextView label = (TextView) row.getChildAt(1);
        TextView value = (TextView) row.getChildAt(2);
        assertEquals("18.0%LEL", value.getText().toString());
        // The label may wrap to at most two lines, and Finger.assertBeside then checks its place
        // beside the value.
        assertTrue(label.getLineCount() + " lines", label.getLineCount() <= 2);
        Finger.assertBeside(label, value);
    }

    @Test
    public void detailPageBindsTheStoredDetector() {
        // The stored detector carries a cloud device named Kitchen; the intent is built directly,
        // bypassing any route, and the name is expected in alarmSilenceTv.
        CloudDevice cloudDevice = new CloudDevice();
        cloudDevice.setSerialNo("GD0000002");
        cloudDevice.setName("Kitchen");
        GasDetector detector = new GasDetector();
        detector.setDeviceSerial("GD0000002");
        detector.setEzvizDevice(cloudDevice);
        GasDetectorStore.getInstance().addDevice(detector);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CombustibleGasActivity.class)
                .putExtra("deviceSerial", "GD0000002");
        CombustibleGasActivity activity =
                Robolectric.buildActivity(CombustibleGasActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        TextView name = activity.findViewById(R.id.alarmSilenceTv);
        assertEquals("Kitchen", name.getText().toString());
    }

    @Test
    public void theVideoAreaOfAVideoSmokeDetectorOpensTheVideoPageOnItsCamera() {
        // The fire-control category is added to the supported ones, and the NP-FVY1 device gets
        // one camera with a single quality level 2, named HD.
        CategoryUtil.addSupportedCategories(DeviceCategory.INTELLIGENT_FIRE_CONTROL);
        CloudDevice cloudDevice = new CloudDevice();
        cloudDevice.setSerialNo("GD0000003");
        cloudDevice.setName("Hall");
        cloudDevice.setType("NP-FVY1");
        EZCameraInfo camera = new EZCameraInfo();
        camera.setDeviceSerial("GD0000003");
        camera.setCameraNo(1);
        camera.setCameraName("Hall camera");
        EZVideoQualityInfo hd = new EZVideoQualityInfo();
        hd.setVideoLevel(2);
        hd.setVideoQualityName("HD");
        camera.setVideoQualityInfos(Collections.singletonList(hd));
        cloudDevice.setCameraList(Collections.singletonList(camera));
        GasDetector detector = new GasDetector();
        detector.setDeviceSerial("GD0000003");
        detector.setEzvizDevice(cloudDevice);
        GasDetectorStore.getInstance().addDevice(detector);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CombustibleGasActivity.class)
                .putExtra("deviceSerial", "GD0000003");
        CombustibleGasActivity activity =
                Robolectric.buildActivity(CombustibleGasActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // The data binding is taken from the first child of the content view to reach
        // loadingLayout.
        BusinessCgdCombustibleGasActivityBinding binding = DataBindingUtil.getBinding(
                ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
        // The video area is visible for this device, and clicking it starts IPCDetailActivity.
        assertEquals(View.VISIBLE, binding.loadingLayout.getVisibility());
        binding.loadingLayout.performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(IPCDetailActivity.class.getName(), next.getComponent().getClassName());
        // PlayCameraManager holds exactly one cached camera afterwards, addressed by the
        // detector's serial.
        List<CameraInfo> cameras = PlayCameraManager.getInstance().getCachedCameras();
        assertEquals(1, cameras.size());
        assertEquals("GD0000003", cameras.get(0).getAddress());
    }
}

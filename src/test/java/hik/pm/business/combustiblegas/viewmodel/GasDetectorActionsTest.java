package hik.pm.business.combustiblegas.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static standin.cloud.StandInClouds.idleUntil;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import hik.pm.frame.gaia.core.Gaia;
import hik.pm.business.combustiblegas.R;
import hik.pm.business.combustiblegas.databinding.BusinessCgdCombustibleGasActivityBinding;
import hik.pm.business.combustiblegas.util.Status;
import hik.pm.business.combustiblegas.view.CombustibleGasActivity;
import hik.pm.service.cloud.device.model.CloudDevice;
import hik.pm.service.coredata.gasdetector.entity.GasDetector;
import hik.pm.service.coredata.gasdetector.store.GasDetectorStore;
import standin.cloud.CloudStandInServer;
import standin.cloud.CloudState;
import standin.cloud.StandInClouds;

/** The gas detector page and its view model over the cloud's ISAPI relay: status refresh, closing the valve, silencing the alarm and closing the fan. */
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
        // Sign-in sits inside the once-only block, while the record lookup, store entry and view
        // model below are redone for every test.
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
        // The view model takes its inputs from this map, keyed APPLICATION and DEVICE_SERIAL.
        Map<String, Object> param = new HashMap<>();
        param.put("APPLICATION", RuntimeEnvironment.getApplication());
        param.put("DEVICE_SERIAL", SERIAL);
        viewModel = new CombustibleGasViewModel(param);
    }

    @After
    public void tearDown() {
        // Each test builds its own view model, and this releases it before the next test builds
        // another.
        viewModel.dispose();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void refreshShowsTheDetectorsStatusAndConcentration() throws Exception {
        // The reply for detector 0 marks the state expired with an alarm and 12.5 gas. The wait
        // ends when any load result arrives, which must then be SUCCESS, with its error message as
        // the failure text. The view must show 12.5%LEL, abnormal and alarm.
        cloudDetector.isapi.put("/ISAPI/FireControl/Status/detectorStatus/0", "{\"DetectorStatus\":{"
                + "\"detectorType\":\"gas\",\"status\":\"expired\",\"alarm\":true,\"gasConcentration\":12.5}}");

        viewModel.refreshDevice();
        idleUntil(() -> viewModel.getLoadResult().getValue() != null);

        assertEquals(String.valueOf(viewModel.getLoadResult().getValue().getErrorMessage()),
                Status.SUCCESS, viewModel.getLoadResult().getValue().getStatus());
        assertEquals("12.5%LEL", viewModel.getConcentrationText().get());
        assertTrue(viewModel.getAbnormal().get());
        assertTrue(viewModel.getAlarm().get());
    }

    @Test
    public void closeValveSendsTheCommandToTheDetector() throws Exception {
        // The first command closes the valve; firstBusy going back to FALSE marks it done, and the
        // JSON written on the detectorAlarm path must name closeGasValve.
        viewModel.getFirstCommand().execute();
        idleUntil(() -> Boolean.FALSE.equals(viewModel.getFirstBusy().get()));

        assertEquals(Status.SUCCESS, viewModel.getFirstResult().getValue().getStatus());
        assertTrue(
                cloudDetector.isapi.get("/ISAPI/FireControl/Control/detectorAlarm/0").contains("\"closeGasValve\""));
    }

    /** The detail page's rows silence the alarm and close the fan of a detector that has one. */
    @Test
    public void detailPageRowsSilenceTheAlarmAndCloseTheFan() throws Exception {
        // The fan row is only expected for a stored detector that supports closing the fan, so the
        // flag is set before the page is built.
        GasDetectorStore.getInstance().getDevice(SERIAL).setSupportCloseFan(true);
        CombustibleGasActivity page = Robolectric.buildActivity(CombustibleGasActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CombustibleGasActivity.class).putExtra("deviceSerial", SERIAL))
                .setup().get();
        BusinessCgdCombustibleGasActivityBinding binding = DataBindingUtil.getBinding(
                ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0));
        String path = "/ISAPI/FireControl/Control/detectorAlarm/0";

        rowNamed(binding.getRoot(), page.getString(R.string.business_cbd_kStopAlarmSound)).performClick();
        // String.valueOf keeps this wait from throwing on null while the path has not been written
        // yet; the later waits need no guard, since the path exists by then.
        idleUntil(() -> String.valueOf(cloudDetector.isapi.get(path)).contains("\"stop\""));
        assertTrue(String.valueOf(cloudDetector.isapi.get(path)), cloudDetector.isapi.get(path).contains("\"stop\""));

        // The header layout is expected to close the fan, so closeFan is the next write on the
        // same path.
        binding.headerLayout.performClick();
        idleUntil(() -> cloudDetector.isapi.get(path).contains("\"closeFan\""));
        assertTrue(cloudDetector.isapi.get(path), cloudDetector.isapi.get(path).contains("\"closeFan\""));
    }

    /** The row (a RelativeLayout) that holds the text. */
    private static View rowNamed(View view, String text) {
        // Depth-first search that returns the parent of the first TextView whose text equals text,
        // but only when that parent is a RelativeLayout; a match under any other parent is passed
        // over. Null comes back when nothing matches, and performClick on it in the caller then
        // throws.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.getParent() instanceof RelativeLayout) {
            return (View) view.getParent();
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View row = rowNamed(((ViewGroup) view).getChildAt(i), text);
            if (row != null) {
                return row;
            }
        }
        return null;
    }
}

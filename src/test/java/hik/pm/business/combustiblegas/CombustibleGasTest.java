package hik.pm.business.combustiblegas;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import hik.pm.business.combustiblegas.api.ICombustibleGasDetectorApi;
import hik.pm.business.combustiblegas.view.CombustibleGasActivity;
import hik.pm.frame.gaia.core.Gaia;
import hik.pm.service.cloud.device.model.CloudDevice;
import hik.pm.service.coredata.gasdetector.entity.GasDetector;
import hik.pm.service.coredata.gasdetector.store.GasDetectorStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CombustibleGasTest {

    @Before
    public void setUp() {
        Gaia.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void detailPageOpensThroughGaia() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Gaia.getApi(ICombustibleGasDetectorApi.class).startDetectorDetailPage(host, "GD0000001");
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(CombustibleGasActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("GD0000001", next.getStringExtra("deviceSerial"));
    }

    @Test
    public void detailPageBindsTheStoredDetector() {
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
}

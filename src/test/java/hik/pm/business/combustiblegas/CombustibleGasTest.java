package hik.pm.business.combustiblegas;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.videogo.openapi.bean.EZCameraInfo;
import com.videogo.openapi.bean.EZVideoQualityInfo;

import java.util.Collections;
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

    @Test
    public void theVideoAreaOfAVideoSmokeDetectorOpensTheVideoPageOnItsCamera() {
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

        BusinessCgdCombustibleGasActivityBinding binding = DataBindingUtil.getBinding(
                ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
        assertEquals(View.VISIBLE, binding.loadingLayout.getVisibility());
        binding.loadingLayout.performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(IPCDetailActivity.class.getName(), next.getComponent().getClassName());
        List<CameraInfo> cameras = PlayCameraManager.getInstance().getCachedCameras();
        assertEquals(1, cameras.size());
        assertEquals("GD0000003", cameras.get(0).getAddress());
    }
}

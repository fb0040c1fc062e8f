package hik.pm.service.scanner.device.network;

import android.app.Application;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import hik.pm.frame.gaia.core.Gaia;
import hik.pm.service.cb.network.business.external.NetworkConfigManager;
import hik.pm.service.cb.network.business.external.NetworkConfigParam;
import hik.pm.service.network.setting.ui.networkmode.DeviceConnectNetworkActivity;
import hik.pm.service.network.setting.ui.networkmode.networktype.NetworkType;
import hik.pm.service.network.setting.ui.networkmode.ipc.IpcNetworkActivity;
import hik.pm.service.scanner.device.R;
import hik.pm.service.scanner.device.dialog.SelectDeviceViewModel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The network input page: the typed serial and code start the camera's network set-up. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NetworkInputActivityTest {

    @Test
    public void typedSerialAndCodeStartTheCameraNetworkSetUp() {
        Application app = RuntimeEnvironment.getApplication();
        Gaia.init(app);
        Intent intent = new Intent(app, NetworkInputActivity.class)
                .putExtra("selectItemData", new SelectDeviceViewModel("DS-2CD2T47G1"));
        NetworkInputActivity activity = Robolectric.buildActivity(NetworkInputActivity.class, intent).setup().get();

        ((EditText) activity.findViewById(R.id.serialInput)).setText("D12345678");
        ((EditText) activity.findViewById(R.id.passwordInput)).setText("ABCDEF");
        Button confirm = activity.findViewById(R.id.confirm_btn);
        assertTrue(confirm.isEnabled());
        confirm.performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(IpcNetworkActivity.class.getName(), next.getComponent().getClassName());
        NetworkConfigParam param = NetworkConfigManager.getInstance().getConfigParam();
        assertEquals("D12345678", param.getDeviceSerial());
        assertEquals("ABCDEF", param.getVerifyCode());
        assertEquals(NetworkConfigParam.CategoryMode.FRONT_BACK, param.getCategoryMode());
        assertEquals(NetworkConfigParam.APMode.AP_MODE_HTTP, param.getApMode());
        assertEquals("HAP_D12345678", param.getApSsid());
    }

    /** A solar camera (IW model) is set up as one: the Wi-Fi steps, with its hotspot by serial and "AP" + code. */
    @Test
    public void solarCameraStartsTheWifiStepsAsASolarCamera() {
        Application app = RuntimeEnvironment.getApplication();
        Gaia.init(app);
        Intent intent = new Intent(app, NetworkInputActivity.class)
                .putExtra("selectItemData", new SelectDeviceViewModel("DS-2XS2T26-IW"));
        NetworkInputActivity activity = Robolectric.buildActivity(NetworkInputActivity.class, intent).setup().get();

        ((EditText) activity.findViewById(R.id.serialInput)).setText("S12345678");
        ((EditText) activity.findViewById(R.id.passwordInput)).setText("ABCDEF");
        activity.findViewById(R.id.confirm_btn).performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(DeviceConnectNetworkActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(NetworkType.WIFI_NETWORK_MODEL, next.getSerializableExtra("networkType"));
        NetworkConfigParam param = NetworkConfigManager.getInstance().getConfigParam();
        assertEquals(NetworkConfigParam.CategoryMode.SOLARGY_CAMERA, param.getCategoryMode());
        assertEquals(NetworkConfigParam.APMode.AP_MODE_ISAPI, param.getApMode());
        assertEquals("HAP_S12345678", param.getApSsid());
        assertEquals("APABCDEF", param.getApPassword());
    }
}

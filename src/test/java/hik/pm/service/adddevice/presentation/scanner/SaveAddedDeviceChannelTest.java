package hik.pm.service.adddevice.presentation.scanner;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.idlefish.flutterboost.FlutterBoost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/** Flutter's save_added_device on hik_native_add_device_channel, as the started App registers it, closes the add-device pages. */
@RunWith(RobolectricTestRunner.class)
public class SaveAddedDeviceChannelTest {

    @Test
    public void savedDeviceClosesTheScanPage() {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), NewScanActivity.class)
                .putExtra("scan_into_sign", 1).putExtra("projectId", "7");
        NewScanActivity scan = Robolectric.buildActivity(NewScanActivity.class, start).setup().get();

        FlutterBoost.instance().engineProvider().getDartExecutor().handleMessageFromDart(
                "hik_native_add_device_channel", new MethodCall("save_added_device", null), new MethodChannel.Result() {
                    @Override
                    public void success(Object result) {
                    }

                    @Override
                    public void error(String code, String message, Object details) {
                    }

                    @Override
                    public void notImplemented() {
                    }
                });

        assertTrue(scan.isFinishing());
    }
}

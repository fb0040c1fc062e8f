/*
 * Checks that QR text handed to ScannerViewModel makes ScannerActivity start NetworkInputActivity
 * with a SelectDeviceViewModel built from that text. The view model comes from ViewModelProvider
 * on the activity, so it is the same instance whose result the activity acts on.
 */
package hik.pm.service.scanner.device.scanner;

import android.app.Application;
import android.content.Intent;

import androidx.lifecycle.ViewModelProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import hik.pm.frame.gaia.core.Gaia;
import hik.pm.service.scanner.device.dialog.SelectDeviceViewModel;
import hik.pm.service.scanner.device.network.NetworkInputActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The scanner page: a scanned device code reaches the network input step. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ScannerActivityTest {

    @Test
    public void scannedCameraCodeOpensTheNetworkInputWithItsSerialAndCode() {
        Gaia.init(RuntimeEnvironment.getApplication());
        // setup() creates and resumes the activity, so it is observing its view model before the
        // text arrives.
        ScannerActivity activity = Robolectric.buildActivity(ScannerActivity.class).setup().get();

        // the scanner view hands each decoded text to the page's view model
        new ViewModelProvider(activity).get(ScannerViewModel.class)
                .handleQrResult("HIK\rD12345678\rABCDEF\rDS-2CD2T47G1");

        // The start is read right after handleQrResult with no looper idle, so the activity must
        // react without further posted work.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(NetworkInputActivity.class.getName(), next.getComponent().getClassName());
        // The item travels as a Serializable extra under selectItemData.
        SelectDeviceViewModel item = (SelectDeviceViewModel) next.getSerializableExtra("selectItemData");
        assertEquals("D12345678", item.getSerialNo());
        assertEquals("ABCDEF", item.getVerifyCode());
        assertEquals("DS-2CD2T47G1", item.getDeviceType());
    }
}

package hik.pm.service.adddevice.presentation.scanner;

import standin.cloud.StandInClouds;

import android.app.Application;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;

import hik.pm.frame.gaia.core.Gaia;
import hik.pm.service.adddevice.R;
import hik.pm.service.adddevice.presentation.add.AddDeviceActivity;
import hik.pm.service.adddevice.presentation.scanner.type.AddDeviceSubCategory;
import hik.pm.service.adddevice.presentation.scanner.type.DeviceAddViewModel;
import hik.pm.tool.qrcode.QrCodeScannerView;
import standin.cloud.CloudStandInServer;
import standin.cloud.CloudState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The installer's scan page: a scanned label with a known model opens the add-device page with serial, code and model. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ScanActivityTest {

    @Test
    public void scannedCodeWithKnownModelOpensTheAddDevicePage() throws Exception {
        Gaia.init(RuntimeEnvironment.getApplication());
        ScanActivity activity = Robolectric.buildActivity(ScanActivity.class).setup().get();

        scan(activity, "HIK\rQ12345678\rABCDEF\rDS-PW1-L/B");

        ShadowActivity.IntentForResult next = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(AddDeviceActivity.class.getName(), next.intent.getComponent().getClassName());
        assertEquals(2, next.requestCode);
        DeviceAddViewModel device = (DeviceAddViewModel) next.intent.getSerializableExtra("selectItemData");
        assertEquals("Q12345678", device.getSerialNo());
        assertEquals("ABCDEF", device.getVerifyCode());
        assertEquals(AddDeviceSubCategory.ALARM_HOST_WIRELESS, device.getSubCategory());
    }

    @Test
    public void offlineHapDeviceGoesToNetworkSetUp() throws Exception {
        Gaia.init(RuntimeEnvironment.getApplication());
        CloudStandInServer server = new CloudStandInServer().startServer();
        try {
            CloudState state = server.getState();
            StandInClouds.signInEzviz(RuntimeEnvironment.getApplication(), server.getBaseUrl(), state.issueToken(state.account(state.ezvizLoginMobile)));
            state.device("Q12345679").status = 0;
            ScanActivity activity = Robolectric.buildActivity(ScanActivity.class).setup().get();

            scan(activity, "HIK\rQ12345679\rABCDEF\rDS-PW1-L/B\rHAP");
            android.content.Intent next = null;
            for (int i = 0; i < 500 && next == null; i++) {
                Thread.sleep(30);
                shadowOf(Looper.getMainLooper()).idle();
                next = shadowOf(activity).getNextStartedActivity();
            }
            // the cloud answers "offline" (120007): the device is set up on the network before it is added
            assertNotEquals(AddDeviceActivity.class.getName(), next.getComponent().getClassName());
            assertTrue(next.getComponent().getClassName().startsWith("hik.pm.service.network"));
        } finally {
            server.stop();
        }
    }

    /** On a 320x470 screen the select-device-type button shows whole below the hint "Put the QR code inside the frame", not over it. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // text measured as drawn
    public void selectTypeButtonLeavesTheHintWhole() {
        Gaia.init(RuntimeEnvironment.getApplication());
        ScanActivity activity = Robolectric.buildActivity(ScanActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        View button = activity.findViewById(R.id.noScan_ll);
        Rect hint = new Rect();
        Rect shown = new Rect();
        assertTrue(activity.findViewById(R.id.point).getGlobalVisibleRect(hint) && button.getGlobalVisibleRect(shown));
        assertFalse(hint + " under " + shown, Rect.intersects(hint, shown));
        assertEquals(button.getHeight(), shown.height());
    }

    // the camera can't run: hand the decoded text to the listener the page gave its scanner view
    private static void scan(ScanActivity activity, String text) throws Exception {
        QrCodeScannerView scanner = activity.findViewById(R.id.scanner_View);
        Field listener = QrCodeScannerView.class.getDeclaredField("listener");
        listener.setAccessible(true);
        assertTrue(((QrCodeScannerView.QrScannerListener) listener.get(scanner)).onScanResult(text));
        shadowOf(Looper.getMainLooper()).idle();
    }
}

package hik.pm.service.adddevice.presentation.scanner;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import hik.pm.frame.gaia.core.Gaia;
import hik.pm.widget.sweettoast.preset.ErrorSweetToast;
import hik.pm.service.adddevice.R;
import hik.pm.tool.qrcode.QrCodeScannerView;
import hik.pm.widget.titlebar.TitleBar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The add-device scan page (Flutter's project scan entry): a device code, or manual add, goes to the Flutter side. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NewScanActivityTest {

    @Test
    public void scannedDeviceCodeIsSentAsFlutterAddAndManualAddAsFlutterHandAdd() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Gaia.init(app);
        List<Intent> sent = sentToFlutter(app);
        Intent start = new Intent(app, NewScanActivity.class)
                .putExtra("scan_into_sign", 1).putExtra("projectId", "7");
        NewScanActivity activity = Robolectric.buildActivity(NewScanActivity.class, start).setup().get();

        String code = "ZZ\r\nQ12345678\r\nABCDEF\r\nDS-PW1-L/B";
        scan(activity, code);
        ((TitleBar) activity.findViewById(R.id.title_bar)).getRightLayout().performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, sent.size());
        assertEquals("flutterAdd", sent.get(0).getStringExtra("operateAction"));
        assertEquals(code, sent.get(0).getStringExtra("qrCode"));
        assertEquals("7", sent.get(0).getStringExtra("projectId"));
        assertEquals("flutterHandAdd", sent.get(1).getStringExtra("operateAction"));
        assertEquals("7", sent.get(1).getStringExtra("projectId"));
    }

    /** A code that is no device's is said so on the page, and nothing goes to the Flutter side. */
    @Test
    public void codeThatIsNoDevicesIsSaidSo() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Gaia.init(app);
        List<Intent> sent = sentToFlutter(app);
        NewScanActivity activity = Robolectric.buildActivity(NewScanActivity.class,
                new Intent(app, NewScanActivity.class).putExtra("scan_into_sign", 4)).setup().get();

        scan(activity, "https://example.com/menu");
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(sent.isEmpty());
        assertTrue(ShadowDialog.getLatestDialog() instanceof ErrorSweetToast);
        assertEquals("解析二维码失败", ((TextView) ShadowDialog.getLatestDialog().findViewById(hik.pm.widget.R.id.st_title)).getText().toString());
    }

    /** What the page sends the shell (which opens the Flutter pages): the local broadcasts. */
    private static List<Intent> sentToFlutter(Application app) {
        final List<Intent> sent = new ArrayList<>();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                sent.add(intent);
            }
        }, new IntentFilter("app.cloudLink.local.broadcast"));
        return sent;
    }

    /** The camera can't run: hands the decoded text to the listener the page gave its scanner view. */
    private static void scan(NewScanActivity activity, String text) throws Exception {
        QrCodeScannerView scanner = activity.findViewById(R.id.scanner_View);
        Field listener = QrCodeScannerView.class.getDeclaredField("listener");
        listener.setAccessible(true);
        ((QrCodeScannerView.QrScannerListener) listener.get(scanner)).onScanResult(text);
    }
}

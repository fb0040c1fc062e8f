package hik.pm.service.adddevice.presentation.scanner;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import hik.pm.frame.gaia.core.Gaia;
import hik.pm.service.adddevice.R;
import hik.pm.tool.qrcode.QrCodeScannerView;
import hik.pm.widget.titlebar.TitleBar;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The add-device scan page (Flutter's project scan entry): a device code, or manual add, goes to the Flutter side. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NewScanActivityTest {

    @Test
    public void scannedDeviceCodeIsSentAsFlutterAddAndManualAddAsFlutterHandAdd() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Gaia.init(app);
        final List<Intent> sent = new ArrayList<>();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                sent.add(intent);
            }
        }, new IntentFilter("app.cloudLink.local.broadcast"));
        Intent start = new Intent(app, NewScanActivity.class)
                .putExtra("scan_into_sign", 1).putExtra("projectId", "7");
        NewScanActivity activity = Robolectric.buildActivity(NewScanActivity.class, start).setup().get();

        // the camera can't run: hand the decoded text to the listener the page gave its scanner view
        QrCodeScannerView scanner = activity.findViewById(R.id.scanner_View);
        Field listener = QrCodeScannerView.class.getDeclaredField("listener");
        listener.setAccessible(true);
        String code = "ZZ\r\nQ12345678\r\nABCDEF\r\nDS-PW1-L/B";
        ((QrCodeScannerView.QrScannerListener) listener.get(scanner)).onScanResult(code);
        ((TitleBar) activity.findViewById(R.id.title_bar)).getRightLayout().performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, sent.size());
        assertEquals("flutterAdd", sent.get(0).getStringExtra("operateAction"));
        assertEquals(code, sent.get(0).getStringExtra("qrCode"));
        assertEquals("7", sent.get(0).getStringExtra("projectId"));
        assertEquals("flutterHandAdd", sent.get(1).getStringExtra("operateAction"));
        assertEquals("7", sent.get(1).getStringExtra("projectId"));
    }
}

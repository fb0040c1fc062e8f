/*
 * Fills the Wi-Fi form, taps generate, and decodes the QR image in the shown dialog with ZXing,
 * checking that the text follows the WIFI:T:…;S:…;P:…;; layout built from the typed name and
 * password.
 */
package hik.pm.tool.wifiqrcodeutil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.EditText;
import android.widget.ImageView;

import com.dalsabex.cmp.function.wifiqrcodeutil.R;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import hik.pm.tool.wifiqrcodeutil.ui.WiFiQRGenrateActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WiFiQRGenrateActivityTest {
    @Test
    public void theFormMakesAWifiQrCode() throws Exception {
        WiFiQRGenrateActivity activity = Robolectric.buildActivity(WiFiQRGenrateActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.wifi_name_edittext)).setText("home");
        ((EditText) activity.findViewById(R.id.wifi_password_edittext)).setText("secret12");
        activity.findViewById(R.id.wifi_generate_textview).performClick();

        // Generating opens a dialog; the test takes the most recent one.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        Bitmap bitmap = ((BitmapDrawable) ((ImageView) dialog.findViewById(R.id.qr_image)).getDrawable()).getBitmap();
        // ZXing reads ARGB pixel rows, so the whole bitmap is copied out one row per width.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
        // WEP is the page's type until one is picked or read from the connected network
        assertEquals("WIFI:T:WEP;S:home;P:secret12;;", text);
    }
}

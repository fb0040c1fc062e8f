/*
 * Renders text as a QR code bitmap with ZXing. The text is encoded into a bit matrix at the
 * requested size, and each cell of the matrix becomes one black or white ARGB pixel. An optional
 * logo is then painted over the middle. Any encoding failure comes back as null, so callers must
 * check the result before showing it.
 */
package hik.pm.tool.qrcode;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.EnumMap;
import java.util.Map;

public class QrCodeUtils {
    private QrCodeUtils() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * Black on white QR code of the text, width x height pixels; a logo, when given, sits in the
     * middle at a fifth of the size. Null when the text can't be encoded.
     */
    public static Bitmap createQrCodeBitmap(String text, int width, int height, Bitmap logo) {
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.MARGIN, 1);
        if (logo != null) {
            // Highest error correction, so the code still reads with its middle fifth covered by
            // the logo.
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        }
        BitMatrix matrix;
        try {
            matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, width, height, hints);
        } catch (WriterException | IllegalArgumentException e) {
            return null;
        }
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
        if (logo == null) {
            return bitmap;
        }
        // A Canvas needs a mutable bitmap, and one built from a pixel array is immutable, hence
        // the copy.
        Bitmap withLogo = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        // The logo box starts two fifths in and spans one fifth, which centres it: width 500 gives
        // left 200 and right 300.
        int left = width * 2 / 5;
        int top = height * 2 / 5;
        new Canvas(withLogo).drawBitmap(logo, null, new Rect(left, top, left + width / 5, top + height / 5), null);
        return withLogo;
    }
}

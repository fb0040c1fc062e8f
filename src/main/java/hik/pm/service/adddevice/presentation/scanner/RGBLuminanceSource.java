/*
 * Turns an Android Bitmap into a ZXing luminance source by precomputing one grey byte per pixel in
 * row-major order. getRow slices that array and getMatrix returns it whole.
 */
package hik.pm.service.adddevice.presentation.scanner;

import android.graphics.Bitmap;

import com.google.zxing.LuminanceSource;

public final class RGBLuminanceSource extends LuminanceSource {
    private final byte[] luminances;

    public RGBLuminanceSource(Bitmap bitmap) {
        super(bitmap.getWidth(), bitmap.getHeight());
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        int pixels[] = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        this.luminances = new byte[width * height];

        for (int y = 0; y < height; y++) {
            int offset = y * width;

            for (int x = 0; x < width; x++) {
                int pixel = pixels[offset + x];
                int r = (pixel >> 16) & 0xff;
                int g = (pixel >> 8) & 0xff;
                int b = pixel & 0xff;

                // Alpha is ignored. Pure grey pixels keep their channel value; others use (R + 2G
                // + B) / 4, so r 64, g 128, b 192 gives 512 >> 2 = 128. Values above 127 read back
                // as negative Java bytes.
                if (r == g && g == b) {
                    luminances[offset + x] = (byte) r;
                } else {
                    // 灰度近似：(R + 2G + B) / 4
                    luminances[offset + x] = (byte) ((r + g + g + b) >> 2);
                }
            }
        }
    }

    @Override
    public byte[] getRow(int y, byte[] row) {
        if (y < 0 || y >= this.getHeight()) {
            throw new IllegalArgumentException("Requested row is outside the image: " + y);
        }

        int width = this.getWidth();

        // A caller's buffer is reused when it is long enough. For example, row 2 of a 100-wide
        // image copies entries 200 to 299.
        if (row == null || row.length < width) {
            row = new byte[width];
        }

        System.arraycopy(this.luminances, y * width, row, 0, width);

        return row;
    }

    @Override
    public byte[] getMatrix() {
        // Returns the internal array rather than a copy, so a caller's writes change later getRow
        // results.
        return luminances;
    }
}

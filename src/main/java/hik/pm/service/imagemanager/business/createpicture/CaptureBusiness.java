/*
 * Writes capture data to files: the JPEG bytes as given, plus a fixed 88 by 72 JPEG thumbnail
 * decoded and rescaled from the same bytes. Both save methods first create the target file if it
 * is missing. If writing throws, they delete the file and return false.
 */
package hik.pm.service.imagemanager.business.createpicture;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import hik.pm.service.imagemanager.business.playcomponent.JpegData;
import hik.pm.service.imagemanager.utils.CustomLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class CaptureBusiness implements ICaptureBusiness {

    //静态变量
    private static CaptureBusiness instance = null;

    private CaptureBusiness(){
    }

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized CaptureBusiness getInstance(){
        if (instance == null){
            instance = new CaptureBusiness();
        }
        return instance;
    }

    public boolean saveThumbnail(JpegData jpegData, String filePath) {
        File file = ensureFile(filePath);
        if (file == null){
            return false;
        }
        // If decoding fails, the bitmap is null and compress throws; the catch then deletes the
        // file and the method returns false.
        Bitmap bitmap = decodeThumbnail(jpegData.data, jpegData.size, jpegData.width, jpegData.height);
        FileOutputStream fileOutput = null;
        try {
            fileOutput = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutput);
            fileOutput.flush();
            fileOutput.close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            if (fileOutput != null) {
                try {
                    fileOutput.close();
                } catch (IOException ioe) {
                    ioe.printStackTrace();
                }
            }
            if (!file.delete()) {
                CustomLog.log("CaptureBusiness", "delete thumbnailsFile failed");
            }
        }
        return false;
    }

    public boolean saveJpegData(JpegData jpegData, String filePath) {
        File file = ensureFile(filePath);
        if (file == null) {
            return false;
        }
        FileOutputStream fileOutput = null;
        try {
            try {
                fileOutput = new FileOutputStream(file);
                // Only the first size bytes are written, so size must not exceed the array length.
                fileOutput.write(jpegData.data, 0, jpegData.size);
                fileOutput.flush();
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                if (!file.delete()) {
                    CustomLog.log("CaptureBusiness", "delete picFile failed");
                }
                return false;
            }
        } finally {
            if (fileOutput != null) {
                try {
                    fileOutput.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private Bitmap decodeThumbnail(byte[] jpegbuf, int jpegsize, int picWidth, int picHeight) {
        Bitmap bitmap = null;
        BitmapFactory.Options opts = new BitmapFactory.Options();
        int in = picWidth * picHeight;
        // 6336 is 88 times 72, the thumbnail area, so this gives roughly the linear shrink factor.
        // For example, 1280x720 gives 921600/6336 = 145 by integer division; the square root is
        // about 12.04, and minus 0.5 this truncates to 11. The decoder then rounds 11 down to the
        // power of two 8. Under 6336 pixels the result is 0, which means no subsampling.
        opts.inSampleSize = (int) Math.abs(Math.sqrt(in / 6336) - 0.5);
        bitmap = BitmapFactory.decodeByteArray(jpegbuf, 0, jpegsize, opts);
        if (bitmap == null) {
            return null;
        }
        // Scaling to exactly 88 by 72 ignores the source aspect ratio; filtering is on.
        bitmap = Bitmap.createScaledBitmap(bitmap, 88, 72, true);//缩略图固定88宽72高

        return bitmap != null ? bitmap : null;
    }

    private File ensureFile(String fileAbsolutePath) {
        File file = new File(fileAbsolutePath);
        if (!file.exists()) {
            try {
                // createNewFile throws IOException when, for example, the parent directory does
                // not exist; that case returns null, and both save methods then report false.
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        }
        return file;
    }

}

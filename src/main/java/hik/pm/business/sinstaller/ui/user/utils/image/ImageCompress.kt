package hik.pm.business.sinstaller.ui.user.utils.image

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.File
import java.io.FileOutputStream

/**
 * Shrinks a picture for upload: at most [MAX_SIDE] pixels on its longer side, JPEG at quality 80,
 * written to the target path (replacing what is there).
 */
object ImageCompress {
    private const val MAX_SIDE = 1280

    fun compress(source: File, targetPath: String) = compress(source.absolutePath, targetPath)

    fun compress(sourcePath: String, targetPath: String) {
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(sourcePath, bounds)
        var sample = 1
        while (maxOf(bounds.outWidth, bounds.outHeight) / sample > MAX_SIDE) sample *= 2
        val bitmap = BitmapFactory.decodeFile(sourcePath, BitmapFactory.Options().apply { inSampleSize = sample }) ?: return
        FileOutputStream(targetPath).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 80, it) }
        bitmap.recycle()
    }
}

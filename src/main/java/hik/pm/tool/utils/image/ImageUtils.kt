package hik.pm.tool.utils.image

import android.content.Context
import java.io.File

/**
 * Picture helpers; it holds no state.
 */
object ImageUtils {
    /** The folder a new photo is taken into (the app's external pictures folder, else its files folder). */
    @JvmStatic
    fun getImageDir(context: Context): File =
        (context.getExternalFilesDir("Pictures") ?: File(context.filesDir, "Pictures")).apply { mkdirs() }
}

package hik.pm.business.sinstaller.ui.user.utils

import android.content.Context
import hik.pm.frame.gaia.core.Gaia
import java.io.File

/**
 * Where the module keeps the pictures it compresses before an upload, and its file provider's
 * authority.
 */
object FileConstant {
    private val dir: String
        get() = File(Gaia.applicationContext.cacheDir, "sinstaller").apply { mkdirs() }.absolutePath

    val HEAD_PATH: String get() = "$dir/head.jpg"
    val COMPRESSED_IMAGE_PATH: String get() = "$dir/compressed.jpg"
    val ID_CARD_FRONT_PATH: String get() = "$dir/id_card_front.jpg"
    val ID_CARD_BACK_PATH: String get() = "$dir/id_card_back.jpg"
    val LICENSE_PATH: String get() = "$dir/license.jpg"
    /** One path per shop photo slot. */
    val SHOP_PHOTO_PATHS: Array<String> get() = Array(9) { "$dir/shop_photo_${it + 1}.jpg" }

    fun getAuthority(context: Context?): String = "${(context ?: Gaia.applicationContext).packageName}.fileprovider"
}

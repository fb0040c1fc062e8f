/*
 * Shared helpers for the user screens: a global click debounce, a date-order check on yyyy-MM-dd
 * strings, saving a bitmap as JPEG, and password encryption. The password path hashes with MD5,
 * gets a key from KeyStoreManager and passes both to SafetyUtils for AES plus Base64.
 */
package hik.pm.business.sinstaller.ui.user.utils

import android.content.Context
import android.graphics.Bitmap
import hik.pm.service.isapi.base.mall.MD5
import hik.pm.tool.keystore.KeyStoreManager
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import kotlin.jvm.JvmStatic

object AppUtils {
    /**
     * Shared by every caller, so a tap on one widget can debounce a tap on another.
     */
    private var lastClickTime: Long = 0

    /**
     * 控制响应间隔
     */
    private var minClickInterval = 500

    /**
     * 是否不是快速点击
     */
    @JvmStatic
    fun isNotFastClick(): Boolean {
        // The time is stored even when the click is rejected. Example: taps at 1000, 1300 and 1900
        // ms give true, false (300 ms apart), then true (600 ms after 1300).
        val currentTime = System.currentTimeMillis()
        val flag: Boolean =
            currentTime - lastClickTime >= minClickInterval
        lastClickTime = currentTime
        return flag
    }

    /**
     * 判断结束时间不能小于开始时间
     */
    fun isStartDateAfterEndDate(
        startDate: String,
        endDate: String
    ): Boolean {
        var isAfter = false
        // A missing date counts as out of order.
        if (endDate.isEmpty() || startDate.isEmpty()) {
            return true
        }
        val sdf = SimpleDateFormat("yyyy-MM-dd")
        try {
            val start: Date = sdf.parse(startDate)
            val end: Date = sdf.parse(endDate)
            // Equal dates are not "after". A parse error is only logged, and false is returned.
            isAfter = start.after(end)
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        return isAfter
    }

    /**
     * 将Bitmap以JPEG格式压缩保存到指定文件
     */
    @JvmStatic
    fun saveBitmap(
        bm: Bitmap,
        fileName: String
    ) {
        // An existing file is deleted and recreated, so the new image always replaces it rather
        // than adding to it.
        val f = File(fileName)
        if (f.exists()) {
            f.delete()
            try {
                f.createNewFile()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        try {
            val out = FileOutputStream(f)
            // JPEG at quality 60. Open and write errors are only logged, so the caller gets no
            // failure signal.
            bm.compress(
                Bitmap.CompressFormat.JPEG,
                60,
                out
            )
            out.flush()
            out.close()
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    fun encryptPassword(mContext: Context, pwd: String): String {
        val md5 = MD5.md5(pwd)
        val keyStoreManager = KeyStoreManager(mContext,"DefaultKeyStore")
        // When encryptToBase64 returns null, toString() turns it into the text "null".
        return SafetyUtils.encryptToBase64(md5,keyStoreManager.decrypt("AES_KEY_16_CHARS","AES_KEY_16_CHARS","DEFAULT_ALIAS")).toString()

    }


}

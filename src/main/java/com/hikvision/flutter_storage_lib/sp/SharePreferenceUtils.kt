package com.hikvision.flutter_storage_lib.sp

import android.content.Context
import android.content.SharedPreferences

/**
 * The preferences that the Flutter side stores through the flutter_storage_lib channel: string
 * values in the named file, or in the plugin's own file when no name is given.
 */
class SharePreferenceUtils private constructor() {

    private fun preferences(context: Context, fileName: String?): SharedPreferences =
        context.getSharedPreferences(if (fileName.isNullOrEmpty()) DEFAULT_FILE else fileName, Context.MODE_PRIVATE)

    fun setValue(context: Context, key: String, value: String, fileName: String?): Boolean =
        preferences(context, fileName).edit().putString(key, value).commit()

    fun getValue(context: Context, key: String, fileName: String?): String? =
        preferences(context, fileName).getString(key, null)

    fun contains(context: Context, key: String, fileName: String?): Boolean =
        preferences(context, fileName).contains(key)

    fun remove(context: Context, key: String, fileName: String?): Boolean =
        preferences(context, fileName).edit().remove(key).commit()

    fun clear(context: Context, fileName: String?): Boolean =
        preferences(context, fileName).edit().clear().commit()

    companion object {
        private const val DEFAULT_FILE = "flutter_storage_lib"
        private val sharedInstance by lazy { SharePreferenceUtils() }

        @JvmStatic
        fun getInstance(): SharePreferenceUtils = sharedInstance
    }
}

/*
 * Keeps a project-detail guide flag and per-user home video and device state in
 * key-store-encrypted shared preferences, independent of account type.
 */
package hik.pm.service.hikcloud.account

import hik.pm.tool.utils.persisitence.EncryptionType
import hik.pm.tool.utils.persisitence.SharedPreferenceUtil2

object HikCloudStore {
    @JvmStatic
    fun setProjectDetailGuideShown(shown: Boolean) {
        val sharedPreferenceUtil = SharedPreferenceUtil2.getInstance(EncryptionType.KEY_STORE)
        sharedPreferenceUtil.putValue(KEY_PROJECT_DETAIL_GUIDE_SHOWN, shown)
    }

    @JvmStatic
    val isProjectDetailGuideShown: Boolean
        get() {
            val sharedPreferenceUtil = SharedPreferenceUtil2.getInstance(
                EncryptionType.KEY_STORE
            )
            // Defaults to false when never set.
            return sharedPreferenceUtil.getValue(KEY_PROJECT_DETAIL_GUIDE_SHOWN, false)
        }

    /**
     * Removes saved home video and device state; HikCloudAccount.logout calls it for
     * EZVIZ_ACCOUNT_TYPE.
     */
    fun clearUserHomeState() {
        val sharedPreferenceUtil = SharedPreferenceUtil2.getInstance(
            EncryptionType.KEY_STORE
        )
        sharedPreferenceUtil.remove(KEY_USER_HOME_VIDEO_DATA)
        sharedPreferenceUtil.remove(KEY_USER_HOME_DEVICE_DATA)
    }
}

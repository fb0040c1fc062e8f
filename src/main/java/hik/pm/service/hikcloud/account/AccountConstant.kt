package hik.pm.service.hikcloud.account

/**
 * Preference keys, all read and written through the KEY_STORE preferences from
 * SharedPreferenceUtil2.
 */
const val KEY_USER_TYPE = "account_type"
const val KEY_EZVIZ_ACCOUNT_TOKEN = "ezviz_user_token"
const val KEY_EZVIZ_ACCOUNT_ID = "ezviz_user_id"
const val KEY_PROJECT_DETAIL_GUIDE_SHOWN = "home_project_detail_guide"
const val KEY_USER_HOME_VIDEO_DATA = "user_home_video_state"
const val KEY_USER_HOME_DEVICE_DATA = "user_home_device_state"

/** Ids as the agreement calls take them: separated by commas. */
internal fun List<String>.toParamString(): String = joinToString(",")

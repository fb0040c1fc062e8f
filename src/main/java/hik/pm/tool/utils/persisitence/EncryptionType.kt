package hik.pm.tool.utils.persisitence

/**
 * How [SharedPreferenceUtil2] stores its string and object values.
 */
enum class EncryptionType {
    KEY_STORE,
    MOBILE_UTILITY,
    NO_ENCRYPTION
}

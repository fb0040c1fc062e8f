/*
 * Account kinds, each tied to the string persisted under the account-type key.
 */
package hik.pm.service.hikcloud.account

enum class AccountType(val typeKey: String) {
    INSTALLER_ACCOUNT_TYPE("account_type_installer"),
    EZVIZ_ACCOUNT_TYPE("account_type_ezviz"),
    UNKNOWN_ACCOUNT_TYPE("account_type_unknown");

    companion object {

        /**
         * Unrecognised or missing keys map to UNKNOWN_ACCOUNT_TYPE rather than throwing.
         */
        fun fromKey(atype: String): AccountType {
            return values().firstOrNull { it.typeKey == atype } ?: UNKNOWN_ACCOUNT_TYPE
        }
    }
}

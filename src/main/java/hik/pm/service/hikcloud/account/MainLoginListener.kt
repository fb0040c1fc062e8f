/*
 * Listener that prints whether a completed login was of the installer account type.
 */
package hik.pm.service.hikcloud.account

import hik.pm.service.hikcloud.account.AccountType.INSTALLER_ACCOUNT_TYPE

class MainLoginListener internal constructor() : OnLoginListener {
    override fun onLogined(accountType: AccountType) {
        val log = accountType == INSTALLER_ACCOUNT_TYPE
        println(log)
    }
}

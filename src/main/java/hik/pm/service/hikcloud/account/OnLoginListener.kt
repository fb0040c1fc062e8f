/*
 * Callback that receives the account type once a login has completed.
 */
package hik.pm.service.hikcloud.account

interface OnLoginListener {
    fun onLogined(accountType: AccountType)
}

/*
 * Passes a password and user name to the shared SADP repository and returns its integer result.
 */
package hik.pm.service.cb.network.util

import hik.pm.service.cb.network.business.sadp.SADPDeviceRepository

object NetworkTools {
    fun checkAccount(password: String, userName: String): Int {
        return SADPDeviceRepository.getInstance().checkPasswordLevel2(password, userName)
    }
}

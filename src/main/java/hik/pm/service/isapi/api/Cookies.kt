/*
 * One cookie store for the whole process; clearCookies() removes the cookies stored for every
 * host.
 */
package hik.pm.service.isapi.api

import java.net.CookieManager

val cookieManager = CookieManager()

fun clearCookies() {
    cookieManager.cookieStore.removeAll()
}

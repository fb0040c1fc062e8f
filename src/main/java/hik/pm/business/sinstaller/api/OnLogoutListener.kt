/*
 * Host callback run on logout, given a Context to act from.
 */
package hik.pm.business.sinstaller.api

import android.content.Context

interface OnLogoutListener {
    fun onLogout(context: Context)
}

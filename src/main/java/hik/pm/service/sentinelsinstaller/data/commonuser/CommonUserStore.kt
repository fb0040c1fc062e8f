/*
 * Keeps one process-wide, lazily created instance holding a mutable maintenance-status flag,
 * initially false.
 */
package hik.pm.service.sentinelsinstaller.data.commonuser

import kotlin.jvm.JvmStatic

class CommonUserStore {
    var maintenanceStatus :Boolean = false
    companion object {
        @JvmStatic
        val instance  by lazy { CommonUserStore() }
    }
}

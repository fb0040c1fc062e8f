/*
 * Provides a per-install device id: a random UUID created on first use, stored unencrypted in
 * shared preferences and reused afterwards, with the lazy delegate loading it once per process.
 */
package hik.pm.service.isapi.base.mall

import hik.pm.tool.utils.persisitence.EncryptionType
import hik.pm.tool.utils.persisitence.SharedPreferenceUtil2
import java.util.UUID

val uniqueId: String by lazy {
    loadOrCreateUuid()
}

private fun loadOrCreateUuid(): String {
    val sharedPreference = SharedPreferenceUtil2.getInstance(EncryptionType.NO_ENCRYPTION)
    val uuid = sharedPreference.get("isapi-network:uuid", "")

    return if (uuid.isEmpty()) {
        val newUuid = UUID.randomUUID().toString()
        sharedPreference.put("isapi-network:uuid", newUuid)
        newUuid
    } else {
        uuid
    }
}

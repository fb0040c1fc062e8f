/*
 * Implements Cryptographic by handing each string straight to a KeyStoreManager. That manager is
 * created from the given context once, when this object is built, and is kept for all later calls.
 */
package hik.pm.tool.utils.persisitence

import android.content.Context

import hik.pm.tool.keystore.KeyStoreManager

class KeyStoreCryptographic(context: Context) : Cryptographic {

    private val keyStoreManager = KeyStoreManager(context)

    override fun encrypt(source: String): String {
        return keyStoreManager.encrypt(source)
    }

    override fun decrypt(encryptedSource: String): String {
        return keyStoreManager.decrypt(encryptedSource)
    }
}

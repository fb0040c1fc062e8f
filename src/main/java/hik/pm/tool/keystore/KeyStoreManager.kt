/*
 * Encrypts and decrypts strings with an AES key kept per alias, and picks where that key lives by
 * API level. On API 23 and later the key is in the Android Keystore. Earlier versions use a
 * generated key saved in a file-backed KeyStore under the app's files directory. Construction
 * loads both stores and creates the DEFAULT_ALIAS key if it is missing, so encrypt and decrypt
 * work right away. Output is the Base64 IV, a ']' separator, then the Base64 ciphertext, and
 * decryption splits on that separator.
 */
package hik.pm.tool.keystore

import android.annotation.TargetApi
import android.content.Context
import android.os.Build
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.util.Base64
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.security.KeyStore
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.IvParameterSpec

class KeyStoreManager(context: Context, storeName: String = "DefaultKeyStore") {

    /**
     * One Cipher is shared by encryptData and decryptData, each of which calls init before use, so
     * calls must not run concurrently.
     */
    private val cipher = Cipher.getInstance("AES/CBC/PKCS7Padding")
    private val androidKeyStore = loadAndroidKeyStore()
    private var storeFile = File(context.filesDir, storeName)
    private var keyAlias = "DEFAULT_ALIAS"
    /**
     * Must stay below storeFile, because property initializers run in declaration order and
     * loadKeyStore reads the storeFile field.
     */
    private var keyStore = loadKeyStore(storeFile)

    init {
        // Runs after every property above is set, and creates the key only when lookup returns
        // null, so an existing key is reused across restarts.
        ensureKey("DEFAULT_ALIAS")
    }

    /**
     * Encrypts [sourceString] with key specified by [keyAliasValue]
     * It will encrypt with [password] protection on android versions earlier than 6
     * On version 6 and later it will use system generated key and the password will be ignored
     */
    fun encrypt(sourceString: String, password: String? = null, keyAliasValue: String = keyAlias): String =
            if (isMarshmallowOrLater()) {
                encryptData(sourceString, getAndroidKey(keyAliasValue))
            } else {
                // Below API 23 the password must match the one the entry was saved with, otherwise
                // the key lookup gives null.
                encryptData(sourceString, getKeyWithPassword(keyAliasValue, password))
            }

    /**
     * Decrypts [encryptedSource] with key specified by [keyAliasValue]
     * It will decrypt with [password] protection on android versions earlier than 6
     * On version 6 and later it will use system generated key and the password will be ignored
     */
    fun decrypt(encryptedSource: String, password: String? = null, keyAliasValue: String = keyAlias): String =
            if (isMarshmallowOrLater()) {
                // decryptData swallows its own failures, so a wrong key or malformed input comes
                // back as encryptedSource unchanged.
                decryptData(encryptedSource, getAndroidKey(keyAliasValue))
            } else {
                decryptData(encryptedSource, getKeyWithPassword(keyAliasValue, password))
            }

    private fun loadKeyStore(file: File): KeyStore {
        val store = KeyStore.getInstance(KeyStore.getDefaultType())
        // A missing file yields an empty store that ensureKey then fills; an existing file is
        // loaded with a null password, so no integrity check is done.
        if (!file.exists()) {
            store.load(null)
        } else {
            FileInputStream(storeFile).use { store.load(it, null) }
        }
        return store
    }

    private fun loadAndroidKeyStore(): KeyStore {
        val store = KeyStore.getInstance("AndroidKeyStore")
        // The Android Keystore must be loaded with null before use, and its keys are held by the
        // system rather than in storeFile.
        store.load(null)
        return store
    }

    /**
     * Generates a new key with [alias] and makes it the current alias.
     * When using this manager on an android version earlier than 6, you can use [password] for extra security
     */
    private fun setKeyAlias(alias: String, password: String? = null) {
        // keyAlias changes first, so it becomes the default for later encrypt and decrypt calls
        // even if key generation then throws.
        keyAlias = alias
        if (isMarshmallowOrLater()) {
            generateAndroidKey(alias)
        } else {
            saveKeyStore(alias, password)
        }
    }

    /**
     * Makes a fresh AES key, stores it under alias with the given password (null allowed), then
     * rewrites the whole store file with that password; a repeated alias replaces the old key.
     */
    private fun saveKeyStore(alias: String, password: String?) {
        val key = generateSecretKey()
        val entry = KeyStore.SecretKeyEntry(key)
        keyStore?.let {
            val protection = KeyStore.PasswordProtection(password?.toCharArray())
            it.setEntry(alias, entry, protection)
        }
        FileOutputStream(storeFile).use { keyStore?.store(it, password?.toCharArray()) }
    }

    private fun ensureKey(alias: String) {
        if (isMarshmallowOrLater()) {
            if (getAndroidKey(alias) == null) {
                setKeyAlias(alias)
            }
        } else {
            // The check uses a null password, which matches how setKeyAlias saves the key here;
            // any lookup error counts as a missing key.
            if (getKeyWithPassword(alias, null) == null) {
                setKeyAlias(alias)
            }
        }
    }

    private fun generateSecretKey(): SecretKey {
        val keyGenerator = KeyGenerator.getInstance("AES")
        return keyGenerator.generateKey()
    }

    @TargetApi(Build.VERSION_CODES.M)
    private fun generateAndroidKey(alias: String) {
        // The key is created inside the Android Keystore and fetched later by alias, so the
        // returned key is discarded.
        val keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore")
        // Block mode and padding must match the AES/CBC/PKCS7Padding transformation of cipher, or
        // init rejects the key.
        keyGenerator.init(KeyGenParameterSpec.Builder(alias, KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT)
                .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
                .build())
        keyGenerator.generateKey()
    }

    private fun encryptData(s: String, key: SecretKey?): String {
        // With no IV given, the cipher picks a random one and exposes it through cipher.iv, so the
        // same text encrypts differently each time.
        cipher.init(Cipher.ENCRYPT_MODE, key)
        // ']' is not a Base64 character, so it cleanly separates IV from data. Example: "Hello" is
        // 5 bytes and pads to 16, giving 24 Base64 chars of IV, ']', then 24 chars of ciphertext,
        // each with the newline Base64.DEFAULT appends.
        val iv = Base64.encodeToString(cipher.iv, Base64.DEFAULT) + "]"
        return iv + Base64.encodeToString(cipher.doFinal(s.toByteArray()), Base64.DEFAULT)
    }

    /**
     * Gives null for an unknown alias; no password is used for keystore-held keys.
     */
    private fun getAndroidKey(alias: String) = androidKeyStore.getKey(alias, null) as SecretKey?

    private fun getKeyWithPassword(alias: String, password: String?): SecretKey? {
        return try {
            val key = keyStore?.getKey(alias, password?.toCharArray())
            // Non-secret entries and any exception, such as a wrong password, give null, which
            // ensureKey treats as a missing key.
            if (key is SecretKey) key else null
        } catch (exception: Exception) {
            null
        }
    }

    private fun decryptData(encryptedData: String, key: SecretKey?): String {
        try {
            val splitData = encryptedData.split(Regex("]"))
            // Example: "abc" has no ']' and splits into one part, so this throws and the catch
            // below returns "abc".
            if (splitData.size != 2) {
                throw IllegalArgumentException("Passed data is incorrect. There was no IV specified with it.")
            }
            val iv = splitData[0]
            val data = splitData[1]
            // CBC decryption needs the exact IV chosen at encryption, so it is rebuilt from the
            // first part.
            val ivSpec = IvParameterSpec(Base64.decode(iv, Base64.DEFAULT))
            cipher.init(Cipher.DECRYPT_MODE, key, ivSpec)
            return String(cipher.doFinal(Base64.decode(data, Base64.DEFAULT)))
        } catch (exception: Exception) {
            // Any failure, including a wrong key or bad padding, returns the input unchanged
            // instead of throwing.
            return encryptedData
        }
    }

    companion object {
        /**
         * API 23 is the first level whose Android Keystore can generate AES keys, which is why it
         * splits the two key paths.
         */
        fun isMarshmallowOrLater() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
    }
}

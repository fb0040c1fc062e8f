/*
 * Keeps key/value data in one SharedPreferences file, encrypting strings and serialized objects
 * through a Cryptographic strategy while Int, Boolean, Long and Float values are stored as they
 * are. The companion builds one instance per EncryptionType lazily, so init must set the context
 * and file name before that instance is first requested. The file name is read only when an
 * instance is built, so a later init does not move instances that already exist. The get method
 * mirrors put by picking the stored type from the runtime type of the default value.
 */
package hik.pm.tool.utils.persisitence

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import hik.pm.tool.encrypt.AesEncryptUtil
import hik.pm.tool.utils.SharedPreferenceUtil

class SharedPreferenceUtil2 private constructor(
    context: Context,
    private val cryptographic: Cryptographic
) {

    /**
     * 序列化器，首次使用时创建Jackson序列化器。
     */
    private var serializer: ObjectSerializer? = null
    /**
     * Uses the companion's fileName as it stood when this instance was built, so all instances
     * built after the same init share one file.
     */
    private val preferences: SharedPreferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE)

    /**
     * Creates the Jackson serializer on first use and caches it for later put and get calls.
     */
    fun getSerializer(): ObjectSerializer {
        return serializer ?:
            JacksonObjectSerializer().also { serializer = it }
    }

    /**
     * 添加一个对象到存储空间
     */
    fun put(key: String, value: Any) {
        // Each put opens its own editor and commits with apply(), which writes to disk
        // asynchronously.
        preferences.edit().run {
            // The branch follows the runtime type, so a Double, List or data object falls to the
            // last branch and is serialized to text and then encrypted.
            when (value) {
                is String -> putString(key, cryptographic.encrypt(value))
                is Int -> putInt(key, value)
                is Boolean -> putBoolean(key, value)
                is Long -> putLong(key, value)
                is Float -> putFloat(key, value)
                else -> putString(key, cryptographic.encrypt(getSerializer().serialize(value)))
            }
        }.apply()
    }

    /**
     * 通过key获取defaultValue同样的类型的对象
     */
    fun <T : Any> get(key: String, defaultValue: T): T {
        @Suppress("UNCHECKED_CAST")
        return when (defaultValue) {
            is String -> {
                val stringValue = preferences.getString(key, defaultValue)
                // When the key is absent, getString hands back the default reference itself, so an
                // identity check tells a stored value apart from the default even if their text
                // matches.
                if (stringValue !== defaultValue) {
                    cryptographic.decrypt(stringValue!!)
                } else {
                    defaultValue
                }
            }
            is Int -> preferences.getInt(key, defaultValue)
            is Boolean -> preferences.getBoolean(key, defaultValue)
            is Long -> preferences.getLong(key, defaultValue)
            is Float -> preferences.getFloat(key, defaultValue)
            else -> {
                // Objects are kept as encrypted strings, so a missing key returns the default
                // without decrypting.
                val encrypted = preferences.getString(key, null)
                if (encrypted != null) {
                    getSerializer().deserialize(cryptographic.decrypt(encrypted), resolveClass(defaultValue))
                } else {
                    defaultValue
                }
            }
        } as T
    }

    /**
     * Maps List, Set and Map defaults to concrete classes the serializer can build; for example a
     * listOf default is read back as an ArrayList.
     */
    private fun resolveClass(o: Any): Class<*> {
        return when (o) {
            is List<*> -> ArrayList::class.java
            is Set<*> -> HashSet::class.java
            is Map<*, *> -> HashMap::class.java
            else -> o.javaClass
        }
    }

    /** [put] and [get] under the names their callers use. */
    operator fun set(key: String, value: Any) = put(key, value)

    fun putValue(key: String, value: Any) = put(key, value)

    fun <T : Any> getValue(key: String, defaultValue: T): T = get(key, defaultValue)

    /**
     * 存储空间中移除key对应的数据
     */
    fun remove(key: String) {
        // Removal is applied asynchronously, like put.
        preferences.edit().remove(key).apply()
    }

    /**
     * 是否存在某个key
     */
    operator fun contains(key: String): Boolean {
        // For the MOBILE_UTILITY instance this also reports SP_ENCRYPT_KEY, which lives in the
        // same file.
        return preferences.contains(key)
    }

    companion object {
        @SuppressLint("StaticFieldLeak")
        private var appContext: Context? = null
        private var fileName = "prefs_data"
        private const val KEY = "SP_ENCRYPT_KEY"
        /**
         * Throws IllegalArgumentException on first access if init has not been called.
         */
        private val utilityInstance by lazy {
            val context = requireNotNull(appContext) { "function initUtil must be called first" }
            SharedPreferenceUtil2(context, context.getSharedPreferences(fileName, Context.MODE_PRIVATE).run {
                // Decrypts the key kept under SP_ENCRYPT_KEY; if that yields nothing, generates a
                // random key and stores it encrypted, so later launches reuse it.
                val key = getString(KEY, "")!!.let {
                    AesEncryptUtil.decryptAes256("", it).ifEmpty {
                        val result =
                            AesEncryptUtil.generateRandomNumber().also { random ->
                                edit().putString(KEY, AesEncryptUtil.encryptAes256("", random))
                                    .apply()
                            }
                        result
                    }
                }

                // 同时将密钥设置给SharedPreferenceUtil
                SharedPreferenceUtil.setUserKey(key)

                // The same key drives string encryption for this instance.
                MobileUtilityCryptographic(key)
            })
        }
        private val keyStoreInstance by lazy {
            val context = requireNotNull(appContext) { "function initUtil must be called first" }
            SharedPreferenceUtil2(context, KeyStoreCryptographic(context))
        }
        private val noEncryptionInstance by lazy {
            val context = requireNotNull(appContext) { "function initUtil must be called first" }
            SharedPreferenceUtil2(context, NoEncryption)
        }

        /**
         * 获取一份对象存储工具
         */
        @JvmStatic
        fun getInstance(encryptionType: EncryptionType): SharedPreferenceUtil2 {
            // Each type returns its own cached instance, and values written under one type cannot
            // be read correctly under another.
            return when (encryptionType) {
                EncryptionType.KEY_STORE -> keyStoreInstance
                EncryptionType.MOBILE_UTILITY -> utilityInstance
                EncryptionType.NO_ENCRYPTION -> noEncryptionInstance
            }
        }

        /**
         * 初始化工具类
         */
        @JvmStatic
        fun init(fileName: String, context: Context) {
            // Keeps the application context, not the caller's, since the instances outlive any
            // screen.
            appContext = context.applicationContext
            this.fileName = fileName
        }
    }
}

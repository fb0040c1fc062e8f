/*
 * Gives static access to SharedPreferenceUtil2. initialize hands the store name and the
 * application context to SharedPreferenceUtil2.init and records whether encryption is on. On every
 * call, put, get, remove and contains fetch the instance for the chosen encryption type.
 */
package hik.pm.tool.utils;

import android.content.Context;

import androidx.annotation.RestrictTo;

import hik.pm.tool.utils.persisitence.EncryptionType;
import hik.pm.tool.utils.persisitence.SharedPreferenceUtil2;

/**
 * 复杂SharedPreferences工具类，提供了各种类型的缓存。
 *
 * @see SharedPreferenceUtil2
 */
@Deprecated
public class SharedPreferenceUtil {
    /**
     * This flag is set only by initialize, so any call made before initialize runs uses
     * NO_ENCRYPTION.
     */
    private static boolean encryptionEnabled;
    private static String userKey = "";

    private SharedPreferenceUtil() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    public static void initialize(Context context, String store, boolean enableEncryption) {
        Context appContext = context.getApplicationContext();
        SharedPreferenceUtil2.init(store, appContext);
        encryptionEnabled = enableEncryption;
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public static void setUserKey(String key) {
        userKey = key;
    }

    public static void put(String key, Object value) {
        getPreferences().putValue(key, value);
    }

    public static <T> T get(String key, T defaultValue) {
        return getPreferences().getValue(key, defaultValue);
    }

    public static void remove(String key) {
        getPreferences().remove(key);
    }

    public static boolean contains(String key) {
        return getPreferences().contains(key);
    }

    private static SharedPreferenceUtil2 getPreferences() {
        // The type is chosen on every call, so calling initialize again with another flag switches
        // later calls to another instance.
        EncryptionType type = encryptionEnabled ? EncryptionType.MOBILE_UTILITY : EncryptionType.NO_ENCRYPTION;
        return SharedPreferenceUtil2.getInstance(type);
    }
}

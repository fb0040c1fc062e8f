/*
 * Builds one encrypted Realm configuration in the app's main process and hands out Realm instances
 * and DAOs from a process-wide singleton. Calls must run in order: init, then openRealm, then
 * getSmartIndoorCapDao, with close at the end. The encryption key is derived from a random string
 * kept in shared preferences, so the same key is rebuilt on every launch.
 */
package hik.pm.service.cd.visualintercom.database;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.dalsabex.mobileutility.MobileUtility;

import hik.pm.tool.utils.ByteUtil;
import hik.pm.tool.utils.LogUtil;
import hik.pm.tool.utils.SharedPreferenceUtil;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.security.SecureRandom;
import java.util.List;

public class RealmManager {
    private Realm realm;

    private static volatile RealmManager instance;

    private static RealmConfiguration configuration;

    private RealmManager() {
    }

    /**
     * Double-checked locking; the volatile field stops other threads from seeing a partly built
     * instance.
     */
    public static RealmManager getInstance() {
        if (instance == null) {
            synchronized (RealmManager.class) {
                if (instance == null) {
                    instance = new RealmManager();
                }
            }
        }

        return instance;
    }

    public synchronized void init(Context context, int version) {
        // Only the main process builds the configuration; other processes leave the static field
        // as it was.
        if (isMainProcess(context)) {
            Realm.init(context);
            // deleteRealmIfMigrationNeeded means a schema change or a new version drops the stored
            // data instead of migrating it.
            configuration = new RealmConfiguration.Builder()
                    .name("visual-intercom-realm.realm")
                    .encryptionKey(this.buildEncryptedKey())
                    .schemaVersion(version)
                    .deleteRealmIfMigrationNeeded()
                    .modules(Realm.getDefaultModule(), new VisualIntercomLibraryModuleVI())
                    .build();
        }
    }

    public synchronized Realm openRealm() {
        // Each call replaces the stored instance, and close closes only the latest one.
        this.realm = Realm.getInstance(configuration);
        return this.realm;
    }

    public synchronized void close() {
        if (this.realm != null) {
            this.realm.close();
        }
    }

    public synchronized SmartIndoorCapDao getSmartIndoorCapDao() {
        this.checkNotClosed();
        return new SmartIndoorCapDao(this.realm);
    }

    private void checkNotClosed() {
        // Only logs; the DAO is still created with whatever instance is stored.
        if (this.realm == null || this.realm.isClosed()) {
            LogUtil.e("RealmManager: Realm is closed, call open() method first");
        }
    }

    private boolean isMainProcess(Context context) {
        // "activity" is the value of Context.ACTIVITY_SERVICE.
        ActivityManager activityManager = (ActivityManager) context.getSystemService("activity");
        List<ActivityManager.RunningAppProcessInfo> processInfoList = activityManager.getRunningAppProcesses();
        String mainProcessName = context.getPackageName();
        int myPid = android.os.Process.myPid();

        for (ActivityManager.RunningAppProcessInfo info : processInfoList) {
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }

        return false;
    }

    private byte[] buildEncryptedKey() {
        // If the stored random string is lost or cleared, a new one yields a different key, and
        // the existing encrypted file no longer opens with it.
        String randomKey = this.getOrCreateRandomKey();
        MobileUtility mobileUtility = MobileUtility.getInstance();
        String encrypted = mobileUtility.AES_CBC_Encrypt("AES_KEY_PLACEHOLDER", randomKey);
        return ByteUtil.stringToBytesWithCharset(encrypted, "UTF-8");
    }

    private String getOrCreateRandomKey() {
        String randomKey = SharedPreferenceUtil.get("VISUAL_INTERCOM_AESKEY_RANDOM", "");
        if (TextUtils.isEmpty(randomKey)) {
            // 64 random bytes Base64-encode to an 88-character string.
            byte[] bytes = new byte[64];
            (new SecureRandom()).nextBytes(bytes);
            // Encode losslessly so the stored key keeps all random bits
            randomKey = Base64.encodeToString(bytes, Base64.NO_WRAP);
            SharedPreferenceUtil.put("VISUAL_INTERCOM_AESKEY_RANDOM", randomKey);
        }

        return randomKey;
    }
}

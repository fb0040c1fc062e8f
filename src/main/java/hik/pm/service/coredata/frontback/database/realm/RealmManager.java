/*
 * Process-wide singleton that builds one encrypted Realm configuration and hands out Realm
 * instances opened from it. createRealmDatabase must run first and only acts in the app's main
 * process; elsewhere mRealmConfiguration stays null and getRealm passes null to Realm.getInstance.
 * The encryption key comes from a random value kept in shared preferences, run through an AES-CBC
 * helper together with a fixed string, then turned into UTF-8 bytes. Only the most recently opened
 * instance is remembered for closeRealm.
 */
package hik.pm.service.coredata.frontback.database.realm;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import com.dalsabex.mobileutility.MobileUtility;

import hik.pm.tool.utils.ByteUtil;
import hik.pm.tool.utils.SharedPreferenceUtil;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.security.SecureRandom;
import java.util.List;

/**
 * 管理Realm数据库的对象 单例 线程安全
 */
public class RealmManager {

    /**
     * realm数据库的版本号
     */
    private final static int REALM_VERSION = 2;

    /**
     * 单例对象
     */
    private volatile static RealmManager mInstance;

    /**
     * realm数据库本身的配置
     */
    private static RealmConfiguration mRealmConfiguration;

    /**
     * 当前对于realm数据库的引用
     */
    private Realm mRealm;

    /**
     * 生成数据库加密密钥所用的密钥
     */
    private static final String REALMUUID = "REALM_UUID_PLACEHOLDER";

    private RealmManager() {
    }

    /**
     * 获取单例对象
     *
     * @return 返回单例对象
     */
    public static RealmManager getInstance() {
        // Double-checked locking: volatile lets the unlocked check see a fully built object, and
        // the second check inside the lock stops two threads from both creating one.
        if (mInstance == null) {
            synchronized (RealmManager.class) {
                if (mInstance == null) {
                    mInstance = new RealmManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * 创建当前应用的realm数据库
     *
     * @param context 上下文对象
     */
    public synchronized void createRealmDatabase(Context context, int versionUpdate) {
        /* 初始化 */
        if (shouldInit(context)) {
            Realm.init(context);
            // Calling this again rebuilds the configuration with the same key, because the stored
            // random is reused; a schema version change that needs migration deletes the file and
            // all its data.
            mRealmConfiguration = new RealmConfiguration.Builder()
                    .name("alarm-host-realm.realm")
                    .encryptionKey(createKey())
                    .schemaVersion(versionUpdate)
                    .deleteRealmIfMigrationNeeded()
                    .build();
        }

    }

    /**
     * 获取当前应用的Realm数据库的引用
     *
     * @return 返回当前应用Realm数据库引用
     */
    public synchronized Realm getRealm() {
        // Each call overwrites mRealm, so closeRealm closes only the latest instance; holders of
        // earlier ones must close them themselves.
        mRealm = Realm.getInstance(mRealmConfiguration);
        return mRealm;
    }

    /**
     * 关闭当前引用
     */
    public synchronized void closeRealm() {
        if (mRealm != null) {
            mRealm.close();
        }
    }

    private boolean shouldInit(Context context) {
        // Returns true only when a running process has this pid and a name equal to the package
        // name, so a secondary process such as "package:remote" is skipped.
        final ActivityManager am = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> processInfoList = am.getRunningAppProcesses();

        String mainProcessName = context.getPackageName();
        int myPid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processInfoList) {
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }

    private byte[] createKey() {
        // Reusing the persisted random keeps the key, and so the readable database, stable across
        // launches.
        String secKey = createRandom();
        String result = MobileUtility.getInstance().AES_CBC_Encrypt(REALMUUID, secKey);

        return ByteUtil.stringToBytesWithCharset(result, "UTF-8");
    }

    private String createRandom() {
        // An empty default means nothing has been stored yet, which triggers generation below.
        String random = SharedPreferenceUtil.get(Constant.ALARMHOST_AESKEY_RANDOM, "");
        if (TextUtils.isEmpty(random)) {
            // Later launches read back the stored string, not these bytes; clearing preferences
            // yields a new key that cannot open the existing file.
            byte[] buffer = new byte[64];
            SecureRandom r = new SecureRandom();
            r.nextBytes(buffer);
            String result = new String(buffer);
            SharedPreferenceUtil.put(Constant.ALARMHOST_AESKEY_RANDOM, result);
            return result;
        } else {
            return random;
        }
    }

}

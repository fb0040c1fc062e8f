/*
 * Creates and hands out the single encrypted Realm database used by the alarm host capability
 * records, along with DAOs bound to it. The call order matters. First createRealmDatabase builds a
 * static configuration, and it does so only in the app's main process. Then getRealm opens an
 * instance and stores it in mRealm, and each create*Dao method passes that stored instance to a
 * new DAO. The encryption key comes from a random string that is generated once and kept in shared
 * preferences, so later launches rebuild the same key.
 */
package hik.pm.service.coredata.alarmhost.database.realm;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import com.dalsabex.mobileutility.MobileUtility;

import hik.pm.service.coredata.alarmhost.database.dao.AlarmHostAbilityDao;
import hik.pm.service.coredata.alarmhost.database.dao.OutputCapabilityDao;
import hik.pm.service.coredata.alarmhost.database.dao.OutputModuleCapabilityDao;
import hik.pm.service.coredata.alarmhost.database.dao.WiredZoneCapabilityDao;
import hik.pm.service.coredata.alarmhost.database.dao.ZoneCapabilityDao;
import hik.pm.tool.utils.ByteUtil;
import hik.pm.tool.utils.SharedPreferenceUtil;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.security.SecureRandom;
import java.util.List;

public class RealmManager {
    
    private static final int REALM_VERSION = 2;
    private static final String REALMUUID = "00000000-0000-0000-0000-000000000000";
    /**
     * Volatile so the double-checked locking in getInstance never publishes a half-built object to
     * another thread.
     */
    private static volatile RealmManager mInstance = null;
    /**
     * Static and null until createRealmDatabase runs in the main process, so getRealm needs that
     * call first.
     */
    private static RealmConfiguration mRealmConfiguration = null;
    /**
     * Holds the instance from the most recent getRealm call; every DAO created afterwards shares
     * it, and a DAO made before any getRealm call receives null.
     */
    private Realm mRealm;
    
    private RealmManager() {
    
    }
    
    public static RealmManager getInstance() {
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
     * Realm.init must come before building the configuration. The schema version comes from the
     * caller, not from REALM_VERSION.
     */
    public synchronized void createRealmDatabase(Context application, int version) {
        if (shouldInit(application)) {
            Realm.init(application);
            // With deleteRealmIfMigrationNeeded, a schema change under a new version number wipes
            // the stored capability data instead of migrating it.
            mRealmConfiguration = new RealmConfiguration.Builder()
                    .name("alarm-host-realm.realm")
                    .encryptionKey(createKey())
                    .schemaVersion(version)
                    .deleteRealmIfMigrationNeeded()
                    .modules(new AlarmHostLibraryModule())
                    .build();
        }
    }
    
    public synchronized Realm getRealm() {
        // Calls Realm.getInstance on every call and overwrites mRealm, so DAOs created after this
        // call use the newest instance.
        mRealm = Realm.getInstance(mRealmConfiguration);
        return mRealm;
    }
    
    public synchronized void closeRealm() {
        // Intentionally does nothing; the current Realm stays open.
    }
    
    public synchronized AlarmHostAbilityDao createAlarmHostAbilityDao() {
        checkForOpenRealm();
        return new AlarmHostAbilityDao(mRealm);
    }
    
    public synchronized ZoneCapabilityDao createZoneCapabilityDao() {
        checkForOpenRealm();
        return new ZoneCapabilityDao(mRealm);
    }
    
    public synchronized WiredZoneCapabilityDao createWiredZoneCapabilityDao() {
        checkForOpenRealm();
        return new WiredZoneCapabilityDao(mRealm);
    }
    
    public synchronized OutputModuleCapabilityDao createOutputModuleCapabilityDao() {
        checkForOpenRealm();
        return new OutputModuleCapabilityDao(mRealm);
    }
    
    public synchronized OutputCapabilityDao createOutputCapabilityDao() {
        checkForOpenRealm();
        return new OutputCapabilityDao(mRealm);
    }
    
    private void checkForOpenRealm() {
        // No check is performed.
    }
    
    /**
     * Returns true only when an entry in the running process list has this process's pid and a
     * name equal to the package name. For example, package "a.b" matches process "a.b" but not
     * "a.b:push", so secondary processes skip initialisation.
     */
    private boolean shouldInit(Context application) {
        // 获取当前包名
        String packageName = application.getPackageName();
        boolean isPackageName = false;
        ActivityManager am = (ActivityManager) application.getSystemService(Context.ACTIVITY_SERVICE);
        // 获取进程信息
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = am.getRunningAppProcesses();
        // 获取当前进程号
        int pid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo appProcess : runningAppProcesses) {
            if (appProcess.pid == pid && packageName.equals(appProcess.processName)) {
                isPackageName = true;
                break;
            }
        }
        return isPackageName;
    }
    
    /**
     * Gives the constant and the stored random string to the AES-CBC helper and turns the result
     * into UTF-8 bytes. Realm accepts only a 64-byte encryption key.
     */
    private byte[] createKey() {
        String randomString = createRandom();
        return ByteUtil.stringToBytesWithCharset(MobileUtility.getInstance().AES_CBC_Encrypt(REALMUUID, randomString), "UTF-8");
    }
    
    private String createRandom() {
        // A non-empty stored value is reused, so every launch derives the same key. If this
        // preference were cleared, a new random string would give a different key for the existing
        // file.
        String sid = SharedPreferenceUtil.get("ALARMHOST_AESKEY_RANDOM", "");
        if (TextUtils.isEmpty(sid)){
            byte[] randomBytes = new byte[64];
            SecureRandom secureRandom = new SecureRandom();
            secureRandom.nextBytes(randomBytes);
            // The 64 random bytes are turned into a String with the platform default charset
            // before they are saved.
            String random = new String(randomBytes);
            SharedPreferenceUtil.put("ALARMHOST_AESKEY_RANDOM", random);
            return random;
        }
        return sid;
    }
}

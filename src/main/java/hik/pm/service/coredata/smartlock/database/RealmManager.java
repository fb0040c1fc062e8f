/*
 * Builds one encrypted Realm configuration for the app's main process, then hands out a shared
 * Realm handle and the DAOs built on it. The expected order is createRealmDatebase, then open,
 * then the create…Dao calls, then close. Every instance method is synchronized on the single
 * instance, so these steps do not interleave across threads. The database key is derived from a
 * random secret kept in shared preferences, so the same file can be reopened on later launches.
 */
package hik.pm.service.coredata.smartlock.database;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.dalsabex.mobileutility.MobileUtility;

import hik.pm.service.coredata.smartlock.database.dao.NetBoxAbilityDao;
import hik.pm.service.coredata.smartlock.database.dao.SmartLockAbilityDao;
import hik.pm.tool.utils.ByteUtil;
import hik.pm.tool.utils.LogUtil;
import hik.pm.tool.utils.SharedPreferenceUtil;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.security.SecureRandom;
import java.util.List;

/** <p>
 * 使用Realm对象操作实际步骤如下：
 * <br>1、获取Realm对象
 * <br>2、Realm事务处理
 * <br>3.1、Realm插入操作
 * <br>3.2、Realm查询操作
 * <br>3.3、Realm更新操作
 * <br>3.4、Realm删除操作
 * <br>4、关闭
 * </p>
 * */
public class RealmManager {
    private static final String REALMUUID = "DF67F677-E214-465D-A8CD-46FDE5FC154E";
    private static RealmConfiguration mRealmConfiguration;
    private static Realm mRealm;
    /**
     * volatile lets the double-checked lock in getInstance publish a fully constructed instance to
     * other threads.
     */
    private static volatile RealmManager mInstance;
    private RealmManager(){}
    /**采用检查锁对懒汉模式进行优化
     * 减少实例化对象时线程间等待消耗
     * */
    public static RealmManager getInstance(){
        if(mInstance == null){
            synchronized(RealmManager.class){
                if(mInstance == null){
                    mInstance = new RealmManager();
                }
            }
        }
        return mInstance;
    }
    /**创建Realm数据库*/
    @SuppressWarnings("all")
    public synchronized void createRealmDatebase(Context context, int DB_VERSION){
        // Only the process whose name equals the package name builds the configuration; in any
        // other process mRealmConfiguration keeps its previous value.
        if(shouldInit(context)) {
            Realm.init(context);
            // If DB_VERSION is raised and the schema changed, Realm deletes the existing file
            // instead of migrating it, so all cached rows are lost. The key from createKey must
            // come out as the same bytes on every launch for the file to reopen.
            mRealmConfiguration = new RealmConfiguration.Builder()
                    .name("smartlock-realm.realm")
                    .encryptionKey(createKey())
                    .schemaVersion(DB_VERSION)
                    .deleteRealmIfMigrationNeeded()
                    .modules(Realm.getDefaultModule(), new SmartLockLibraryModule())
                    .build();
        }
    }
    private static boolean shouldInit(Context context){
        ActivityManager am = ((ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> processInfoList = am.getRunningAppProcesses();
        String mainProcessName = context.getPackageName();
        int myPid = android.os.Process.myPid();
        // Matches this process by pid and process name; returns false if no running entry matches
        // both.
        for (ActivityManager.RunningAppProcessInfo info : processInfoList) {
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }
    /**打开数据库*/
    public synchronized Realm open(){
        // Each call replaces the shared mRealm, so close() only closes the most recent handle, and
        // each DAO keeps whichever handle existed when it was created.
        mRealm = Realm.getInstance(mRealmConfiguration);
        return mRealm;
    }
    /**关闭数据库*/
    public synchronized void close(){
        if(mRealm != null){
            // Realm instances are tied to the thread that opened them, so call this on the same
            // thread that called open().
            mRealm.close();
        }
    }
    public synchronized NetBoxAbilityDao createNetBoxAbilityDao(){
        checkForOpenRealm();
        return new NetBoxAbilityDao(mRealm);
    }
    public synchronized SmartLockAbilityDao createSmartLockAbilityDao(){
        checkForOpenRealm();
        return new SmartLockAbilityDao(mRealm);
    }
    /**判断database是否打开*/
    private synchronized void checkForOpenRealm(){
        // Only logs an error; it neither opens the Realm nor stops the caller from building the
        // DAO.
        if(null == mRealm || mRealm.isClosed()){
            LogUtil.e("RealmManager: Realm is closed, call open() method first");
        }
    }
    /**为数据库创建密钥*/
    private byte[] createKey(){
        String originKey = createAesKey();
        // The stored random key is used to encrypt the fixed REALMUUID text, and the UTF-8 bytes
        // of the result become the Realm key. Changing REALMUUID or clearing the stored preference
        // therefore makes the existing file unreadable.
        String finalKey = MobileUtility.getInstance().AES_CBC_Encrypt(REALMUUID, originKey);
        return ByteUtil.stringToBytesWithCharset(finalKey, "UTF-8");
    }
    private String createAesKey(){
        String aesKey = SharedPreferenceUtil.get("AESKEY_RANDOM", "");
        //未保存时生成随机密钥并保存
        if(TextUtils.isEmpty(aesKey)){
            // Base64 without line wrapping turns 64 random bytes into 88 characters (22 groups of
            // 4). The result is saved and reused on later launches.
            byte[] mAesKey = new byte[64];
            SecureRandom secureRandom = new SecureRandom();
            secureRandom.nextBytes(mAesKey);
            aesKey = Base64.encodeToString(mAesKey, Base64.NO_WRAP);
            SharedPreferenceUtil.put("AESKEY_RANDOM", aesKey);
            return aesKey;
        }
        return aesKey;
    }
    /**
     * 加密数据
     *
     * @param msg 明文
     * @return 加密后的字符串，明文为空时返回空字符串
     */
    private String encrypthAES256(String msg) {
        String aesKey = "";
        if(!TextUtils.isEmpty(msg)) {
            aesKey = MobileUtility.getInstance().AES_CBC_Encrypt(msg, randomStr());
        }
        return aesKey;
    }
    private String randomStr() {
        SecureRandom rand = new SecureRandom();
        // nextInt(90000000) yields 0 to 89999999; adding 10000000 gives 10000000 to 99999999, so
        // the string always has eight digits.
        int num = rand.nextInt(90000000) + 10000000;
        return String.valueOf(num);
    }
}

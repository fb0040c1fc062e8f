/*
 * Keeps one process-wide holder that opens a Realm from a static configuration and hands out
 * data-access objects bound to the Realm it last opened. Callers get the holder through
 * getInstance, call openRealm first, and then request the DAO they need. Each DAO getter builds a
 * new DAO around the shared realm field. openRealm and the DAO getters are synchronized on the
 * holder, so they do not interleave, but each DAO wraps whichever Realm was opened most recently.
 */
package hik.pm.business.isapialarmhost.model.database.realm;

import hik.pm.business.isapialarmhost.model.database.dao.AlarmHostAbilityDao;
import hik.pm.business.isapialarmhost.model.database.dao.OutputCapabilityDao;
import hik.pm.business.isapialarmhost.model.database.dao.OutputModuleCapabilityDao;
import hik.pm.business.isapialarmhost.model.database.dao.ZoneCapabilityDao;
import hik.pm.tool.utils.LogUtil;

import io.realm.Realm;
import io.realm.RealmConfiguration;

/**
 * Realm数据库管理单例，负责打开Realm并提供各DAO实例
 */
public class RealmManager {
    private static volatile RealmManager instance; // 单例实例，使用volatile保证多线程安全性
    private Realm realm; // Realm数据库实例，负责与数据库实际交互
    private static RealmConfiguration realmConfiguration; // Realm数据库配置对象

    /**
     * 私有构造函数
     * 防止外部直接创建实例，确保单例模式的正确性
     */
    private RealmManager() {
    }
    
    /**
     * 获取RealmManager单例实例（双重检查锁定）
     * 
     * @return RealmManager 单例实例
     */
    public static RealmManager getInstance() {
        // Double-checked locking: the volatile field lets a thread that sees a non-null instance
        // skip the lock while still seeing a fully constructed object.
        if (instance == null) { // 第一次检查，避免不必要的同步
            synchronized (RealmManager.class) { // 同步块，确保线程安全
                if (instance == null) { // 第二次检查，确保在同步块内实例仍然为null
                    instance = new RealmManager(); // 创建新的单例实例
                }
            }
        }
        return instance; // 返回单例实例
    }
    
    /**
     * 打开Realm数据库连接
     * 
     * @return Realm 数据库实例
     */
    public synchronized Realm openRealm() {
        // Each call stores the new instance in the shared field and replaces the previous
        // reference, so DAOs created afterwards wrap this one.
        realm = Realm.getInstance(realmConfiguration); // 使用配置创建Realm实例
        return realm; // 返回创建的Realm实例
    }
    
    /**
     * 关闭Realm数据库连接（当前不执行任何操作）
     */
    public synchronized void closeRealm() {
        if (realm != null) { // 如果Realm实例存在
        }
    }
    
    /**
     * 获取报警主机能力DAO实例
     * 
     * @return AlarmHostAbilityDao 对象，用于报警主机能力数据操作
     */
    public synchronized AlarmHostAbilityDao getAlarmHostAbilityDao() {
        // The check only logs and does not stop the call, so when openRealm has not run, the DAO
        // is built with a null or closed Realm.
        checkRealmOpen(); // 检查Realm是否已打开
        return new AlarmHostAbilityDao(realm); // 创建并返回报警主机能力DAO实例
    }
    
    /**
     * 获取防区能力DAO实例
     * 
     * @return ZoneCapabilityDao 对象，用于防区能力数据操作
     */
    public synchronized ZoneCapabilityDao getZoneCapabilityDao() {
        checkRealmOpen(); // 检查Realm是否已打开
        return new ZoneCapabilityDao(realm); // 创建并返回防区能力DAO实例
    }
    
    /**
     * 获取输出模块能力DAO实例
     * 
     * @return OutputModuleCapabilityDao 对象，用于输出模块能力数据操作
     */
    public synchronized OutputModuleCapabilityDao getOutputModuleCapabilityDao() {
        checkRealmOpen(); // 检查Realm是否已打开
        return new OutputModuleCapabilityDao(realm); // 创建并返回输出模块能力DAO实例
    }
    
    /**
     * 获取输出能力DAO实例
     * 
     * @return OutputCapabilityDao 对象，用于输出能力数据操作
     */
    public synchronized OutputCapabilityDao getOutputCapabilityDao() {
        checkRealmOpen(); // 检查Realm是否已打开
        return new OutputCapabilityDao(realm); // 创建并返回输出能力DAO实例
    }
    
    
    /**
     * 检查Realm是否已打开，未打开时只记录错误日志
     */
    private void checkRealmOpen() {
        if(realm == null ||  realm.isClosed()) { // 如果Realm实例不存在或已关闭
            LogUtil.e("RealmManager: Realm is closed, call open() method first"); // 记录错误日志
        }
    }

}

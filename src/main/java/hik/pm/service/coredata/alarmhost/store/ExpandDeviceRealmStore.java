/*
 * Reads and writes the two linkage capability records in Realm, looked up by device serial. It
 * goes through DAOs from RealmManager and uses ExpandDeviceModelConverter to map between Realm
 * objects and models. Each method opens the Realm, runs one DAO call, converts, closes the Realm
 * and returns, all under one static lock shared by the four methods. A getter returns null when
 * the record is absent.
 */
package hik.pm.service.coredata.alarmhost.store;

import hik.pm.service.coredata.alarmhost.database.realm.OutputCapabilityRealm;
import hik.pm.service.coredata.alarmhost.database.realm.OutputModuleCapabilityRealm;
import hik.pm.service.coredata.alarmhost.database.realm.RealmManager;
import hik.pm.service.coredata.alarmhost.entity.OutputCapability;
import hik.pm.service.coredata.alarmhost.entity.OutputModuleCapability;

/**
 * 扩展设备（瑞智联动）数据仓库。
 */
public class ExpandDeviceRealmStore {
    private volatile static ExpandDeviceRealmStore mSingleton;
    /**
     * Static lock used by all four methods. It is a different object from AlarmHostRealmStore's
     * lock.
     */
    private static final Object mLock = new Object();

    /**
     * 获得当前类的实例
     * @return
     */
    public static ExpandDeviceRealmStore getInstance() {
        // Double-checked locking on the volatile mSingleton.
        if (mSingleton == null) {
            synchronized (ExpandDeviceRealmStore.class) {
                if (mSingleton == null) {
                    mSingleton = new ExpandDeviceRealmStore();
                }
            }
        }
        return mSingleton;
    }

    /**
     * 单例，因此设置为私有
     */
    private ExpandDeviceRealmStore() {

    }

    /**
     * 根据设备序列号查询瑞智联动能力。
     * @param devSerialNo 设备序列号。
     * @return 瑞智联动能力对象。
     */
    public OutputModuleCapability getOutputModuleCapability(String devSerialNo) {
        synchronized (mLock) {
            // The Realm handle is not kept. The call only opens the Realm for the DAO call after
            // it.
            RealmManager.getInstance().getRealm();
            OutputModuleCapabilityRealm realm = (OutputModuleCapabilityRealm) RealmManager.getInstance().createOutputModuleCapabilityDao().queryOutputModuleCapability(devSerialNo);
            // Conversion happens before closeRealm while the Realm object is still usable, and a
            // null result converts to null.
            OutputModuleCapability model = ExpandDeviceModelConverter.convertOutputModuleCapability(realm);
            // Closing comes after conversion on the normal path, keeping each getRealm matched
            // with one closeRealm.
            RealmManager.getInstance().closeRealm();
            return model;
        }
    }

    /**
     * 更新瑞智联动能力。
     * @param model 瑞智联动对象。
     * @return 是否更新成功。
     */
    public boolean updateOutputModuleCapability(OutputModuleCapability model) {
        synchronized (mLock) {
            RealmManager.getInstance().getRealm();
            boolean isSuccess = RealmManager.getInstance().createOutputModuleCapabilityDao()
                    .addOrUpdate(ExpandDeviceModelConverter.convertOutputModuleCapabilityRealm(model));
            RealmManager.getInstance().closeRealm();
            return isSuccess;
        }
    }

    /**
     * 根据设备序列号查询联动能力。
     * @param devSerialNo 设备序列号。
     * @return 联动能力对象。
     */
    public OutputCapability getOutputCapability(String devSerialNo) {
        synchronized (mLock) {
            RealmManager.getInstance().getRealm();
            // Uses the OutputCapability DAO, which is separate from the module capability DAO
            // above. The two records are stored independently per serial.
            OutputCapabilityRealm realm = (OutputCapabilityRealm) RealmManager.getInstance().createOutputCapabilityDao().queryOutputCapability(devSerialNo);
            OutputCapability model = ExpandDeviceModelConverter.convertOutputCapability(realm);
            RealmManager.getInstance().closeRealm();
            return model;
        }
    }

    /**
     * 更新联动能力。
     * @param model 联动能力对象。
     * @return 是否更新成功。
     */
    public boolean updateOutputCapability(OutputCapability model) {
        synchronized (mLock) {
            RealmManager.getInstance().getRealm();
            boolean isSuccess = RealmManager.getInstance().createOutputCapabilityDao()
                    .addOrUpdate(ExpandDeviceModelConverter.convertOutputCapabilityRealm(model));
            RealmManager.getInstance().closeRealm();
            return isSuccess;
        }
    }
}

/*
 * Reads and writes expand-device capability records in the local Realm database, through the
 * single instance returned by getInstance. Every method takes the shared lock, opens the realm
 * through RealmManager and runs one DAO query or save. It converts between entity and realm
 * objects with ExpandDeviceModelConverter, then closes the realm. Because of the lock, no two
 * database calls from this class overlap, and each runs against a realm opened just for it.
 */
package hik.pm.business.isapialarmhost.model.expanddevice;

import hik.pm.business.isapialarmhost.model.database.realm.OutputCapabilityRealm;
import hik.pm.business.isapialarmhost.model.database.realm.OutputModuleCapabilityRealm;
import hik.pm.business.isapialarmhost.model.database.realm.RealmManager;
import hik.pm.business.isapialarmhost.model.entity.OutputCapability;
import hik.pm.business.isapialarmhost.model.entity.OutputModuleCapability;

/**
 * 扩展设备数据库数据读写
 */

public class ExpandDeviceRealmBusiness {
    /**
     * volatile, together with the second null check in getInstance, makes sure only one instance
     * is created and no thread sees it half-built.
     */
    private static volatile ExpandDeviceRealmBusiness instance;
    /**
     * Guards the open/query/close sequence shared by all four methods; it is separate from the
     * class monitor used only for creating the singleton.
     */
    private static final Object lock = new Object();

    private ExpandDeviceRealmBusiness() {

    }

    public static ExpandDeviceRealmBusiness getInstance() {
        if (instance == null) {
            synchronized (ExpandDeviceRealmBusiness.class) {
                if (instance == null) {
                    instance = new ExpandDeviceRealmBusiness();
                }
            }
        }
        return instance;
    }

    /**
     * 查询数据库中保存的模块能力
     *
     * @param id 模块ID
     * @return 模块能力
     */
    public OutputModuleCapability getModuleCapability(String id) {
        synchronized (lock) {
            RealmManager.getInstance().openRealm();
            // The realm record is converted before closeRealm, so all its fields are read while
            // the realm is still open. A null record converts to null.
            OutputModuleCapability capability = ExpandDeviceModelConverter
                    .toModuleCapability((OutputModuleCapabilityRealm)
                            RealmManager.getInstance().getOutputModuleCapabilityDao().queryById(id));
            RealmManager.getInstance().closeRealm();
            return capability;
        }
    }

    /**
     * 保存模块能力到数据库
     *
     * @param moduleCapability 模块能力
     * @return 是否保存成功
     */
    public boolean saveModuleCapability(OutputModuleCapability moduleCapability) {
        synchronized (lock) {
            RealmManager.getInstance().openRealm();
            boolean result;
            // The finally block closes the realm even if conversion or the save throws, so each
            // open is matched by a close before the lock is released.
            try {
                result = RealmManager.getInstance().getOutputModuleCapabilityDao()
                        .save(ExpandDeviceModelConverter.toModuleCapabilityRealm(moduleCapability));
            } finally {
                RealmManager.getInstance().closeRealm();
            }
            return result;
        }
    }

    /**
     * 查询数据库中保存的扩展设备能力
     *
     * @param id 模块ID
     * @return 扩展设备能力
     */
    public OutputCapability getCapability(String id) {
        synchronized (lock) {
            RealmManager.getInstance().openRealm();
            // The same order as getModuleCapability applies: query, convert while open, then
            // close.
            OutputCapability capability = ExpandDeviceModelConverter
                    .toCapability((OutputCapabilityRealm)
                            RealmManager.getInstance().getOutputCapabilityDao().queryById(id));
            RealmManager.getInstance().closeRealm();
            return capability;
        }
    }

    /**
     * 保存扩展设备能力
     *
     * @param capability 扩展设备能力
     * @return 是否保存成功
     */
    public boolean saveCapability(OutputCapability capability) {
        synchronized (lock) {
            RealmManager.getInstance().openRealm();
            boolean result;
            // The same open/try/finally-close pattern as saveModuleCapability; the boolean comes
            // straight from the DAO save.
            try {
                result = RealmManager.getInstance().getOutputCapabilityDao()
                        .save(ExpandDeviceModelConverter.toCapabilityRealm(capability));
            } finally {
                RealmManager.getInstance().closeRealm();
            }
            return result;
        }
    }

}

/*
 * Reads and writes host and zone capability records in Realm through DAOs from RealmManager. It
 * converts between Realm objects and model objects with AlarmHostModelConverter. Every method
 * follows the same sequence under one shared lock: open the Realm, call a DAO, convert, close the
 * Realm, return. Lookups are by serial. Wired and wireless hosts use separate Realm types, DAO
 * queries and converter methods, so callers must pick the matching getter and updater pair.
 */
package hik.pm.service.coredata.alarmhost.store;

import hik.pm.service.coredata.alarmhost.database.realm.AlarmHostAbilityRealm;
import hik.pm.service.coredata.alarmhost.database.realm.RealmManager;
import hik.pm.service.coredata.alarmhost.database.realm.WiredZoneCapabilityRealm;
import hik.pm.service.coredata.alarmhost.database.realm.WirelessAlarmHostAbilityRealm;
import hik.pm.service.coredata.alarmhost.database.realm.ZoneCapabilityRealm;
import hik.pm.service.coredata.alarmhost.entity.AlarmHostAbility;
import hik.pm.service.coredata.detector.ZoneCapability;

/**
 * 主机能力Realm存取。
 */
public class AlarmHostRealmStore {
    /**
     * volatile lets the unsynchronized first null check in getInstance see a fully constructed
     * instance.
     */
    private volatile static AlarmHostRealmStore mSingleton;
    /**
     * One static lock for all methods, so only one open-query-close sequence of this store runs at
     * a time.
     */
    private static final Object mLock = new Object();

    /**
     * Double-checked locking: synchronization is taken only while the instance is still null, and
     * the second check stops two racing threads from each creating one.
     */
    public static AlarmHostRealmStore getInstance() {
        if (mSingleton == null) {
            synchronized (AlarmHostRealmStore.class) {
                if (mSingleton == null) {
                    mSingleton = new AlarmHostRealmStore();
                }
            }
        }
        return mSingleton;
    }

    private AlarmHostRealmStore() {

    }

    /**
     * 根据Serial查询主机能力
     *
     * @param serial
     * @return
     */
    public AlarmHostAbility getAlarmHostAbility(String serial) {
        synchronized (mLock) {
            // The returned Realm is not kept. The call only opens the Realm so that the DAO call
            // after it has one to work on.
            RealmManager.getInstance().getRealm();
            // The DAO returns a general type that is cast to the concrete Realm class. The result
            // is handed straight to the converter.
            AlarmHostAbilityRealm realm = (AlarmHostAbilityRealm) RealmManager.getInstance().createAlarmHostAbilityDao().queryAlarmHostAbility(serial);
            // Conversion runs before closeRealm, so the converter reads the Realm object while the
            // Realm is still open.
            AlarmHostAbility ability = AlarmHostModelConverter.convertAlarmHostAbility(realm);
            // Closed before returning. Each getRealm in this class is paired with exactly one
            // closeRealm on the normal path.
            RealmManager.getInstance().closeRealm();
            return ability;
        }
    }

    /**
     * 根据Serial查询无线报警主机能力
     *
     * @param serial
     * @return
     */
    public AlarmHostAbility getWirelessAlarmHostAbility(String serial) {
        synchronized (mLock) {
            RealmManager.getInstance().getRealm();
            // The wireless lookup uses its own query and Realm type, separate from
            // queryAlarmHostAbility, even though both return AlarmHostAbility.
            WirelessAlarmHostAbilityRealm realm = (WirelessAlarmHostAbilityRealm) RealmManager.getInstance().createAlarmHostAbilityDao().queryWirelessHostRealm(serial);
            AlarmHostAbility ability = AlarmHostModelConverter.convertWirelssAlarmHostAbility(realm);
            RealmManager.getInstance().closeRealm();
            return ability;
        }
    }

    /**
     * 更新无线主机能力
     *
     * @param ability
     * @return
     */
    public boolean updateWirelssAlarmHostAbility(AlarmHostAbility ability) {
        synchronized (mLock) {
            RealmManager.getInstance().getRealm();
            boolean isSuccess = RealmManager.getInstance().createAlarmHostAbilityDao()
                    .addOrUpdateWirelessHostRealm(AlarmHostModelConverter.convertWirelssAlarmHostAbilityRealm(ability));
            RealmManager.getInstance().closeRealm();
            return isSuccess;
        }
    }

    /**
     * 更新主机能力
     *
     * @param ability
     * @return
     */
    public boolean updateAlarmHostAbility(AlarmHostAbility ability) {
        synchronized (mLock) {
            RealmManager.getInstance().getRealm();
            boolean isSuccess = RealmManager.getInstance().createAlarmHostAbilityDao()
                    .addOrUpdate(AlarmHostModelConverter.convertAlarmHostAbilityRealm(ability));
            RealmManager.getInstance().closeRealm();
            return isSuccess;
        }
    }

    /**
     * 根据serial删除主机能力
     *
     * @param serial
     * @return
     */
    public boolean deleteAlarmHostAbility(String serial) {
        synchronized (mLock) {
            RealmManager.getInstance().getRealm();
            boolean isSuccess = RealmManager.getInstance().createAlarmHostAbilityDao()
                    .deleteById(AlarmHostAbilityRealm.class, "serial", serial);
            RealmManager.getInstance().closeRealm();
            return isSuccess;
        }
    }

    /**
     * 根据Serial查询防区能力
     *
     * @param serial
     * @return
     */
    public ZoneCapability getZoneCapability(String serial) {
        synchronized (mLock) {
            RealmManager.getInstance().getRealm();
            ZoneCapabilityRealm realm = (ZoneCapabilityRealm) RealmManager.getInstance().createZoneCapabilityDao().queryZoneCapability(serial);
            ZoneCapability capability = AlarmHostModelConverter.convertZoneCapability(realm);
            RealmManager.getInstance().closeRealm();
            return capability;
        }
    }

    /**
     * 根据Serial查询有线主机的防区能力
     *
     * @param serial
     * @return
     */
    public ZoneCapability getWiredZoneCapability(String serial) {
        synchronized (mLock) {
            RealmManager.getInstance().getRealm();
            // Wired zone capability comes from a separate DAO and Realm class from
            // getZoneCapability, yet both convert to ZoneCapability.
            WiredZoneCapabilityRealm realm = (WiredZoneCapabilityRealm) RealmManager.getInstance().createWiredZoneCapabilityDao().queryZoneCapability(serial);
            ZoneCapability capability = AlarmHostModelConverter.convertWiredZoneCapability(realm);
            RealmManager.getInstance().closeRealm();
            return capability;
        }
    }


    /**
     * 更新防区能力
     *
     * @param capability
     * @return
     */
    public boolean updateZoneCapability(ZoneCapability capability) {
        synchronized (mLock) {
            RealmManager.getInstance().getRealm();
            boolean isSuccess = RealmManager.getInstance().createZoneCapabilityDao()
                    .addOrUpdate(AlarmHostModelConverter.convertZoneCapabilityRealm(capability));
            RealmManager.getInstance().closeRealm();
            return isSuccess;
        }
    }

    /**
     * 更新有线主机的防区能力
     *
     * @param capability
     * @return
     */
    public boolean updateWiredZoneCapability(ZoneCapability capability) {
        synchronized (mLock) {
            RealmManager.getInstance().getRealm();
            boolean isSuccess = RealmManager.getInstance().createWiredZoneCapabilityDao()
                    .addOrUpdate(AlarmHostModelConverter.convertWiredZoneCapabilityRealm(capability));
            RealmManager.getInstance().closeRealm();
            return isSuccess;
        }
    }


}

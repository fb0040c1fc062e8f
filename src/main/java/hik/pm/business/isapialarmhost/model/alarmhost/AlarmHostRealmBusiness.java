/*
 * Reads and writes stored alarm-host ability and zone capability records through RealmManager's
 * DAOs, converting between entity and storage classes with AlarmHostModelConvertor. One instance
 * is shared through getInstance. Each of the four data methods runs the same sequence under one
 * static lock: getRealm, a single DAO call, then closeRealm. This keeps one thread's open and
 * close from interleaving with another's. Reads return a converted entity, or null when nothing is
 * stored for the serial, and writes return the DAO's success flag.
 */
package hik.pm.business.isapialarmhost.model.alarmhost;

import hik.pm.service.coredata.alarmhost.database.realm.AlarmHostAbilityRealm;
import hik.pm.service.coredata.alarmhost.database.realm.RealmManager;
import hik.pm.service.coredata.alarmhost.database.realm.ZoneCapabilityRealm;
import hik.pm.business.isapialarmhost.model.entity.AlarmHostAbility;
import hik.pm.business.isapialarmhost.model.entity.ZoneCapability;

public class AlarmHostRealmBusiness {
    /**
     * Set once by getInstance using double-checked locking; volatile keeps another thread from
     * seeing a partly built instance.
     */
    private static volatile AlarmHostRealmBusiness instance;
    /**
     * Shared by all four data methods and separate from the class monitor that getInstance locks.
     */
    private static final Object lock = new Object();

    //private constructor to avoid instantiation
    private AlarmHostRealmBusiness() {

    }

    /**
     * 获取单例对象
     * @return单例对象
     */
    public static AlarmHostRealmBusiness getInstance() {
        if (instance == null) {
            synchronized (AlarmHostRealmBusiness.class) {
                if (instance == null) {
                    instance = new AlarmHostRealmBusiness();
                }
            }
        }
        return instance;
    }

    //----------------------------------------AlarmHostAbility----------------------------------------

    public AlarmHostAbility getAlarmHostAbility(String deviceSerial) {
        synchronized (lock) {
            RealmManager.getInstance().getRealm();

            AlarmHostAbility alarmHostAbility = null;
            AlarmHostAbilityRealm abilityRealm = (AlarmHostAbilityRealm) RealmManager.getInstance().createAlarmHostAbilityDao().queryAlarmHostAbility(deviceSerial);

            // The record is converted before closeRealm, so the caller gets a new entity filled
            // while the record was still open.
            if (abilityRealm != null) {
                alarmHostAbility = AlarmHostModelConvertor.toAlarmHostAbility(abilityRealm);
            }

            RealmManager.getInstance().closeRealm();

            return alarmHostAbility;
        }
    }

    public boolean saveAlarmHostAbility(AlarmHostAbility alarmHostAbility) {
        synchronized (lock) {
            RealmManager.getInstance().getRealm();

            // The entity is first turned into a new storage record; the DAO's addOrUpdate result
            // is kept and returned only after the realm is closed.
            boolean isSaved = RealmManager.getInstance().createAlarmHostAbilityDao().addOrUpdate(AlarmHostModelConvertor.toAbilityRealm(alarmHostAbility));

            RealmManager.getInstance().closeRealm();

            return isSaved;
        }
    }

    //----------------------------------------AlarmHostAbility----------------------------------------

    //----------------------------------------ZoneCapability----------------------------------------

    public ZoneCapability getZoneCapability(String deviceSerial) {
        synchronized (lock) {
            RealmManager.getInstance().getRealm();

            ZoneCapability zoneCapability = null;
            // Same pattern as getAlarmHostAbility: query, convert only a non-null record, close,
            // return.
            ZoneCapabilityRealm realm = (ZoneCapabilityRealm) RealmManager.getInstance().createZoneCapabilityDao().queryZoneCapability(deviceSerial);

            if (realm != null) {
                zoneCapability = AlarmHostModelConvertor.toZoneCapability(realm);
            }

            RealmManager.getInstance().closeRealm();

            return zoneCapability;
        }
    }

    public boolean saveZoneCapability(ZoneCapability zoneCapability) {
        synchronized (lock) {
            RealmManager.getInstance().getRealm();

            boolean isSaved = RealmManager.getInstance().createZoneCapabilityDao().addOrUpdate(AlarmHostModelConvertor.toZoneCapabilityRealm(zoneCapability));

            RealmManager.getInstance().closeRealm();

            return isSaved;
        }
    }

    //----------------------------------------ZoneCapability----------------------------------------
}

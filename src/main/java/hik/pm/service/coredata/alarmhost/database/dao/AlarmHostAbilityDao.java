/*
 * Writes and reads two record types by serial number, AlarmHostAbilityRealm and
 * WirelessAlarmHostAbilityRealm, using the shared base helpers for both.
 */
package hik.pm.service.coredata.alarmhost.database.dao;

import hik.pm.service.coredata.alarmhost.database.realm.AlarmHostAbilityRealm;
import hik.pm.service.coredata.alarmhost.database.realm.WirelessAlarmHostAbilityRealm;

import io.realm.Realm;
import io.realm.RealmObject;

public class AlarmHostAbilityDao extends BaseDao {
    /**
     * Field name passed to every lookup here; if a record class has no field of this name, the
     * query throws and findById turns that into null.
     */
    private static final String SERIAL_NO = "serialNo";

    public AlarmHostAbilityDao(Realm realm) {
        super(realm);
    }

    public boolean addOrUpdate(AlarmHostAbilityRealm alarmHostAbilityRealm) {
        return insertOrUpdate(alarmHostAbilityRealm);
    }

    public RealmObject queryAlarmHostAbility(String serialNo) {
        return findById(AlarmHostAbilityRealm.class, SERIAL_NO, serialNo);
    }

    public boolean addOrUpdateWirelessHostRealm(WirelessAlarmHostAbilityRealm realm) {
        return insertOrUpdate(realm);
    }

    public RealmObject queryWirelessHostRealm(String serialNo) {
        return findById(WirelessAlarmHostAbilityRealm.class, SERIAL_NO, serialNo);
    }
}

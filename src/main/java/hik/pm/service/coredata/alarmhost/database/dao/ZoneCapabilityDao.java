/*
 * Writes and reads ZoneCapabilityRealm records keyed by serial number, reusing the base
 * transaction and lookup helpers.
 */
package hik.pm.service.coredata.alarmhost.database.dao;

import hik.pm.service.coredata.alarmhost.database.realm.ZoneCapabilityRealm;

import io.realm.Realm;
import io.realm.RealmObject;

public class ZoneCapabilityDao extends BaseDao {

    private static final String SERIAL_NO = "serialNo";

    public ZoneCapabilityDao(Realm realm) {
        super(realm);
    }

    /**
     * A failed write returns false rather than throwing, and the failure is only printed.
     */
    public boolean addOrUpdate(ZoneCapabilityRealm zoneCapabilityRealm) {
        return insertOrUpdate(zoneCapabilityRealm);
    }

    public RealmObject queryZoneCapability(String serialNo) {
        return findById(ZoneCapabilityRealm.class, SERIAL_NO, serialNo);
    }

}

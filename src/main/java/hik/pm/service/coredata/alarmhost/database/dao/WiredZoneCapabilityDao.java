/*
 * Writes WiredZoneCapabilityRealm records through insertOrUpdate and reads one back by serial
 * number.
 */
package hik.pm.service.coredata.alarmhost.database.dao;

import hik.pm.service.coredata.alarmhost.database.realm.WiredZoneCapabilityRealm;

import io.realm.Realm;
import io.realm.RealmObject;

public class WiredZoneCapabilityDao extends BaseDao {

    private static final String SERIAL_NO = "serialNo";

    public WiredZoneCapabilityDao(Realm realm) {
        super(realm);
    }

    public boolean addOrUpdate(WiredZoneCapabilityRealm wiredZoneCapabilityRealm) {
        return insertOrUpdate(wiredZoneCapabilityRealm);
    }

    /**
     * The result must be cast to WiredZoneCapabilityRealm; if an earlier write failed there is
     * nothing to find, and null comes back.
     */
    public RealmObject queryZoneCapability(String serialNo) {
        return findById(WiredZoneCapabilityRealm.class, SERIAL_NO, serialNo);
    }

}

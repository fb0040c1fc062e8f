/*
 * Binds BaseDao's helpers to ZoneCapabilityRealm. saveCapability stores or replaces a record in
 * one transaction and returns false on failure, and queryBySerialNo returns the first record with
 * that serialNo, or null.
 */
package hik.pm.business.isapialarmhost.model.database.dao;

import hik.pm.business.isapialarmhost.model.database.realm.ZoneCapabilityRealm;

import io.realm.Realm;
import io.realm.RealmObject;

public class ZoneCapabilityDao extends BaseDao{

    public ZoneCapabilityDao(Realm realm) {
        super(realm);
    }

    public boolean saveCapability(ZoneCapabilityRealm entry){
        return insertObject(entry);
    }

    public RealmObject queryBySerialNo(String serialNo){
        return queryFirstByField(ZoneCapabilityRealm.class, "serialNo", serialNo);
    }

}

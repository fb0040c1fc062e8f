/*
 * Binds BaseDao's helpers to OutputCapabilityRealm. saveCapability stores or replaces a record in
 * one transaction and returns false on failure, and queryBySerialNo returns the first record with
 * that serialNo, or null.
 */
package hik.pm.business.isapialarmhost.model.database.dao;

import hik.pm.business.isapialarmhost.model.database.realm.OutputCapabilityRealm;

import io.realm.Realm;
import io.realm.RealmObject;

public class OutputCapabilityDao extends BaseDao{

    public OutputCapabilityDao(Realm realm) {
        super(realm);
    }

    public boolean saveCapability(OutputCapabilityRealm entry){
        return insertObject(entry);
    }

    public RealmObject queryBySerialNo(String serialNo){
        return queryFirstByField(OutputCapabilityRealm.class, "serialNo", serialNo);
    }

}

/*
 * Binds BaseDao's helpers to OutputModuleCapabilityRealm. saveCapability stores or replaces a
 * record in one transaction and returns false on failure, and queryBySerialNo returns the first
 * record with that serialNo, or null.
 */
package hik.pm.business.isapialarmhost.model.database.dao;

import hik.pm.business.isapialarmhost.model.database.realm.OutputModuleCapabilityRealm;

import io.realm.Realm;
import io.realm.RealmObject;

public class OutputModuleCapabilityDao extends BaseDao{

    public OutputModuleCapabilityDao(Realm realm) {
        super(realm);
    }

    public boolean saveCapability(OutputModuleCapabilityRealm entry){
        return insertObject(entry);
    }

    public RealmObject queryBySerialNo(String serialNo){
        return queryFirstByField(OutputModuleCapabilityRealm.class, "serialNo", serialNo);
    }

}

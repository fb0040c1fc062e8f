/*
 * Binds BaseDao's helpers to AlarmHostAbilityRealm. saveAbility stores or replaces a record in one
 * transaction and returns false on failure, and queryBySerialNo returns the first record with that
 * serialNo, or null.
 */
package hik.pm.business.isapialarmhost.model.database.dao;

import hik.pm.business.isapialarmhost.model.database.realm.AlarmHostAbilityRealm;

import io.realm.Realm;
import io.realm.RealmObject;

public class AlarmHostAbilityDao extends BaseDao{

    public AlarmHostAbilityDao(Realm realm) {
        super(realm);
    }

    public boolean saveAbility(AlarmHostAbilityRealm entry){
        return insertObject(entry);
    }

    public RealmObject queryBySerialNo(String serialNo){
        return queryFirstByField(AlarmHostAbilityRealm.class, "serialNo", serialNo);
    }

}

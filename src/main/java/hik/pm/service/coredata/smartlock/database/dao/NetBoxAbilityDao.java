/*
 * Thin DAO for NetBoxCapabilityRealmTable rows: adds or replaces one row through BaseDao's
 * transactional insert and finds the first row whose given string field equals a value, or null.
 */
package hik.pm.service.coredata.smartlock.database.dao;

import hik.pm.service.coredata.smartlock.database.NetBoxCapabilityRealmTable;

import io.realm.Realm;
import io.realm.RealmObject;

/**
 * Desc:智能锁配套设备能力表数据库操作
 */
public class NetBoxAbilityDao extends BaseDao {
    public NetBoxAbilityDao(Realm realm) {
        super(realm);
    }

    public boolean addOrUpdate(NetBoxCapabilityRealmTable ability) {
        return insertOrUpdate(ability);
    }

    public RealmObject findById(String key, String value) {
        return findById(NetBoxCapabilityRealmTable.class, key, value);
    }
}

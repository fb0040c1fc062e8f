/*
 * Binds the generic save and lookup to IndoorCapRealm and queries on its primary key serialNo; the
 * lookup returns null when nothing matches or an error occurs.
 */
package hik.pm.service.cd.visualintercom.database;

import io.realm.Realm;
import io.realm.RealmObject;

public class SmartIndoorCapDao extends BaseDao {
    public SmartIndoorCapDao(Realm realm) {
        super(realm);
    }

    public boolean saveIndoorCap(IndoorCapRealm object) {
        return this.save(object);
    }

    public RealmObject findBySerialNo(String serialNo) {
        return this.findFirstByField(IndoorCapRealm.class, "serialNo", serialNo);
    }
}

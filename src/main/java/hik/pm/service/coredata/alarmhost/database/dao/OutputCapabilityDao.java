/*
 * Saves and looks up OutputCapabilityRealm records by serial number through the shared base
 * helpers.
 */
package hik.pm.service.coredata.alarmhost.database.dao;

import hik.pm.service.coredata.alarmhost.database.realm.OutputCapabilityRealm;

import io.realm.Realm;
import io.realm.RealmObject;

public class OutputCapabilityDao extends BaseDao {
    private static final String SERIAL_NO = "serialNo";

    public OutputCapabilityDao(Realm realm) {
        super(realm);
    }

    public boolean addOrUpdate(OutputCapabilityRealm outputCapabilityRealm) {
        return insertOrUpdate(outputCapabilityRealm);
    }

    /**
     * Returns the base type, so callers must cast the result; null means either no match or a
     * failed query.
     */
    public RealmObject queryOutputCapability(String serialNo) {
        return findById(OutputCapabilityRealm.class, SERIAL_NO, serialNo);
    }

}

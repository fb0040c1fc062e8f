/*
 * Stores OutputModuleCapabilityRealm records with one transaction per write and reads one back by
 * serial number.
 */
package hik.pm.service.coredata.alarmhost.database.dao;

import hik.pm.service.coredata.alarmhost.database.realm.OutputModuleCapabilityRealm;

import io.realm.Realm;
import io.realm.RealmObject;

public class OutputModuleCapabilityDao extends BaseDao {
    private static final String SERIAL_NO = "serialNo";

    public OutputModuleCapabilityDao(Realm realm) {
        super(realm);
    }

    public boolean addOrUpdate(OutputModuleCapabilityRealm outputModuleCapabilityRealm) {
        return insertOrUpdate(outputModuleCapabilityRealm);
    }

    /**
     * Passes the serial number unchanged to an equalTo match on the serialNo field and returns the
     * first match or null.
     */
    public RealmObject queryOutputModuleCapability(String serialNo) {
        return findById(OutputModuleCapabilityRealm.class, SERIAL_NO, serialNo);
    }

}

/*
 * DAO for SmartLockCapabilityRealmTable rows keyed by serialNo: it stores whole rows through
 * BaseDao, finds rows by serial number or any string field, and updates the detector count of an
 * existing row.
 */
package hik.pm.service.coredata.smartlock.database.dao;

import hik.pm.service.coredata.smartlock.database.SmartLockCapabilityRealmTable;

import io.realm.Realm;
import io.realm.RealmObject;

/**
 * 智能锁能力表数据库操作
 */

public class SmartLockAbilityDao extends BaseDao {

    public SmartLockAbilityDao(Realm realm) {
        super(realm);
    }

    public boolean addOrUpdate(SmartLockCapabilityRealmTable ability) {
        return insertOrUpdate(ability);
    }

    /**
     * Returns null when no row has this serialNo.
     */
    public SmartLockCapabilityRealmTable findById(String value) {
        return (SmartLockCapabilityRealmTable) findById(SmartLockCapabilityRealmTable.class,
                "serialNo", value);
    }
    /**
     * Desc:根据智能锁序列号更新该智能锁的探测器数量
     *
     * @param serialNo     智能锁序列号
     * @param detectorSize 该智能锁的探测器数量
     * @return true:更新成功 false:更新失败
     */
    public boolean addOrUpdate(String serialNo, int detectorSize) {
        try {
            mRealm.beginTransaction();
            // Fetched inside the open transaction so the setter may write; with no row for
            // serialNo, table is null, the setter throws, and false is returned without creating a
            // row.
            SmartLockCapabilityRealmTable table = findById(serialNo);
            table.setDetectorSize(detectorSize);
            mRealm.commitTransaction();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            mRealm.cancelTransaction();
            return false;
        }
    }
    /**
     * Desc:按指定字段查找智能锁能力
     *
     * @param key 查找的字段名
     * @param value 查找的字段值
     */
    public RealmObject findById(String key, String value) {
        return findById(SmartLockCapabilityRealmTable.class, key, value);
    }

}

/*
 * Gives the typed DAOs shared helpers over one Realm supplied by the caller. Each write opens a
 * transaction and commits it, returning true; on any exception it prints the trace, cancels the
 * transaction and returns false. Reads return null on failure, while count lets exceptions reach
 * the caller.
 */
package hik.pm.service.coredata.alarmhost.database.dao;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.RealmResults;

import java.util.List;

public class BaseDao {
    /**
     * Every helper runs on this one instance, so calls must come from the thread that owns it and
     * only while it is open.
     */
    public Realm mRealm;

    public BaseDao(Realm realm) {
        mRealm = realm;
    }

    public boolean insertOrUpdate(final RealmObject t) {
        try {
            mRealm.beginTransaction();
            // Replaces the stored row whose primary key matches, or inserts a new one; a class
            // without a primary key throws here and the call returns false.
            mRealm.copyToRealmOrUpdate(t);
            mRealm.commitTransaction();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            mRealm.cancelTransaction();
        }
        return false;
    }

    public boolean insertOrUpdate(final List<? extends RealmObject> list) {
        try {
            mRealm.beginTransaction();
            // All elements go in one transaction, so one failing element leaves none of the list
            // stored.
            mRealm.copyToRealmOrUpdate(list);
            mRealm.commitTransaction();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            mRealm.cancelTransaction();
        }
        return false;
    }

    public RealmObject findById(Class<? extends RealmObject> clazz, String keyName,
            String id) {
        try {
            // Gives null both when nothing matches and when the query throws, for example on an
            // unknown field name.
            return mRealm.where(clazz).equalTo(keyName, id).findFirst();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public RealmResults<? extends RealmObject> findAll(Class<? extends RealmObject> clazz) {
        try {
            return mRealm.where(clazz).findAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public boolean deleteById(Class<? extends RealmObject> clazz, String keyName, String id) {
        try {
            mRealm.beginTransaction();
            // Deletes every match, not only the first; zero matches still commits and returns
            // true.
            mRealm.where(clazz).equalTo(keyName, id).findAll().deleteAllFromRealm();
            mRealm.commitTransaction();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            mRealm.cancelTransaction();
        }
        return false;
    }

    /**
     * 删除指定对象
     */
    public boolean delete(RealmObject realmObject) {
        try {
            // The object must be stored in this Realm; an unmanaged or already deleted object
            // throws, and the method returns false.
            mRealm.beginTransaction();
            // 删除指定对象
            realmObject.deleteFromRealm();
            mRealm.commitTransaction();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            mRealm.cancelTransaction();
        }
        return false;
    }

    /**
     * 清空数据库
     */
    public boolean clearDatebase() {
        try {
            mRealm.beginTransaction();
            mRealm.deleteAll();
            mRealm.commitTransaction();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            mRealm.cancelTransaction();
        }
        return false;
    }

    /**
     * 数据库总记录数目
     */
    public long count(Class<? extends RealmObject> clazz) {
        return mRealm.where(clazz).count();
    }
}

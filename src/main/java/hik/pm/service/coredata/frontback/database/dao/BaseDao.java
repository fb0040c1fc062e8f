/*
 * Wraps one Realm handle with generic save, find, delete and count helpers for any RealmObject
 * model. Each write opens its own transaction, does one operation and commits; on any exception it
 * prints the stack trace, cancels the transaction and returns false. Reads return null on
 * exception. The Realm comes from the constructor and is never opened or closed here, so the
 * caller owns its lifecycle and the thread it is used on.
 */
package hik.pm.service.coredata.frontback.database.dao;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.RealmResults;

import java.util.List;

public class BaseDao {

    /**
     * Public and mutable, so every method uses whatever Realm the field holds at the moment of the
     * call.
     */
    public Realm mRealm;

    public BaseDao(Realm realm) {
        this.mRealm = realm;
    }

    /**
     * 保存/更新某一个业务对象
     *
     * @return 若操作成功, 则返回true, 否则返回false
     */
    public boolean insertOrUpdate(RealmObject data) {
        try {
            mRealm.beginTransaction();
            // Realm throws when the model class has no primary key; that lands in the catch and
            // yields false.
            mRealm.copyToRealmOrUpdate(data);
            mRealm.commitTransaction();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            // Cancelling keeps the Realm from being left inside an open write transaction after a
            // failure.
            mRealm.cancelTransaction();
            return false;
        }
    }

    /**
     * 保存/更新一个列表的业务对象
     *
     * @return 若操作成功, 则返回true, 否则返回false
     */
    public boolean insertOrUpdate(List<? extends RealmObject> datas) {
        try {
            mRealm.beginTransaction();
            // The whole list is written in one transaction, so either every object is saved or
            // none is.
            mRealm.copyToRealmOrUpdate(datas);
            mRealm.commitTransaction();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            mRealm.cancelTransaction();
            return false;
        }
    }


    public RealmObject findById(Class<? extends RealmObject> classInfo, String idName, String id) {
        try {
            // Only the first match is returned, or null when nothing matches; the result is a live
            // object bound to mRealm.
            return (RealmObject) mRealm.where(classInfo).equalTo(idName, id).findFirst();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

    }

    public RealmResults<? extends RealmObject> findAll(Class<? extends RealmObject> classInfo) {
        try {
            // An empty class gives empty results, not null; null only signals an exception.
            return mRealm.where(classInfo).findAll();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


    public boolean deleteById(Class<? extends RealmObject> classInfo, String idName, String id) {
        try {
            mRealm.beginTransaction();
            // Every row whose idName equals id is deleted, not only the first; zero matches still
            // commits and returns true.
            mRealm.where(classInfo).equalTo(idName, id).findAll().deleteAllFromRealm();
            mRealm.commitTransaction();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            mRealm.cancelTransaction();
            return false;
        }
    }


    public boolean delete(RealmObject data) {
        try {
            mRealm.beginTransaction();
            // data must be a managed object of this Realm; an unmanaged one throws and the method
            // returns false.
            data.deleteFromRealm();
            mRealm.commitTransaction();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            mRealm.cancelTransaction();
            return false;
        }
    }

    /**
     * 删除数据库中所有的表、数据
     *
     * @return 若操作成功, 则返回true, 否则返回false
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
            return false;
        }
    }

    /**
     * 获取某一个类写入数据库的条数
     *
     * @param classInfo 需要查询的类
     * @return 返回类在数据库中对应表的行数
     */
    public long count(Class<? extends RealmObject> classInfo) {
        // Unlike the other methods, this has no try/catch, so a failing query throws to the
        // caller.
        return mRealm.where(classInfo).count();
    }

}

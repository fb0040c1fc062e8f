/*
 * Wraps one Realm with generic helpers: each write opens a transaction, makes the change, commits
 * and returns true, while any exception is printed, the transaction cancelled and false returned.
 * Reads return null on failure, except count, which lets errors propagate. Subclasses use the same
 * public mRealm, so they share its thread and transaction state.
 */
package hik.pm.service.coredata.smartlock.database.dao;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.RealmResults;

import java.util.List;

/**
 * Desc:数据库操作基类
 */
public class BaseDao {
    /**
     * Since every write helper begins its own transaction, none may be called while this Realm is
     * already in one: beginTransaction would throw and the catch would cancel the caller's
     * transaction.
     */
    public Realm mRealm;

    public BaseDao(Realm realm) {
        mRealm = realm;
    }

    /**
     * Desc:插入单条数据
     *
     * @param realmObject 插入对象
     * @return true:插入成功 false:插入失败
     */
    public boolean insertOrUpdate(RealmObject realmObject) {
        try {
            mRealm.beginTransaction();
            // Overwrites the row whose primary key matches, otherwise inserts; a class without a
            // primary key makes this throw, giving false.
            mRealm.copyToRealmOrUpdate(realmObject);
            mRealm.commitTransaction();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            mRealm.cancelTransaction();
            return false;
        }
    }

    /**
     * Desc:插入多条数据
     *
     * @param realmObjects 数据集合
     * @return true:插入成功 false:插入失败
     */
    public boolean insertOrUpdate(List<? extends RealmObject> realmObjects) {
        try {
            mRealm.beginTransaction();
            mRealm.copyToRealmOrUpdate(realmObjects);
            mRealm.commitTransaction();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            mRealm.cancelTransaction();
            return false;
        }
    }

    /**
     * Desc:通过ID在指定表中查找某一条数据
     *
     * @param cla   表名
     * @param key   唯一字段的字段名
     * @param value 唯一字段的值（只支持查找字符串）
     * @return 指定表中符合查询条件的字段，没有则返回空
     */
    public RealmObject findById(Class<? extends RealmObject> cla, String key, String value) {
        try {
            // findFirst gives null when no row has key equal to value, so null means either no
            // match or a failed query.
            return mRealm.where(cla).equalTo(key, value).findFirst();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Desc:查询表中所有数据
     *
     * @param cla 表名
     * @return 指定名字的表中所有数据
     */
    public RealmResults<? extends RealmObject> findAll(Class<? extends RealmObject> cla) {
        try {
            // The results are live and bound to mRealm, usable only on its thread while it is
            // open.
            return mRealm.where(cla).findAll();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Desc:通过字段值删除指定数据
     *
     * @param cla   表名
     * @param key   唯一字段名
     * @param value 唯一字段值（只支持字符串）
     * @return true:删除成功 false:删除失败
     */
    public boolean deleteById(Class<? extends RealmObject> cla, String key, String value) {
        try {
            mRealm.beginTransaction();
            RealmResults<? extends RealmObject> result = mRealm.where(cla).equalTo(key, value).findAll();
            // Deletes every matching row, not one; an empty match still commits and returns true.
            result.deleteAllFromRealm();
            mRealm.commitTransaction();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            mRealm.cancelTransaction();
            return false;
        }
    }

    /**
     * Desc:通过字段值删除指定数据中的第一条数据
     *
     * @param cla   表名
     * @param key   唯一值
     * @param value 唯一字段值
     * @return true 删除 -> 成功<br> false 删除 -> 失败
     */
    public boolean deleteByField(Class<? extends RealmObject> cla, String key, String value) {
        try {
            mRealm.beginTransaction();
            RealmResults<? extends RealmObject> results = mRealm.where(cla).equalTo(key, value).findAll();
            // Deletes only the first match; with no match nothing is removed and true is still
            // returned.
            results.deleteFirstFromRealm();
            mRealm.commitTransaction();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            mRealm.cancelTransaction();
            return false;
        }
    }

    /**
     * Desc:删除单一数据
     *
     * @param realmObject 自行查找到的唯一数据
     * @return true:删除成功 false:删除失败
     */
    public boolean delete(RealmObject realmObject) {
        try {
            mRealm.beginTransaction();
            // An object not managed by this Realm, or already deleted, throws here and is reported
            // as false.
            realmObject.deleteFromRealm();
            mRealm.commitTransaction();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            mRealm.cancelTransaction();
            return false;
        }
    }

    /**
     * Desc:清空数据库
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
     * Desc:统计表的条目
     *
     * @param cla:表名
     * @return 指定表的条目数
     */
    public long count(Class<? extends RealmObject> cla) {
        // No try block here, so a query failure reaches the caller instead of becoming a default.
        return mRealm.where(cla).count();
    }

}

/*
 * Keeps the Realm given to a subclass constructor and offers two helpers that all the DAOs here
 * use. One is an insert-or-update wrapped in a single transaction. The other finds the first
 * object whose named string field equals a value.
 */
package hik.pm.business.isapialarmhost.model.database.dao;

import io.realm.Realm;
import io.realm.RealmObject;

/**
 * 提供一些基础方法。所有DAO都应该继承自此类
 */

public class BaseDao {
    public Realm realm;
    public BaseDao(Realm realm){
        this.realm = realm;
    }

    /**
     * Any exception is printed and turned into false after realm.cancelTransaction() is called. Callers only ever
     * get the boolean.
     */
    public boolean insertObject(RealmObject object){
        try {
            realm.beginTransaction();
            // copyToRealmOrUpdate replaces an object with the same primary key rather than adding
            // a second one.
            realm.copyToRealmOrUpdate(object);
            realm.commitTransaction();

            return true;
        } catch (Exception e){
            e.printStackTrace();

            realm.cancelTransaction();
            return false;
        }
    }

    /**
     * Returns null both when nothing matches and when the query throws, so callers cannot tell the
     * two cases apart.
     */
    public RealmObject queryFirstByField(Class<? extends RealmObject> clazz, String field, String value){
        try {
            return realm.where(clazz).equalTo(field, value).findFirst();
        } catch (Exception e){
            e.printStackTrace();
            return null;
        }
    }
}

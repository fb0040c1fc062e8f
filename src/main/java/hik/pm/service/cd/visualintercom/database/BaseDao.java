/*
 * Wraps one Realm instance supplied by the caller with a transactional upsert and a single-match
 * lookup. Errors are printed and returned as false or null rather than thrown.
 */
package hik.pm.service.cd.visualintercom.database;

import io.realm.Realm;
import io.realm.RealmObject;

public class BaseDao {

    public Realm realm;

    public BaseDao(Realm realm) {
        this.realm = realm;
    }

    public boolean save(RealmObject object) {

        // Records whether this call opened the transaction, so a failure inside beginTransaction
        // itself cancels nothing.
        boolean began = false;
        try {
            realm.beginTransaction();
            began = true;
            // The object's class must have a primary key; a row with the same key is overwritten,
            // not added twice.
            realm.copyToRealmOrUpdate(object);
            realm.commitTransaction();
        } catch (Exception e) {
            e.printStackTrace();
            if (began && realm.isInTransaction()) {
                realm.cancelTransaction();
            }

            return false;
        }

        return true;
    }

    public RealmObject findFirstByField(Class<? extends RealmObject> clazz, String fieldName, String value) {
        try {
            return realm.where(clazz).equalTo(fieldName, value).findFirst();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }
}

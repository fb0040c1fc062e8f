/*
 * Stand-in for io.realm.RealmResults of Realm Java, whose native library can't load on the JVM: the
 * managed objects that a query found, in the order they were first stored.
 */
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class RealmResults<E extends RealmObject> extends AbstractList<E> {
    private final Realm.Store store;
    private final List<E> rows;

    RealmResults(Realm.Store store, List<E> rows) {
        this.store = store;
        this.rows = new ArrayList<>(rows);
    }

    @Override
    public E get(int location) {
        return rows.get(location);
    }

    @Override
    public int size() {
        return rows.size();
    }

    /** Deletes the first of these objects from the Realm; only inside a write transaction. */
    public boolean deleteFirstFromRealm() {
        store.checkInTransaction();
        if (rows.isEmpty()) {
            return false;
        }
        store.remove(rows.remove(0));
        return true;
    }

    /** Deletes these objects from the Realm; only inside a write transaction. */
    public boolean deleteAllFromRealm() {
        store.checkInTransaction();
        boolean deleted = !rows.isEmpty();
        for (E row : rows) {
            store.remove(row);
        }
        rows.clear();
        return deleted;
    }
}

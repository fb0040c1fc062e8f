/*
 * Stand-in for io.realm.RealmObject of Realm Java, whose native library can't load on the JVM: the
 * base of the model classes. An object that a Realm stores or returns is managed by that Realm's
 * in-memory store until it is deleted.
 */
package io.realm;

public abstract class RealmObject {
    transient Realm.Store realmStore;
    transient Object realmKey;

    /** Deletes this managed object; only inside a write transaction. */
    public final void deleteFromRealm() {
        if (realmStore == null) {
            throw new IllegalArgumentException("Object not managed by Realm, so it cannot be removed.");
        }
        realmStore.checkInTransaction();
        realmStore.remove(this);
    }
}

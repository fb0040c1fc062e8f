/*
 * Stand-in for io.realm.internal.RealmObjectProxy of Realm Java, whose native library can't load on
 * the JVM: the type of Realm's generated model subclasses. The in-memory stand-in keeps the model
 * classes themselves, so no object is of this type.
 */
package io.realm.internal;

public interface RealmObjectProxy {

    void realm$injectObjectContext();
}

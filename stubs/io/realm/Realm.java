/*
 * Stand-in for io.realm.Realm of Realm Java, whose native library can't load on the JVM: an
 * in-memory store per configuration name, one table per model class keyed by its @PrimaryKey
 * field. Writes happen in a write transaction (one at a time per store); objects written are
 * managed: the store keeps them, queries return them, and a cancelled transaction restores the
 * tables and field values of its start.
 */
package io.realm;

import android.content.Context;

import io.realm.annotations.PrimaryKey;

import java.io.Closeable;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

public class Realm implements Closeable {
    private static final Map<String, Store> STORES = new HashMap<>();
    private static final Object DEFAULT_MODULE = new Object();
    private static Context applicationContext;

    private final Store store;
    private boolean closed;

    private Realm(Store store) {
        this.store = store;
    }

    public static synchronized void init(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Non-null context required.");
        }
        applicationContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** The module of the app's own model classes. */
    public static Object getDefaultModule() {
        // This is a plain marker object, whereas Realm returns an instance of the module generated
        // for the app's model classes.
        return DEFAULT_MODULE;
    }

    /**
     * No file is opened and nothing is cached per thread: each call gives a new Realm over the
     * shared in-memory store. Realm keeps one reference-counted instance per thread and writes to
     * its file.
     */
    public static Realm getInstance(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        synchronized (STORES) {
            Store store = STORES.get(configuration.getRealmFileName());
            if (store == null) {
                store = new Store();
                STORES.put(configuration.getRealmFileName(), store);
            }
            return new Realm(store);
        }
    }

    public boolean isClosed() {
        return closed;
    }

    @Override
    public void close() {
        if (!closed && store.writeLock.isHeldByCurrentThread() && store.snapshot != null) {
            cancelTransaction();
        }
        closed = true;
    }

    /** Whether this thread has a write transaction open on the store. */
    public boolean isInTransaction() {
        checkIfValid();
        return store.writeLock.isHeldByCurrentThread();
    }

    public void beginTransaction() {
        checkIfValid();
        if (store.writeLock.isHeldByCurrentThread()) {
            throw new IllegalStateException("The Realm is already in a write transaction.");
        }
        store.writeLock.lock();
        store.snapshot = store.takeSnapshot();
    }

    public void commitTransaction() {
        checkIfValid();
        store.checkInTransaction();
        store.snapshot = null;
        store.writeLock.unlock();
    }

    public void cancelTransaction() {
        checkIfValid();
        store.checkInTransaction();
        store.restore(store.snapshot);
        store.snapshot = null;
        store.writeLock.unlock();
    }

    /** Stores the object under its primary key, or updates the stored one of that key; returns it. */
    public <E extends RealmObject> E copyToRealmOrUpdate(E object) {
        checkIfValid();
        store.checkInTransaction();
        if (object == null) {
            throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
        }
        return store.put(object);
    }

    public <E extends RealmObject> List<E> copyToRealmOrUpdate(Iterable<E> objects) {
        List<E> managed = new ArrayList<>();
        for (E object : objects) {
            managed.add(copyToRealmOrUpdate(object));
        }
        return managed;
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        checkIfValid();
        return new RealmQuery<>(this, clazz);
    }

    /** Deletes every object of every class. */
    public void deleteAll() {
        checkIfValid();
        store.checkInTransaction();
        store.clear();
    }

    Store getStore() {
        checkIfValid();
        return store;
    }

    /**
     * Only closing is checked here. Realm also throws IllegalStateException when an instance is
     * used from a thread other than the one that opened it.
     */
    private void checkIfValid() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
    }

    /** The tables of one configuration name, shared by its Realm instances. */
    static final class Store {
        final ReentrantLock writeLock = new ReentrantLock();
        private Map<Class<?>, LinkedHashMap<Object, RealmObject>> tables = new HashMap<>();
        private Snapshot snapshot;

        void checkInTransaction() {
            if (!writeLock.isHeldByCurrentThread()) {
                throw new IllegalStateException(
                        "Changing Realm data can only be done from inside a transaction.");
            }
        }

        synchronized List<RealmObject> rows(Class<?> clazz) {
            LinkedHashMap<Object, RealmObject> table = tables.get(clazz);
            return table == null ? new ArrayList<>() : new ArrayList<>(table.values());
        }

        @SuppressWarnings("unchecked")
        synchronized <E extends RealmObject> E put(E object) {
            if (object.realmStore == this) {
                return object;
            }
            Class<?> clazz = object.getClass();
            Field primaryKey = primaryKeyField(clazz);
            if (primaryKey == null) {
                throw new IllegalArgumentException("A RealmObject with no @PrimaryKey cannot be updated: " + clazz);
            }
            Object key = readField(primaryKey, object);
            LinkedHashMap<Object, RealmObject> table = tables.get(clazz);
            if (table == null) {
                table = new LinkedHashMap<>();
                tables.put(clazz, table);
            }
            RealmObject row = table.get(key);
            if (row == null) {
                row = newInstance(clazz);
                row.realmStore = this;
                row.realmKey = key;
                table.put(key, row);
            }
            // Field values are copied as they are, so a linked RealmObject or list stays the
            // caller's own unmanaged reference, whereas Realm copies linked objects into the Realm
            // too.
            copyFields(object, row);
            return (E) row;
        }

        synchronized void remove(RealmObject row) {
            LinkedHashMap<Object, RealmObject> table = tables.get(row.getClass());
            if (table != null && table.get(row.realmKey) == row) {
                table.remove(row.realmKey);
            }
            row.realmStore = null;
        }

        synchronized void clear() {
            for (LinkedHashMap<Object, RealmObject> table : tables.values()) {
                for (RealmObject row : table.values()) {
                    row.realmStore = null;
                }
            }
            tables = new HashMap<>();
        }

        synchronized Snapshot takeSnapshot() {
            Snapshot snapshot = new Snapshot();
            for (Map.Entry<Class<?>, LinkedHashMap<Object, RealmObject>> entry : tables.entrySet()) {
                snapshot.tables.put(entry.getKey(), new LinkedHashMap<>(entry.getValue()));
                for (RealmObject row : entry.getValue().values()) {
                    RealmObject values = newInstance(row.getClass());
                    copyFields(row, values);
                    snapshot.values.put(row, values);
                }
            }
            return snapshot;
        }

        synchronized void restore(Snapshot snapshot) {
            clear();
            tables = snapshot.tables;
            for (Map.Entry<RealmObject, RealmObject> entry : snapshot.values.entrySet()) {
                copyFields(entry.getValue(), entry.getKey());
                entry.getKey().realmStore = this;
            }
        }
    }

    private static final class Snapshot {
        final Map<Class<?>, LinkedHashMap<Object, RealmObject>> tables = new HashMap<>();
        final Map<RealmObject, RealmObject> values = new IdentityHashMap<>();
    }

    static Field findField(Class<?> clazz, String name) {
        for (Class<?> c = clazz; c != null && c != RealmObject.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.getName().equals(name) && !Modifier.isStatic(field.getModifiers())) {
                    field.setAccessible(true);
                    return field;
                }
            }
        }
        return null;
    }

    static Object readField(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Field primaryKeyField(Class<?> clazz) {
        for (Class<?> c = clazz; c != null && c != RealmObject.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.isAnnotationPresent(PrimaryKey.class)) {
                    field.setAccessible(true);
                    return field;
                }
            }
        }
        return null;
    }

    private static RealmObject newInstance(Class<?> clazz) {
        try {
            java.lang.reflect.Constructor<?> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            return (RealmObject) constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(clazz + " needs a constructor without arguments", e);
        }
    }

    private static void copyFields(Object from, Object to) {
        for (Class<?> c = from.getClass(); c != null && c != RealmObject.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers())) {
                    continue;
                }
                field.setAccessible(true);
                try {
                    field.set(to, field.get(from));
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }
}

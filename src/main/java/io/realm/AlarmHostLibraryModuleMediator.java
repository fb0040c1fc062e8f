/*
 * Routes Realm's generic persistence calls for six alarm-host capability models to their generated
 * proxy classes. Each dispatch method resolves the model class and tests it against the same six
 * classes in the same order. It then forwards to the matching proxy's static method or
 * constructor, and otherwise throws what d(clazz) returns. The schema map from a() and the class
 * set from b() list the same six classes as every if-chain, so a model added in one place has to
 * be added to all of them.
 */
package io.realm;

import hik.pm.service.coredata.alarmhost.database.realm.AlarmHostAbilityRealm;
import hik.pm.service.coredata.alarmhost.database.realm.OutputCapabilityRealm;
import hik.pm.service.coredata.alarmhost.database.realm.OutputModuleCapabilityRealm;
import hik.pm.service.coredata.alarmhost.database.realm.WiredZoneCapabilityRealm;
import hik.pm.service.coredata.alarmhost.database.realm.WirelessAlarmHostAbilityRealm;
import hik.pm.service.coredata.alarmhost.database.realm.ZoneCapabilityRealm;

import io.realm.annotations.RealmModule;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.RealmProxyMediator;
import io.realm.internal.Row;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The class is package-private and holds no instance state; its only state is the static
 * MODEL_CLASSES set, so every instance behaves the same.
 */
@RealmModule
class AlarmHostLibraryModuleMediator extends RealmProxyMediator {

    /**
     * Built once in the static initializer and wrapped unmodifiable, so the set that b() hands to
     * every caller cannot be altered through it.
     */
    private static final Set<Class<? extends RealmModel>> MODEL_CLASSES;
    static {
        // The initial capacity of 6 matches the six classes added below; HashSet ordering does not
        // follow the add order, so callers of b() cannot rely on it.
        Set<Class<? extends RealmModel>> modelClasses = new HashSet<Class<? extends RealmModel>>(6);
        modelClasses.add(WiredZoneCapabilityRealm.class);
        modelClasses.add(AlarmHostAbilityRealm.class);
        modelClasses.add(OutputModuleCapabilityRealm.class);
        modelClasses.add(OutputCapabilityRealm.class);
        modelClasses.add(WirelessAlarmHostAbilityRealm.class);
        modelClasses.add(ZoneCapabilityRealm.class);
        MODEL_CLASSES = Collections.unmodifiableSet(modelClasses);
    }

    /**
     * Returns a fresh mutable HashMap on each call, keyed by the same six classes as
     * MODEL_CLASSES, with each value taken from that proxy's getExpectedObjectSchemaInfo().
     */
    @Override
    public Map<Class<? extends RealmModel>, OsObjectSchemaInfo> a() {
        Map<Class<? extends RealmModel>, OsObjectSchemaInfo> map = new HashMap<Class<? extends RealmModel>, OsObjectSchemaInfo>(6);
        map.put(WiredZoneCapabilityRealm.class, WiredZoneCapabilityRealmRealmProxy.getExpectedObjectSchemaInfo());
        map.put(AlarmHostAbilityRealm.class, AlarmHostAbilityRealmRealmProxy.getExpectedObjectSchemaInfo());
        map.put(OutputModuleCapabilityRealm.class, OutputModuleCapabilityRealmRealmProxy.getExpectedObjectSchemaInfo());
        map.put(OutputCapabilityRealm.class, OutputCapabilityRealmRealmProxy.getExpectedObjectSchemaInfo());
        map.put(WirelessAlarmHostAbilityRealm.class, WirelessAlarmHostAbilityRealmRealmProxy.getExpectedObjectSchemaInfo());
        map.put(ZoneCapabilityRealm.class, ZoneCapabilityRealmRealmProxy.getExpectedObjectSchemaInfo());
        return map;
    }

    @Override
    @SuppressWarnings("cast")
    public ColumnInfo a(Class<? extends RealmModel> clazz, OsSchemaInfo schemaInfo) {
        // c(clazz) runs before any comparison here and in the next two dispatchers, while the
        // copyOrUpdate and insert dispatchers go straight to the class tests.
        c(clazz);
        if (clazz.equals(WiredZoneCapabilityRealm.class)) {
            return WiredZoneCapabilityRealmRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(AlarmHostAbilityRealm.class)) {
            return AlarmHostAbilityRealmRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(OutputModuleCapabilityRealm.class)) {
            return OutputModuleCapabilityRealmRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(OutputCapabilityRealm.class)) {
            return OutputCapabilityRealmRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(WirelessAlarmHostAbilityRealm.class)) {
            return WirelessAlarmHostAbilityRealmRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(ZoneCapabilityRealm.class)) {
            return ZoneCapabilityRealmRealmProxy.createColumnInfo(schemaInfo);
        } else {
            // Reached only for a class outside the six; the exception returned by d(clazz) is
            // thrown, so this method never returns null.
            throw d(clazz);
        }
    }

    /**
     * Same six-way dispatch as the column-info method, but returns the String produced by the
     * matching proxy's c().
     */
    @Override
    public String a(Class<? extends RealmModel> clazz) {
        c(clazz);
        if (clazz.equals(WiredZoneCapabilityRealm.class)) {
            return WiredZoneCapabilityRealmRealmProxy.c();
        } else if (clazz.equals(AlarmHostAbilityRealm.class)) {
            return AlarmHostAbilityRealmRealmProxy.c();
        } else if (clazz.equals(OutputModuleCapabilityRealm.class)) {
            return OutputModuleCapabilityRealmRealmProxy.c();
        } else if (clazz.equals(OutputCapabilityRealm.class)) {
            return OutputCapabilityRealmRealmProxy.c();
        } else if (clazz.equals(WirelessAlarmHostAbilityRealm.class)) {
            return WirelessAlarmHostAbilityRealmRealmProxy.c();
        } else if (clazz.equals(ZoneCapabilityRealm.class)) {
            return ZoneCapabilityRealmRealmProxy.c();
        } else {
            throw d(clazz);
        }
    }

    /**
     * Builds a proxy for a row: the shared object context receives the realm, row, column info,
     * flag and list first, then the no-argument proxy constructor runs, and objectContext.f() is
     * called afterwards.
     */
    @Override
    public <E extends RealmModel> E a(Class<E> clazz, Object obj, Row row,
                                     ColumnInfo columnInfo, boolean z, List<String> list) {
        // The context is fetched before the try; everything after it, including the throw for an
        // unknown class, sits inside the try, so objectContext.f() runs on every exit path.
        BaseRealm.RealmObjectContext objectContext = BaseRealm.f.get();
        try {
            // obj is cast to BaseRealm here, so any other type fails with ClassCastException
            // before c(clazz) or a constructor runs, and the finally block still runs.
            objectContext.a((BaseRealm) obj, row, columnInfo, z, list);
            c(clazz);
            if (clazz.equals(WiredZoneCapabilityRealm.class)) {
                // clazz.cast checks at runtime that the new proxy is an instance of the requested
                // class before it is returned as E.
                return clazz.cast(new WiredZoneCapabilityRealmRealmProxy());
            } else if (clazz.equals(AlarmHostAbilityRealm.class)) {
                return clazz.cast(new AlarmHostAbilityRealmRealmProxy());
            } else if (clazz.equals(OutputModuleCapabilityRealm.class)) {
                return clazz.cast(new OutputModuleCapabilityRealmRealmProxy());
            } else if (clazz.equals(OutputCapabilityRealm.class)) {
                return clazz.cast(new OutputCapabilityRealmRealmProxy());
            } else if (clazz.equals(WirelessAlarmHostAbilityRealm.class)) {
                return clazz.cast(new WirelessAlarmHostAbilityRealmRealmProxy());
            } else if (clazz.equals(ZoneCapabilityRealm.class)) {
                return clazz.cast(new ZoneCapabilityRealmRealmProxy());
            } else {
                throw d(clazz);
            }
        } finally {
            objectContext.f();
        }
    }

    /**
     * Returns the shared unmodifiable set itself, not a copy.
     */
    @Override
    public Set<Class<? extends RealmModel>> b() {
        return MODEL_CLASSES;
    }

    /**
     * The update flag and cache are forwarded unchanged to the proxy's copyOrUpdate, and its
     * result is cast back to the model class resolved below.
     */
    @Override
    public <E extends RealmModel> E a(Realm realm, E realmObject, boolean update,
                                      Map<RealmModel, RealmObjectProxy> cache) {
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<E> clazz = (Class<E>) ((realmObject instanceof RealmObjectProxy) ? realmObject.getClass().getSuperclass() : realmObject.getClass());

        // Class.equals is an exact match, so a non-proxy subclass of a model resolves to that
        // subclass and falls through to the throw; a proxy instance is resolved through its direct
        // superclass and matches only when that superclass is one of the six models.
        if (clazz.equals(WiredZoneCapabilityRealm.class)) {
            return clazz.cast(WiredZoneCapabilityRealmRealmProxy.copyOrUpdate(realm, (WiredZoneCapabilityRealm) realmObject, update, cache));
        } else if (clazz.equals(AlarmHostAbilityRealm.class)) {
            return clazz.cast(AlarmHostAbilityRealmRealmProxy.copyOrUpdate(realm, (AlarmHostAbilityRealm) realmObject, update, cache));
        } else if (clazz.equals(OutputModuleCapabilityRealm.class)) {
            return clazz.cast(OutputModuleCapabilityRealmRealmProxy.copyOrUpdate(realm, (OutputModuleCapabilityRealm) realmObject, update, cache));
        } else if (clazz.equals(OutputCapabilityRealm.class)) {
            return clazz.cast(OutputCapabilityRealmRealmProxy.copyOrUpdate(realm, (OutputCapabilityRealm) realmObject, update, cache));
        } else if (clazz.equals(WirelessAlarmHostAbilityRealm.class)) {
            return clazz.cast(WirelessAlarmHostAbilityRealmRealmProxy.copyOrUpdate(realm, (WirelessAlarmHostAbilityRealm) realmObject, update, cache));
        } else if (clazz.equals(ZoneCapabilityRealm.class)) {
            return clazz.cast(ZoneCapabilityRealmRealmProxy.copyOrUpdate(realm, (ZoneCapabilityRealm) realmObject, update, cache));
        } else {
            throw d(clazz);
        }
    }

    /**
     * Resolves the class the same way as copyOrUpdate and passes the caller's cache straight to
     * the proxy's insert.
     */
    @Override
    public void a(Realm realm, RealmModel obj, Map<RealmModel, Long> cache) {
        @SuppressWarnings("unchecked") Class<RealmModel> clazz = (Class<RealmModel>) ((obj instanceof RealmObjectProxy) ? obj.getClass().getSuperclass() : obj.getClass());

        if (clazz.equals(WiredZoneCapabilityRealm.class)) {
            WiredZoneCapabilityRealmRealmProxy.insert(realm, (WiredZoneCapabilityRealm) obj, cache);
        } else if (clazz.equals(AlarmHostAbilityRealm.class)) {
            AlarmHostAbilityRealmRealmProxy.insert(realm, (AlarmHostAbilityRealm) obj, cache);
        } else if (clazz.equals(OutputModuleCapabilityRealm.class)) {
            OutputModuleCapabilityRealmRealmProxy.insert(realm, (OutputModuleCapabilityRealm) obj, cache);
        } else if (clazz.equals(OutputCapabilityRealm.class)) {
            OutputCapabilityRealmRealmProxy.insert(realm, (OutputCapabilityRealm) obj, cache);
        } else if (clazz.equals(WirelessAlarmHostAbilityRealm.class)) {
            WirelessAlarmHostAbilityRealmRealmProxy.insert(realm, (WirelessAlarmHostAbilityRealm) obj, cache);
        } else if (clazz.equals(ZoneCapabilityRealm.class)) {
            ZoneCapabilityRealmRealmProxy.insert(realm, (ZoneCapabilityRealm) obj, cache);
        } else {
            throw d(clazz);
        }
    }

    /**
     * Routes a whole collection by the class of its first element: that element goes to the
     * proxy's single-object insert, and the rest of the iterator goes to the same proxy's
     * iterator-based insert, so later elements are never classified here.
     */
    @Override
    public void a(Realm realm, Collection<? extends RealmModel> objects) {
        Iterator<? extends RealmModel> iterator = objects.iterator();
        RealmModel object = null;
        // One map, sized to the collection, is created per call, and that same map object is
        // passed to both insert calls below.
        Map<RealmModel, Long> cache = new HashMap<RealmModel, Long>(objects.size());
        // For an empty collection this branch is skipped and nothing is inserted; a null first
        // element fails, because instanceof is false and getClass() throws NullPointerException.
        if (iterator.hasNext()) {
            //  access the first element to figure out the clazz for the routing below
            object = iterator.next();
            // This cast is correct because obj is either
            // generated by RealmProxy or the original type extending directly from RealmObject
            @SuppressWarnings("unchecked") Class<RealmModel> clazz = (Class<RealmModel>) ((object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass());

            if (clazz.equals(WiredZoneCapabilityRealm.class)) {
                WiredZoneCapabilityRealmRealmProxy.insert(realm, (WiredZoneCapabilityRealm) object, cache);
            } else if (clazz.equals(AlarmHostAbilityRealm.class)) {
                AlarmHostAbilityRealmRealmProxy.insert(realm, (AlarmHostAbilityRealm) object, cache);
            } else if (clazz.equals(OutputModuleCapabilityRealm.class)) {
                OutputModuleCapabilityRealmRealmProxy.insert(realm, (OutputModuleCapabilityRealm) object, cache);
            } else if (clazz.equals(OutputCapabilityRealm.class)) {
                OutputCapabilityRealmRealmProxy.insert(realm, (OutputCapabilityRealm) object, cache);
            } else if (clazz.equals(WirelessAlarmHostAbilityRealm.class)) {
                WirelessAlarmHostAbilityRealmRealmProxy.insert(realm, (WirelessAlarmHostAbilityRealm) object, cache);
            } else if (clazz.equals(ZoneCapabilityRealm.class)) {
                ZoneCapabilityRealmRealmProxy.insert(realm, (ZoneCapabilityRealm) object, cache);
            } else {
                throw d(clazz);
            }
            // With exactly one element this test is false and only the single-object insert runs;
            // with three, the first is inserted above and the iterator, now at the second, carries
            // the other two.
            if (iterator.hasNext()) {
                if (clazz.equals(WiredZoneCapabilityRealm.class)) {
                    WiredZoneCapabilityRealmRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(AlarmHostAbilityRealm.class)) {
                    AlarmHostAbilityRealmRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(OutputModuleCapabilityRealm.class)) {
                    OutputModuleCapabilityRealmRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(OutputCapabilityRealm.class)) {
                    OutputCapabilityRealmRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(WirelessAlarmHostAbilityRealm.class)) {
                    WirelessAlarmHostAbilityRealmRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(ZoneCapabilityRealm.class)) {
                    ZoneCapabilityRealmRealmProxy.insert(realm, iterator, cache);
                } else {
                    throw d(clazz);
                }
            }
        }
    }

    /**
     * Always returns true and takes no argument, so the answer is the same for every model in this
     * module.
     */
    @Override
    public boolean c() {
        return true;
    }
}

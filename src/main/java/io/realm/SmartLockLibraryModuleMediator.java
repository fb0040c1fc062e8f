/*
 * Routes the Realm schema, object-creation, copy and insert calls for two models,
 * NetBoxCapabilityRealmTable and SmartLockCapabilityRealmTable, to the static methods of their
 * RealmProxy classes. Each overridden method settles on one model class and compares it with
 * equals against the two models, then forwards to the matching proxy. Any other class ends at the
 * throw. The class is either passed in or taken from the object, using its superclass when the
 * object is already a RealmObjectProxy. The model set is built once in a static block and handed
 * out read-only.
 */
package io.realm;

import hik.pm.service.coredata.smartlock.database.NetBoxCapabilityRealmTable;
import hik.pm.service.coredata.smartlock.database.SmartLockCapabilityRealmTable;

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

@RealmModule
class SmartLockLibraryModuleMediator extends RealmProxyMediator  {

    /**
     * Holds exactly the two model classes this module serves. It is wrapped by unmodifiableSet in
     * the static block, so callers cannot alter the instance that b() returns.
     */
    private static final Set<Class<? extends RealmModel>> MODEL_CLASSES;
    static {
        Set<Class<? extends RealmModel>> modelClasses = new HashSet<Class<? extends RealmModel>>(2);
        modelClasses.add(NetBoxCapabilityRealmTable.class);
        modelClasses.add(SmartLockCapabilityRealmTable.class);
        MODEL_CLASSES = Collections.unmodifiableSet(modelClasses);
    }

    @Override
    public Map<Class<? extends RealmModel>, OsObjectSchemaInfo> a() {
        // Builds a new map on every call, with one entry per model class. Each class is paired
        // with the schema info from its proxy's b(). The capacity of 2 matches the two entries.
        Map<Class<? extends RealmModel>, OsObjectSchemaInfo> infoMap = new HashMap<Class<? extends RealmModel>, OsObjectSchemaInfo>(2);
        infoMap.put(NetBoxCapabilityRealmTable.class, NetBoxCapabilityRealmTableRealmProxy.b());
        infoMap.put(SmartLockCapabilityRealmTable.class, SmartLockCapabilityRealmTableRealmProxy.b());
        return infoMap;
    }

    @Override
    public ColumnInfo a(Class<? extends RealmModel> clazz, OsSchemaInfo schemaInfo) {
        c(clazz);
        if (clazz.equals(NetBoxCapabilityRealmTable.class)) {
            return NetBoxCapabilityRealmTableRealmProxy.a(schemaInfo);
        } else if (clazz.equals(SmartLockCapabilityRealmTable.class)) {
            return SmartLockCapabilityRealmTableRealmProxy.a(schemaInfo);
        } else {
            throw d(clazz);
        }
    }

    @Override
    public String a(Class<? extends RealmModel> clazz) {
        c(clazz);
        if (clazz.equals(NetBoxCapabilityRealmTable.class)) {
            return NetBoxCapabilityRealmTableRealmProxy.c();
        } else if (clazz.equals(SmartLockCapabilityRealmTable.class)) {
            return SmartLockCapabilityRealmTableRealmProxy.c();
        } else {
            throw d(clazz);
        }
    }

    @Override
    public <E extends RealmModel> E a(Class<E> clazz, Object baseRealm, Row row, ColumnInfo columnInfo,
                                                boolean acceptDefaultValue, List<String> excludeFields) {
        // The context receives the realm, row, column info, default flag and excluded fields
        // before the proxy is instantiated. The finally block calls f on that same context on
        // every exit, including the throw for an unknown class.
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.f.get();
        try {
            objectContext.a((BaseRealm) baseRealm, row, columnInfo, acceptDefaultValue, excludeFields);
            c(clazz);
            if (clazz.equals(NetBoxCapabilityRealmTable.class)) {
                return clazz.cast(new NetBoxCapabilityRealmTableRealmProxy());
            } else if (clazz.equals(SmartLockCapabilityRealmTable.class)) {
                return clazz.cast(new SmartLockCapabilityRealmTableRealmProxy());
            } else {
                throw d(clazz);
            }
        } finally {
            objectContext.f();
        }
    }

    @Override
    public Set<Class<? extends RealmModel>> b() {
        return MODEL_CLASSES;
    }

    @Override
    public <E extends RealmModel> E a(Realm realm, E obj, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        // A proxied instance reports its proxy subclass from getClass, so the superclass is taken
        // instead. For example, a NetBoxCapabilityRealmTableRealmProxy object resolves to
        // NetBoxCapabilityRealmTable and takes the first branch.
        @SuppressWarnings("unchecked") Class<E> clazz = (obj instanceof RealmObjectProxy)
                ? (Class<E>) obj.getClass().getSuperclass(): (Class<E>) obj.getClass();
        if (clazz.equals(NetBoxCapabilityRealmTable.class)) {
            return clazz.cast(NetBoxCapabilityRealmTableRealmProxy.a(realm, (NetBoxCapabilityRealmTable) obj, update, cache));
        } else if (clazz.equals(SmartLockCapabilityRealmTable.class)) {
            return clazz.cast(SmartLockCapabilityRealmTableRealmProxy.a(realm, (SmartLockCapabilityRealmTable) obj, update, cache));
        } else {
            throw d(clazz);
        }
    }

    @Override
    public void a(Realm realm, RealmModel object, Map<RealmModel, Long> cache) {
        // Resolves the model class the same way as the copy method, then passes the object and the
        // caller's cache to the matching proxy.
        @SuppressWarnings("unchecked") Class<? extends RealmModel> clazz = (Class<? extends RealmModel>) ((object instanceof RealmObjectProxy)
                ? object.getClass().getSuperclass(): object.getClass());

        if (clazz.equals(NetBoxCapabilityRealmTable.class)) {
            NetBoxCapabilityRealmTableRealmProxy.a(realm, (NetBoxCapabilityRealmTable) object, cache);
        } else if (clazz.equals(SmartLockCapabilityRealmTable.class)) {
            SmartLockCapabilityRealmTableRealmProxy.a(realm, (SmartLockCapabilityRealmTable) object, cache);
        } else {
            throw d(clazz);
        }
    }

    @Override
    public void a(Realm realm, Collection<? extends RealmModel> objects) {
        Iterator<? extends RealmModel> iterator = objects.iterator();
        RealmModel object;
        // One cache, sized to the collection, is shared by the call for the first object and the
        // iterator call that follows. An empty collection skips the whole block and inserts
        // nothing.
        Map<RealmModel, Long> cache = new HashMap<RealmModel, Long>(objects.size());
        if (iterator.hasNext()) {
            // the first object from the iterator decides which proxy handles the rest.
            object = iterator.next();
            @SuppressWarnings("unchecked") Class<? extends RealmModel> clazz = (Class<? extends RealmModel>) ((object instanceof RealmObjectProxy)
                    ? object.getClass().getSuperclass(): object.getClass());

            if (clazz.equals(NetBoxCapabilityRealmTable.class)) {
                NetBoxCapabilityRealmTableRealmProxy.a(realm, (NetBoxCapabilityRealmTable) object, cache);
            } else if (clazz.equals(SmartLockCapabilityRealmTable.class)) {
                SmartLockCapabilityRealmTableRealmProxy.a(realm, (SmartLockCapabilityRealmTable) object, cache);
            } else {
                throw d(clazz);
            }
            // With a single element the method stops here. Otherwise the iterator, already past
            // the first object, is passed on, so the proxy carries on from the second element.
            if (iterator.hasNext()) {
                if (clazz.equals(NetBoxCapabilityRealmTable.class)) {
                    NetBoxCapabilityRealmTableRealmProxy.a(realm, iterator, cache);
                } else if (clazz.equals(SmartLockCapabilityRealmTable.class)) {
                    SmartLockCapabilityRealmTableRealmProxy.a(realm, iterator, cache);
                } else {
                    throw d(clazz);
                }
            }
        }
    }

    @Override
    public boolean c() {
        return true;
    }
}

/*
 * Connects the single model IndoorCapRealm to IndoorCapRealmRealmProxy for schema info, column
 * info, a string lookup, proxy creation, copy and insert. Every method has one branch. The class,
 * passed in or derived from the object, must equal IndoorCapRealm, or the throw is reached. The
 * model set is fixed once in a static block and returned as it is.
 */
package io.realm;

import hik.pm.service.cd.visualintercom.database.IndoorCapRealm;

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
class VisualIntercomLibraryModuleVIMediator extends RealmProxyMediator  {

    /**
     * A one-element set holding IndoorCapRealm, made unmodifiable so that the instance b() hands
     * out cannot be changed.
     */
    private static final Set<Class<? extends RealmModel>> MODEL_CLASSES;
    static {
        Set<Class<? extends RealmModel>> modelClasses = new HashSet<Class<? extends RealmModel>>(1);
        modelClasses.add(IndoorCapRealm.class);
        MODEL_CLASSES = Collections.unmodifiableSet(modelClasses);
    }

    @Override
    public Map<Class<? extends RealmModel>, OsObjectSchemaInfo> a() {
        // Creates a fresh one-entry map on each call, with the schema info taken from the proxy's
        // z().
        Map<Class<? extends RealmModel>, OsObjectSchemaInfo> infoMap = new HashMap<Class<? extends RealmModel>, OsObjectSchemaInfo>(1);
        infoMap.put(IndoorCapRealm.class, IndoorCapRealmRealmProxy.z());
        return infoMap;
    }

    @Override
    public ColumnInfo a(Class<? extends RealmModel> clazz, OsSchemaInfo schemaInfo) {
        c(clazz);
        if (clazz.equals(IndoorCapRealm.class)) {
            return IndoorCapRealmRealmProxy.a(schemaInfo);
        } else {
            throw d(clazz);
        }
    }

    @Override
    public String a(Class<? extends RealmModel> clazz) {
        // Returns whatever the proxy's A() yields, under the same exact-class rule as the
        // column-info lookup.
        c(clazz);
        if (clazz.equals(IndoorCapRealm.class)) {
            return IndoorCapRealmRealmProxy.A();
        } else {
            throw d(clazz);
        }
    }

    @Override
    public <E extends RealmModel> E a(Class<E> clazz, Object baseRealm, Row row, ColumnInfo columnInfo,
                                                boolean acceptDefaultValue, List<String> excludeFields) {
        // The context is loaded before the IndoorCapRealmRealmProxy is created. The finally block
        // runs f on both the return path and the throw path.
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.f.get();
        try {
            objectContext.a((BaseRealm) baseRealm, row, columnInfo, acceptDefaultValue, excludeFields);
            c(clazz);
            if (clazz.equals(IndoorCapRealm.class)) {
                return clazz.cast(new IndoorCapRealmRealmProxy());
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
        // For an object that is already an IndoorCapRealmRealmProxy, getSuperclass yields
        // IndoorCapRealm, so proxied and plain instances take the same branch.
        @SuppressWarnings("unchecked") Class<E> clazz = (obj instanceof RealmObjectProxy)
                ? (Class<E>) obj.getClass().getSuperclass(): (Class<E>) obj.getClass();
        if (clazz.equals(IndoorCapRealm.class)) {
            return clazz.cast(IndoorCapRealmRealmProxy.a(realm, (IndoorCapRealm) obj, update, cache));
        } else {
            throw d(clazz);
        }
    }

    @Override
    public void a(Realm realm, RealmModel object, Map<RealmModel, Long> cache) {
        // Uses the same class resolution as the copy method and passes the caller's cache through
        // unchanged.
        @SuppressWarnings("unchecked") Class<? extends RealmModel> clazz = (Class<? extends RealmModel>) ((object instanceof RealmObjectProxy)
                ? object.getClass().getSuperclass(): object.getClass());

        if (clazz.equals(IndoorCapRealm.class)) {
            IndoorCapRealmRealmProxy.a(realm, (IndoorCapRealm) object, cache);
        } else {
            throw d(clazz);
        }
    }

    @Override
    public void a(Realm realm, Collection<? extends RealmModel> objects) {
        Iterator<? extends RealmModel> iterator = objects.iterator();
        RealmModel object;
        // The cache is shared between the call for the first object and the iterator call for the
        // rest. An empty collection does nothing.
        Map<RealmModel, Long> cache = new HashMap<RealmModel, Long>(objects.size());
        if (iterator.hasNext()) {
            // the first object from the iterator decides which proxy handles the rest.
            object = iterator.next();
            @SuppressWarnings("unchecked") Class<? extends RealmModel> clazz = (Class<? extends RealmModel>) ((object instanceof RealmObjectProxy)
                    ? object.getClass().getSuperclass(): object.getClass());

            if (clazz.equals(IndoorCapRealm.class)) {
                IndoorCapRealmRealmProxy.a(realm, (IndoorCapRealm) object, cache);
            } else {
                throw d(clazz);
            }
            // The iterator already sits past the first object, so the proxy receives only the
            // remaining elements. A three-element list sends elements two and three here.
            if (iterator.hasNext()) {
                if (clazz.equals(IndoorCapRealm.class)) {
                    IndoorCapRealmRealmProxy.a(realm, iterator, cache);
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

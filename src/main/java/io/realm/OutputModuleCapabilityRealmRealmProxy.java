/*
 * Binds the OutputModuleCapabilityRealm model to a table of nine columns: ColumnInfo turns each
 * field name into a column index, and the realmGet$/realmSet$ accessors read and write
 * proxyState's row through those indices. The static methods copy or insert plain objects into a
 * Realm keyed by serialNo, either through the accessors (the paths that return objects) or
 * straight through Table's native setters (the paths that fill a Long cache). A proxy needs av_()
 * to have filled columnInfo and proxyState before any accessor, toString, hashCode or equals call,
 * since each dereferences proxyState. serialNo is set when the row is created, and no copy path
 * writes it afterwards.
 */
package io.realm;

import hik.pm.service.coredata.alarmhost.database.realm.OutputModuleCapabilityRealm;

import io.realm.exceptions.RealmException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.Table;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class OutputModuleCapabilityRealmRealmProxy extends OutputModuleCapabilityRealm
        implements RealmObjectProxy, OutputModuleCapabilityRealmRealmProxyInterface {

    /**
     * Holds the column index of each of the nine fields, so the accessors address the row by
     * number and do not look up names on every call.
     */
    static final class OutputModuleCapabilityRealmColumnInfo extends ColumnInfo {
        long serialNoIndex;
        long versionIndex;
        long idMinIndex;
        long idMaxIndex;
        long nameMinIndex;
        long nameMaxIndex;
        long seqMinIndex;
        long seqMaxIndex;
        long methodIndex;

        /**
         * super(9) sizes the base for nine columns, one per a(name, ...) lookup below. Adding a
         * field means raising this count and adding a lookup whose name matches the schema
         * builder.
         */
        OutputModuleCapabilityRealmColumnInfo(OsSchemaInfo schemaInfo) {
            super(9);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.a("OutputModuleCapabilityRealm");
            this.serialNoIndex = a("serialNo", objectSchemaInfo);
            this.versionIndex = a("version", objectSchemaInfo);
            this.idMinIndex = a("idMin", objectSchemaInfo);
            this.idMaxIndex = a("idMax", objectSchemaInfo);
            this.nameMinIndex = a("nameMin", objectSchemaInfo);
            this.nameMaxIndex = a("nameMax", objectSchemaInfo);
            this.seqMinIndex = a("seqMin", objectSchemaInfo);
            this.seqMaxIndex = a("seqMax", objectSchemaInfo);
            this.methodIndex = a("method", objectSchemaInfo);
        }

        /**
         * Copies all nine indices from src to dst. Both must be this subclass or the casts throw
         * ClassCastException, and a field left out here would keep its old index in dst.
         */
        @Override
        protected final void a(ColumnInfo src, ColumnInfo dst) {
            final OutputModuleCapabilityRealmColumnInfo srcInfo = (OutputModuleCapabilityRealmColumnInfo) src;
            final OutputModuleCapabilityRealmColumnInfo dstInfo = (OutputModuleCapabilityRealmColumnInfo) dst;
            dstInfo.serialNoIndex = srcInfo.serialNoIndex;
            dstInfo.versionIndex = srcInfo.versionIndex;
            dstInfo.idMinIndex = srcInfo.idMinIndex;
            dstInfo.idMaxIndex = srcInfo.idMaxIndex;
            dstInfo.nameMinIndex = srcInfo.nameMinIndex;
            dstInfo.nameMaxIndex = srcInfo.nameMaxIndex;
            dstInfo.seqMinIndex = srcInfo.seqMinIndex;
            dstInfo.seqMaxIndex = srcInfo.seqMaxIndex;
            dstInfo.methodIndex = srcInfo.methodIndex;
        }
    }

    /**
     * Both stay null until av_() runs, and every accessor dereferences them.
     */
    private OutputModuleCapabilityRealmColumnInfo columnInfo;
    private ProxyState<OutputModuleCapabilityRealm> proxyState;
    /**
     * The nine field names in the same order as the schema builder. The unmodifiableList wrapper
     * makes any add or remove throw UnsupportedOperationException.
     */
    private static final List<String> fieldNames;
    static {
        List<String> list = new ArrayList<>(9);
        list.add("serialNo");
        list.add("version");
        list.add("idMin");
        list.add("idMax");
        list.add("nameMin");
        list.add("nameMax");
        list.add("seqMin");
        list.add("seqMax");
        list.add("method");
        fieldNames = Collections.unmodifiableList(list);
    }

    OutputModuleCapabilityRealmRealmProxy() {
        proxyState.f();
    }

    /**
     * Runs its setup once per proxy: a non-null proxyState means it has already run, so later
     * calls keep the first context. Otherwise columnInfo and the four values handed to proxyState
     * all come from the object returned by BaseRealm.f.get(). The cast throws if that context
     * holds column info for another class.
     */
    @Override
    public void av_() {
        if (proxyState != null) {
            return;
        }
        final BaseRealm.RealmObjectContext context = BaseRealm.f.get();
        columnInfo = (OutputModuleCapabilityRealmColumnInfo)context.c();
        proxyState = new ProxyState<>(this);
        proxyState.a(context.a());
        proxyState.a(context.b());
        proxyState.a(context.d());
        proxyState.a(context.e());
    }

    /**
     * Runs proxyState.a().e() before reading, then casts the row's l() value for the key column to
     * String.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$serialNo() {
        proxyState.a().e();
        return (java.lang.String) proxyState.b().l(columnInfo.serialNoIndex);
    }

    /**
     * Outside the proxyState.e() case this never writes: after proxyState.a().e() it always throws
     * RealmException. That is why b() passes serialNo when the object is created and both copy
     * paths leave it out.
     */
    @Override
    public void realmSet$serialNo(String value) {
        if (proxyState.e()) {
            return;
        }
        proxyState.a().e();
        throw new RealmException("Primary key field 'serialNo' cannot be changed after object was created.");
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$version() {
        proxyState.a().e();
        return (java.lang.String) proxyState.b().l(columnInfo.versionIndex);
    }

    /**
     * Two write paths. When proxyState.e() is true, the value is written only if proxyState.c() is
     * also true, through the row's table with the row's c() key and a trailing true flag; if c()
     * is false the call silently does nothing. When e() is false, proxyState.a().e() runs first
     * and the row itself is written.
     */
    @Override
    public void realmSet$version(String value) {
        if (proxyState.e()) {
            if (!proxyState.c()) {
                return;
            }
            Row row = proxyState.b();
            // A null string goes to the overload that takes no value argument; version is one of
            // the two string columns whose last schema flag is false.
            if (value == null) {
                row.b().a(columnInfo.versionIndex, row.c(),true);
                return;
            }
            row.b().a(columnInfo.versionIndex, row.c(), value, true);
            return;
        }

        proxyState.a().e();
        // null goes to c(index) and any other string to a(index, value), so the two cases reach
        // different row methods.
        if (value == null) {
            proxyState.b().c(columnInfo.versionIndex);
            return;
        }
        proxyState.b().a(columnInfo.versionIndex, value);
    }

    /**
     * The (int) cast narrows what g() returns for idMin. If that result is a long, only the low 32
     * bits survive: 4294967297 would read as 1.
     */
    @Override
    @SuppressWarnings("cast")
    public int realmGet$idMin() {
        proxyState.a().e();
        return (int) proxyState.b().g(columnInfo.idMinIndex);
    }

    /**
     * Same two paths as realmSet$version, but with no null branch, since an int cannot be null.
     */
    @Override
    public void realmSet$idMin(int value) {
        if (proxyState.e()) {
            if (!proxyState.c()) {
                return;
            }
            Row row = proxyState.b();
            row.b().a(columnInfo.idMinIndex, row.c(), value,true);
            return;
        }

        proxyState.a().e();
        proxyState.b().a(columnInfo.idMinIndex, value);
    }

    @Override
    @SuppressWarnings("cast")
    public int realmGet$idMax() {
        proxyState.a().e();
        return (int) proxyState.b().g(columnInfo.idMaxIndex);
    }

    /**
     * Mirrors realmSet$idMin for the idMax column; nothing here checks idMax against idMin.
     */
    @Override
    public void realmSet$idMax(int value) {
        if (proxyState.e()) {
            if (!proxyState.c()) {
                return;
            }
            Row row = proxyState.b();
            row.b().a(columnInfo.idMaxIndex, row.c(), value,true);
            return;
        }

        proxyState.a().e();
        proxyState.b().a(columnInfo.idMaxIndex, value);
    }

    @Override
    @SuppressWarnings("cast")
    public int realmGet$nameMin() {
        proxyState.a().e();
        return (int) proxyState.b().g(columnInfo.nameMinIndex);
    }

    @Override
    public void realmSet$nameMin(int value) {
        if (proxyState.e()) {
            if (!proxyState.c()) {
                return;
            }
            Row row = proxyState.b();
            row.b().a(columnInfo.nameMinIndex, row.c(), value,true);
            return;
        }

        proxyState.a().e();
        proxyState.b().a(columnInfo.nameMinIndex, value);
    }

    @Override
    @SuppressWarnings("cast")
    public int realmGet$nameMax() {
        proxyState.a().e();
        return (int) proxyState.b().g(columnInfo.nameMaxIndex);
    }

    /**
     * Like the other int setters, this writes only the nameMax column and leaves nameMin as it is.
     */
    @Override
    public void realmSet$nameMax(int value) {
        if (proxyState.e()) {
            if (!proxyState.c()) {
                return;
            }
            Row row = proxyState.b();
            row.b().a(columnInfo.nameMaxIndex, row.c(), value,true);
            return;
        }

        proxyState.a().e();
        proxyState.b().a(columnInfo.nameMaxIndex, value);
    }

    /**
     * seqMin and seqMax are part of this model's interface;
     * OutputCapabilityRealmRealmProxyInterface has durationMin and durationMax at the matching
     * place instead.
     */
    @Override
    @SuppressWarnings("cast")
    public int realmGet$seqMin() {
        proxyState.a().e();
        return (int) proxyState.b().g(columnInfo.seqMinIndex);
    }

    @Override
    public void realmSet$seqMin(int value) {
        if (proxyState.e()) {
            if (!proxyState.c()) {
                return;
            }
            Row row = proxyState.b();
            row.b().a(columnInfo.seqMinIndex, row.c(), value,true);
            return;
        }

        proxyState.a().e();
        proxyState.b().a(columnInfo.seqMinIndex, value);
    }

    @Override
    @SuppressWarnings("cast")
    public int realmGet$seqMax() {
        proxyState.a().e();
        return (int) proxyState.b().g(columnInfo.seqMaxIndex);
    }

    @Override
    public void realmSet$seqMax(int value) {
        if (proxyState.e()) {
            if (!proxyState.c()) {
                return;
            }
            Row row = proxyState.b();
            row.b().a(columnInfo.seqMaxIndex, row.c(), value,true);
            return;
        }

        proxyState.a().e();
        proxyState.b().a(columnInfo.seqMaxIndex, value);
    }

    /**
     * method can be null like version, so callers must handle a null return.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$method() {
        proxyState.a().e();
        return (java.lang.String) proxyState.b().l(columnInfo.methodIndex);
    }

    /**
     * Same structure as realmSet$version: null goes to the overload with no value argument, or to
     * c(index) when proxyState.e() is false.
     */
    @Override
    public void realmSet$method(String value) {
        if (proxyState.e()) {
            if (!proxyState.c()) {
                return;
            }
            Row row = proxyState.b();
            if (value == null) {
                row.b().a(columnInfo.methodIndex, row.c(),true);
                return;
            }
            row.b().a(columnInfo.methodIndex, row.c(), value, true);
            return;
        }

        proxyState.a().e();
        if (value == null) {
            proxyState.b().c(columnInfo.methodIndex);
            return;
        }
        proxyState.b().a(columnInfo.methodIndex, value);
    }

    /**
     * Declares the nine columns in the same order as fieldNames, and the 9 given to the Builder
     * matches the nine a(...) calls. serialNo is the only field with true in the first two flags,
     * and the last flag is false only for version and method, the two fields whose setters have
     * null branches.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("OutputModuleCapabilityRealm", 9, 0);
        builder.a("serialNo", RealmFieldType.STRING, true, true, true);
        builder.a("version", RealmFieldType.STRING, false, false, false);
        builder.a("idMin", RealmFieldType.INTEGER, false, false, true);
        builder.a("idMax", RealmFieldType.INTEGER, false, false, true);
        builder.a("nameMin", RealmFieldType.INTEGER, false, false, true);
        builder.a("nameMax", RealmFieldType.INTEGER, false, false, true);
        builder.a("seqMin", RealmFieldType.INTEGER, false, false, true);
        builder.a("seqMax", RealmFieldType.INTEGER, false, false, true);
        builder.a("method", RealmFieldType.STRING, false, false, false);
        return builder.a();
    }

    /**
     * Built once when the class initialises, so b() returns the same instance on every call.
     */
    private static final OsObjectSchemaInfo schemaInfo = createExpectedObjectSchemaInfo();

    public static OsObjectSchemaInfo b() {
        return schemaInfo;
    }

    /**
     * Builds a new ColumnInfo on each call by resolving the nine names against the given
     * schemaInfo.
     */
    public static OutputModuleCapabilityRealmColumnInfo a(OsSchemaInfo schemaInfo) {
        return new OutputModuleCapabilityRealmColumnInfo(schemaInfo);
    }

    /**
     * Must equal the class name given to the Builder and used by ColumnInfo's schemaInfo.a(...)
     * lookup.
     */
    public static String c() {
        return "OutputModuleCapabilityRealm";
    }

    /**
     * Returns an object in realm for object, inserting or overwriting by serialNo. A proxy tied to
     * a Realm whose c field differs throws IllegalArgumentException, and one whose g() equals
     * realm.g() is returned unchanged. A cache hit returns the earlier copy, so an object reached
     * twice in one copy gets one row. With update, an existing serialNo row is overwritten through
     * a(realm, copy, object, cache); a missing row, or update false, goes to b().
     */
    @SuppressWarnings("cast")
    public static OutputModuleCapabilityRealm a(Realm realm, OutputModuleCapabilityRealm object, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy realmObjectProxy = (RealmObjectProxy)object;
            ProxyState realmObjectProxyState = realmObjectProxy.aw_();
            if (realmObjectProxyState.a() != null) {
                BaseRealm baseRealm = realmObjectProxyState.a();
                if (baseRealm.c != realm.c) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other" +
                            " threads cannot be copied into this Realm instance.");
                }
                if (baseRealm.g().equals(realm.g())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.f.get();
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (OutputModuleCapabilityRealm) cachedRealmObject;
        }

        OutputModuleCapabilityRealmRealmProxy realmObjectCopy = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.b(OutputModuleCapabilityRealm.class);
            OutputModuleCapabilityRealmColumnInfo columnInfo = (OutputModuleCapabilityRealmColumnInfo) realm.k().c(OutputModuleCapabilityRealm.class);
            long pkColumnIndex = columnInfo.serialNoIndex;
            String value = ((OutputModuleCapabilityRealmRealmProxyInterface) object).realmGet$serialNo();
            // table.a(...) returns -1 when no row has this serialNo. In that case canUpdate turns
            // false and b() creates the object instead.
            long objKey = table.a(pkColumnIndex, value);
            if (objKey == -1) {
                canUpdate = false;
            } else {
                try {
                    // The new proxy is built between objectContext.a(...) and the finally block.
                    // av_() reads its state from BaseRealm.f.get(), the same source objectContext
                    // came from, and objectContext.f() in finally runs even if construction
                    // throws.
                    objectContext.a(realm, table.e(objKey), realm.k().c(OutputModuleCapabilityRealm.class), false, Collections.<String> emptyList());
                    realmObjectCopy = new OutputModuleCapabilityRealmRealmProxy();
                    // Caching before the fields are copied means object already maps to its row
                    // when a(realm, copy, object, cache) runs.
                    cache.put(object, realmObjectCopy);
                } finally {
                    objectContext.f();
                }
            }
        }

        return (canUpdate) ? a(realm, realmObjectCopy, object, cache) : b(realm, object, update, cache);
    }

    /**
     * Creates a new object whose key is newObject's serialNo and caches it before copying, so a
     * repeat of newObject gets this same result. It then copies the eight other fields through the
     * accessors; serialNo has to go in at creation because realmSet$serialNo would throw.
     */
    public static OutputModuleCapabilityRealm b(Realm realm, OutputModuleCapabilityRealm newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (OutputModuleCapabilityRealm) cachedRealmObject;
        }

        OutputModuleCapabilityRealm realmObject = realm.a(OutputModuleCapabilityRealm.class, ((OutputModuleCapabilityRealmRealmProxyInterface) newObject).realmGet$serialNo(), false, Collections.<String>emptyList());
        cache.put(newObject, (RealmObjectProxy) realmObject);

        OutputModuleCapabilityRealmRealmProxyInterface realmObjectSource = (OutputModuleCapabilityRealmRealmProxyInterface) newObject;
        OutputModuleCapabilityRealmRealmProxyInterface realmObjectCopy = (OutputModuleCapabilityRealmRealmProxyInterface) realmObject;

        realmObjectCopy.realmSet$version(realmObjectSource.realmGet$version());
        realmObjectCopy.realmSet$idMin(realmObjectSource.realmGet$idMin());
        realmObjectCopy.realmSet$idMax(realmObjectSource.realmGet$idMax());
        realmObjectCopy.realmSet$nameMin(realmObjectSource.realmGet$nameMin());
        realmObjectCopy.realmSet$nameMax(realmObjectSource.realmGet$nameMax());
        realmObjectCopy.realmSet$seqMin(realmObjectSource.realmGet$seqMin());
        realmObjectCopy.realmSet$seqMax(realmObjectSource.realmGet$seqMax());
        realmObjectCopy.realmSet$method(realmObjectSource.realmGet$method());

        return realmObject;
    }

    /**
     * Writes object's fields to a row and returns the row key without building a proxy. A proxy
     * whose realm g() equals realm.g() returns its own row key, writes nothing and is not added to
     * cache. Otherwise the row is found by serialNo: if "A1" already sits at key 5 the result is 5
     * and that row's fields are overwritten, and if no row has it a new row is created with that
     * key.
     */
    public static long a(Realm realm, OutputModuleCapabilityRealm object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).aw_().a() != null && ((RealmObjectProxy)object).aw_().a().g().equals(realm.g())) {
            return ((RealmObjectProxy)object).aw_().b().c();
        }
        Table table = realm.b(OutputModuleCapabilityRealm.class);
        long tableNativePtr = table.getNativePtr();
        OutputModuleCapabilityRealmColumnInfo columnInfo = (OutputModuleCapabilityRealmColumnInfo) realm.k().c(OutputModuleCapabilityRealm.class);
        long pkColumnIndex = columnInfo.serialNoIndex;
        String primaryKeyValue = ((OutputModuleCapabilityRealmRealmProxyInterface) object).realmGet$serialNo();
        long rowIndex = -1L;
        // A null serialNo skips the search and leaves -1, so a row is created with a null key.
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
        }
        if (rowIndex == -1L) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
        }
        // The row key is recorded before the fields are written, so the caller's map links object
        // to its row.
        cache.put(object, rowIndex);
        String realmGet$version = ((OutputModuleCapabilityRealmRealmProxyInterface)object).realmGet$version();
        // A null string needs nativeSetNull. The ints below go to nativeSetLong, which widens them
        // to long.
        if (realmGet$version != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.versionIndex, rowIndex, realmGet$version, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.versionIndex, rowIndex, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.idMinIndex, rowIndex, ((OutputModuleCapabilityRealmRealmProxyInterface)object).realmGet$idMin(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.idMaxIndex, rowIndex, ((OutputModuleCapabilityRealmRealmProxyInterface)object).realmGet$idMax(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.nameMinIndex, rowIndex, ((OutputModuleCapabilityRealmRealmProxyInterface)object).realmGet$nameMin(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.nameMaxIndex, rowIndex, ((OutputModuleCapabilityRealmRealmProxyInterface)object).realmGet$nameMax(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.seqMinIndex, rowIndex, ((OutputModuleCapabilityRealmRealmProxyInterface)object).realmGet$seqMin(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.seqMaxIndex, rowIndex, ((OutputModuleCapabilityRealmRealmProxyInterface)object).realmGet$seqMax(), false);
        String realmGet$method = ((OutputModuleCapabilityRealmRealmProxyInterface)object).realmGet$method();
        if (realmGet$method != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.methodIndex, rowIndex, realmGet$method, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.methodIndex, rowIndex, false);
        }
        return rowIndex;
    }

    /**
     * Batch form of the method above: the table, native pointer and column info are fetched once
     * for all objects. An object already in cache is skipped, so a duplicate in the iterator is
     * written only the first time. A same-realm proxy is put in cache with its row key and skipped
     * by continue, unlike the single-object form, which returns without caching it.
     */
    public static void a(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.b(OutputModuleCapabilityRealm.class);
        long tableNativePtr = table.getNativePtr();
        OutputModuleCapabilityRealmColumnInfo columnInfo = (OutputModuleCapabilityRealmColumnInfo) realm.k().c(OutputModuleCapabilityRealm.class);
        long pkColumnIndex = columnInfo.serialNoIndex;
        OutputModuleCapabilityRealm object = null;
        while (objects.hasNext()) {
            object = (OutputModuleCapabilityRealm) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).aw_().a() != null && ((RealmObjectProxy)object).aw_().a().g().equals(realm.g())) {
                    cache.put(object, ((RealmObjectProxy)object).aw_().b().c());
                    continue;
                }
                // From here each object goes through the single-object steps: find or create its
                // serialNo row, cache the key, then overwrite the eight other columns.
                String primaryKeyValue = ((OutputModuleCapabilityRealmRealmProxyInterface) object).realmGet$serialNo();
                long rowIndex = -1L;
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
                }
                if (rowIndex == -1L) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
                }
                cache.put(object, rowIndex);
                String realmGet$version = ((OutputModuleCapabilityRealmRealmProxyInterface)object).realmGet$version();
                if (realmGet$version != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.versionIndex, rowIndex, realmGet$version, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.versionIndex, rowIndex, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.idMinIndex, rowIndex, ((OutputModuleCapabilityRealmRealmProxyInterface)object).realmGet$idMin(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.idMaxIndex, rowIndex, ((OutputModuleCapabilityRealmRealmProxyInterface)object).realmGet$idMax(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.nameMinIndex, rowIndex, ((OutputModuleCapabilityRealmRealmProxyInterface)object).realmGet$nameMin(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.nameMaxIndex, rowIndex, ((OutputModuleCapabilityRealmRealmProxyInterface)object).realmGet$nameMax(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.seqMinIndex, rowIndex, ((OutputModuleCapabilityRealmRealmProxyInterface)object).realmGet$seqMin(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.seqMaxIndex, rowIndex, ((OutputModuleCapabilityRealmRealmProxyInterface)object).realmGet$seqMax(), false);
                String realmGet$method = ((OutputModuleCapabilityRealmRealmProxyInterface)object).realmGet$method();
                if (realmGet$method != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.methodIndex, rowIndex, realmGet$method, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.methodIndex, rowIndex, false);
                }
            }
        }
    }

    /**
     * Overwrites the eight non-key fields of realmObject with newObject's values and returns
     * realmObject. serialNo is left as it is, since its setter throws and the target row was
     * already found by that key.
     */
    static OutputModuleCapabilityRealm a(Realm realm, OutputModuleCapabilityRealm realmObject, OutputModuleCapabilityRealm newObject, Map<RealmModel, RealmObjectProxy> cache) {
        OutputModuleCapabilityRealmRealmProxyInterface realmObjectTarget = (OutputModuleCapabilityRealmRealmProxyInterface) realmObject;
        OutputModuleCapabilityRealmRealmProxyInterface realmObjectSource = (OutputModuleCapabilityRealmRealmProxyInterface) newObject;
        realmObjectTarget.realmSet$version(realmObjectSource.realmGet$version());
        realmObjectTarget.realmSet$idMin(realmObjectSource.realmGet$idMin());
        realmObjectTarget.realmSet$idMax(realmObjectSource.realmGet$idMax());
        realmObjectTarget.realmSet$nameMin(realmObjectSource.realmGet$nameMin());
        realmObjectTarget.realmSet$nameMax(realmObjectSource.realmGet$nameMax());
        realmObjectTarget.realmSet$seqMin(realmObjectSource.realmGet$seqMin());
        realmObjectTarget.realmSet$seqMax(realmObjectSource.realmGet$seqMax());
        realmObjectTarget.realmSet$method(realmObjectSource.realmGet$method());
        return realmObject;
    }

    /**
     * Returns "Invalid object" when RealmObject.isValid fails, before any accessor runs. Otherwise
     * it lists each field as {name:value} joined by commas, e.g. OutputModuleCapabilityRealm =
     * proxy[{serialNo:S1},{version:null},{idMin:0},...], and the two nullable strings print the
     * text null.
     */
    @Override
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("OutputModuleCapabilityRealm = proxy[");
        stringBuilder.append("{serialNo:");
        stringBuilder.append(realmGet$serialNo());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{version:");
        stringBuilder.append(realmGet$version() != null ? realmGet$version() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{idMin:");
        stringBuilder.append(realmGet$idMin());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{idMax:");
        stringBuilder.append(realmGet$idMax());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{nameMin:");
        stringBuilder.append(realmGet$nameMin());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{nameMax:");
        stringBuilder.append(realmGet$nameMax());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{seqMin:");
        stringBuilder.append(realmGet$seqMin());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{seqMax:");
        stringBuilder.append(realmGet$seqMax());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{method:");
        stringBuilder.append(realmGet$method() != null ? realmGet$method() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Returns null until av_() has run.
     */
    @Override
    public ProxyState<?> aw_() {
        return proxyState;
    }

    /**
     * Combines the realm's g() string, the table name from h() and the row key with the 17/31
     * scheme. These are the three values equals compares, so equal proxies hash alike. The long
     * key is folded by XOR of its two halves: key 5 adds 5, and key 4294967296 adds 1.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.a().g();
        String tableName = proxyState.b().b().h();
        long rowIndex = proxyState.b().c();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Requires the exact same proxy class, so a plain OutputModuleCapabilityRealm or a subclass
     * never equals a proxy. After that the g() strings, table names and row keys must all match,
     * with two null strings counting as equal; field values are not compared.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        OutputModuleCapabilityRealmRealmProxy aOutputModuleCapabilityRealm = (OutputModuleCapabilityRealmRealmProxy)o;

        String path = proxyState.a().g();
        String otherPath = aOutputModuleCapabilityRealm.proxyState.a().g();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.b().b().h();
        String otherTableName = aOutputModuleCapabilityRealm.proxyState.b().b().h();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (proxyState.b().c() != aOutputModuleCapabilityRealm.proxyState.b().c()) return false;

        return true;
    }
}

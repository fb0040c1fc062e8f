/*
 * Maps OutputCapabilityRealm objects onto rows of a table named "OutputCapabilityRealm" with
 * twelve columns, with serialNo as the primary key. A nested ColumnInfo resolves each field name
 * to a column index. Instance getters and setters read and write through a ProxyState and its row,
 * and the state is filled from the thread-local BaseRealm.f context in av_. The static methods
 * copyOrUpdate, copy, update, insert and insertList move unmanaged objects into a Realm, sharing
 * an identity cache so one source object maps to one managed object or row. equals and hashCode
 * compare the row identity rather than field values.
 */
package io.realm;

import hik.pm.service.coredata.alarmhost.database.realm.OutputCapabilityRealm;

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

public class OutputCapabilityRealmRealmProxy extends OutputCapabilityRealm
        implements RealmObjectProxy, OutputCapabilityRealmRealmProxyInterface {

    /**
     * Holds one column index per persisted field, so accessors never look a column up by name at
     * read or write time.
     */
    static final class OutputCapabilityRealmColumnInfo extends ColumnInfo {
        long serialNoIndex;
        long versionIndex;
        long idMinIndex;
        long idMaxIndex;
        long nameMinIndex;
        long nameMaxIndex;
        long linkageIndex;
        long durationMinIndex;
        long durationMaxIndex;
        long durationEnableIndex;
        long supportMinorTypeIndex;
        long supportRelateSysIndex;

        /**
         * The twelve passed to super matches the twelve index fields below; a field added to the
         * model needs another index, another lookup here and another line in the copy method.
         */
        OutputCapabilityRealmColumnInfo(OsSchemaInfo schemaInfo) {
            super(12);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.a("OutputCapabilityRealm");
            this.serialNoIndex = a("serialNo", objectSchemaInfo);
            this.versionIndex = a("version", objectSchemaInfo);
            this.idMinIndex = a("idMin", objectSchemaInfo);
            this.idMaxIndex = a("idMax", objectSchemaInfo);
            this.nameMinIndex = a("nameMin", objectSchemaInfo);
            this.nameMaxIndex = a("nameMax", objectSchemaInfo);
            this.linkageIndex = a("linkage", objectSchemaInfo);
            this.durationMinIndex = a("durationMin", objectSchemaInfo);
            this.durationMaxIndex = a("durationMax", objectSchemaInfo);
            this.durationEnableIndex = a("durationEnable", objectSchemaInfo);
            this.supportMinorTypeIndex = a("supportMinorType", objectSchemaInfo);
            this.supportRelateSysIndex = a("supportRelateSys", objectSchemaInfo);
        }

        /**
         * Copies all twelve indexes from src into dst. Both arguments are cast to this subclass,
         * so passing another ColumnInfo type throws ClassCastException.
         */
        @Override
        protected final void a(ColumnInfo src, ColumnInfo dst) {
            final OutputCapabilityRealmColumnInfo srcInfo = (OutputCapabilityRealmColumnInfo) src;
            final OutputCapabilityRealmColumnInfo dstInfo = (OutputCapabilityRealmColumnInfo) dst;
            dstInfo.serialNoIndex = srcInfo.serialNoIndex;
            dstInfo.versionIndex = srcInfo.versionIndex;
            dstInfo.idMinIndex = srcInfo.idMinIndex;
            dstInfo.idMaxIndex = srcInfo.idMaxIndex;
            dstInfo.nameMinIndex = srcInfo.nameMinIndex;
            dstInfo.nameMaxIndex = srcInfo.nameMaxIndex;
            dstInfo.linkageIndex = srcInfo.linkageIndex;
            dstInfo.durationMinIndex = srcInfo.durationMinIndex;
            dstInfo.durationMaxIndex = srcInfo.durationMaxIndex;
            dstInfo.durationEnableIndex = srcInfo.durationEnableIndex;
            dstInfo.supportMinorTypeIndex = srcInfo.supportMinorTypeIndex;
            dstInfo.supportRelateSysIndex = srcInfo.supportRelateSysIndex;
        }
    }

    /**
     * Built once when the class loads; createExpectedObjectSchemaInfo reads nothing from
     * fieldNames, so it does not matter that this initializer runs before the static block.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();
    /**
     * Read-only list of the twelve persisted field names, in the same order as the column indexes
     * and the schema builder calls.
     */
    private static final List<String> fieldNames;

    static {
        List<String> names = new ArrayList<String>(12);
        names.add("serialNo");
        names.add("version");
        names.add("idMin");
        names.add("idMax");
        names.add("nameMin");
        names.add("nameMax");
        names.add("linkage");
        names.add("durationMin");
        names.add("durationMax");
        names.add("durationEnable");
        names.add("supportMinorType");
        names.add("supportRelateSys");
        fieldNames = Collections.unmodifiableList(names);
    }

    /**
     * Both this field and proxyState are assigned only in av_, so they stay null until av_ has
     * run.
     */
    private OutputCapabilityRealmColumnInfo columnInfo;
    private ProxyState<OutputCapabilityRealm> proxyState;

    OutputCapabilityRealmRealmProxy() {
        proxyState.f();
    }

    /**
     * Fills columnInfo and proxyState from the context held in BaseRealm.f for the current thread.
     * The null check makes a second call a no-op, so state set by the first call is never
     * replaced.
     */
    @Override
    public void av_() {
        if (this.proxyState != null) {
            return;
        }
        // The context must already have been populated before this call, as copyOrUpdate does
        // through objectContext.a just before it builds a proxy; otherwise c() and the other calls
        // read whatever the context holds.
        final BaseRealm.RealmObjectContext context = BaseRealm.f.get();
        this.columnInfo = (OutputCapabilityRealmColumnInfo) context.c();
        this.proxyState = new ProxyState<OutputCapabilityRealm>(this);
        proxyState.a(context.a());
        proxyState.a(context.b());
        proxyState.a(context.d());
        proxyState.a(context.e());
    }

    /**
     * Each getter calls proxyState.a().e() first and then reads the row from proxyState.b() at the
     * cached column index; serialNo and the other strings are read through l, ints through g and
     * booleans through h.
     */
    @Override
    public String realmGet$serialNo() {
        proxyState.a().e();
        return (java.lang.String) proxyState.b().l(columnInfo.serialNoIndex);
    }

    /**
     * serialNo is the primary key: it is set only when the row is created, through realm.a in copy
     * or createRowWithPrimaryKey in insert.
     */
    @Override
    public void realmSet$serialNo(String value) {
        if (proxyState.e()) {
            // Primary Key
            return;
        }
        // When proxyState.e() is false, any call throws, including one that passes the value
        // already stored.
        proxyState.a().e();
        throw new RealmException("Primary key field 'serialNo' cannot be changed after object was created.");
    }

    @Override
    public String realmGet$version() {
        proxyState.a().e();
        return (java.lang.String) proxyState.b().l(columnInfo.versionIndex);
    }

    /**
     * The settable fields all follow this pattern. When proxyState.e() is true the write goes
     * through the row's b() with the row index from c() and a final true argument, and is dropped
     * silently when proxyState.c() is false. Otherwise it goes straight to the row after
     * proxyState.a().e().
     */
    @Override
    public void realmSet$version(String value) {
        if (proxyState.e()) {
            if (!proxyState.c()) {
                return;
            }
            final Row row = proxyState.b();
            // version is one of the two nullable columns, with linkage; null takes a separate call
            // here and in the branch below, because the value overloads take a String.
            if (value == null) {
                row.b().a(columnInfo.versionIndex, row.c(), true);
            } else {
                row.b().a(columnInfo.versionIndex, row.c(), value, true);
            }
        } else {
            // As in the getters, proxyState.a().e() runs before the row is touched.
            proxyState.a().e();
            if (value == null) {
                proxyState.b().c(columnInfo.versionIndex);
            } else {
                proxyState.b().a(columnInfo.versionIndex, value);
            }
        }
    }

    @Override
    public int realmGet$idMin() {
        proxyState.a().e();
        return (int) proxyState.b().g(columnInfo.idMinIndex);
    }

    /**
     * The int setters have no null branch, since a primitive cannot be null; the value goes to the
     * same row call shape used for strings.
     */
    @Override
    public void realmSet$idMin(int value) {
        if (proxyState.e()) {
            if (!proxyState.c()) {
                return;
            }
            final Row row = proxyState.b();
            row.b().a(columnInfo.idMinIndex, row.c(), value, true);
        } else {
            proxyState.a().e();
            proxyState.b().a(columnInfo.idMinIndex, value);
        }
    }

    @Override
    public int realmGet$idMax() {
        proxyState.a().e();
        return (int) proxyState.b().g(columnInfo.idMaxIndex);
    }

    @Override
    public void realmSet$idMax(int value) {
        if (proxyState.e()) {
            if (!proxyState.c()) {
                return;
            }
            final Row row = proxyState.b();
            row.b().a(columnInfo.idMaxIndex, row.c(), value, true);
        } else {
            proxyState.a().e();
            proxyState.b().a(columnInfo.idMaxIndex, value);
        }
    }

    @Override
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
            final Row row = proxyState.b();
            row.b().a(columnInfo.nameMinIndex, row.c(), value, true);
        } else {
            proxyState.a().e();
            proxyState.b().a(columnInfo.nameMinIndex, value);
        }
    }

    @Override
    public int realmGet$nameMax() {
        proxyState.a().e();
        return (int) proxyState.b().g(columnInfo.nameMaxIndex);
    }

    @Override
    public void realmSet$nameMax(int value) {
        if (proxyState.e()) {
            if (!proxyState.c()) {
                return;
            }
            final Row row = proxyState.b();
            row.b().a(columnInfo.nameMaxIndex, row.c(), value, true);
        } else {
            proxyState.a().e();
            proxyState.b().a(columnInfo.nameMaxIndex, value);
        }
    }

    @Override
    public String realmGet$linkage() {
        proxyState.a().e();
        return (java.lang.String) proxyState.b().l(columnInfo.linkageIndex);
    }

    /**
     * Same null handling as realmSet$version, applied to the linkage column.
     */
    @Override
    public void realmSet$linkage(String value) {
        if (proxyState.e()) {
            if (!proxyState.c()) {
                return;
            }
            final Row row = proxyState.b();
            if (value == null) {
                row.b().a(columnInfo.linkageIndex, row.c(), true);
            } else {
                row.b().a(columnInfo.linkageIndex, row.c(), value, true);
            }
        } else {
            proxyState.a().e();
            if (value == null) {
                proxyState.b().c(columnInfo.linkageIndex);
            } else {
                proxyState.b().a(columnInfo.linkageIndex, value);
            }
        }
    }

    @Override
    public int realmGet$durationMin() {
        proxyState.a().e();
        return (int) proxyState.b().g(columnInfo.durationMinIndex);
    }

    @Override
    public void realmSet$durationMin(int value) {
        if (proxyState.e()) {
            if (!proxyState.c()) {
                return;
            }
            final Row row = proxyState.b();
            row.b().a(columnInfo.durationMinIndex, row.c(), value, true);
        } else {
            proxyState.a().e();
            proxyState.b().a(columnInfo.durationMinIndex, value);
        }
    }

    @Override
    public int realmGet$durationMax() {
        proxyState.a().e();
        return (int) proxyState.b().g(columnInfo.durationMaxIndex);
    }

    @Override
    public void realmSet$durationMax(int value) {
        if (proxyState.e()) {
            if (!proxyState.c()) {
                return;
            }
            final Row row = proxyState.b();
            row.b().a(columnInfo.durationMaxIndex, row.c(), value, true);
        } else {
            proxyState.a().e();
            proxyState.b().a(columnInfo.durationMaxIndex, value);
        }
    }

    @Override
    public boolean realmGet$durationEnable() {
        proxyState.a().e();
        return (boolean) proxyState.b().h(columnInfo.durationEnableIndex);
    }

    /**
     * The three boolean columns use the same two-branch write as the int columns.
     */
    @Override
    public void realmSet$durationEnable(boolean value) {
        if (proxyState.e()) {
            if (!proxyState.c()) {
                return;
            }
            final Row row = proxyState.b();
            row.b().a(columnInfo.durationEnableIndex, row.c(), value, true);
        } else {
            proxyState.a().e();
            proxyState.b().a(columnInfo.durationEnableIndex, value);
        }
    }

    @Override
    public boolean realmGet$supportMinorType() {
        proxyState.a().e();
        return (boolean) proxyState.b().h(columnInfo.supportMinorTypeIndex);
    }

    @Override
    public void realmSet$supportMinorType(boolean value) {
        if (proxyState.e()) {
            if (!proxyState.c()) {
                return;
            }
            final Row row = proxyState.b();
            row.b().a(columnInfo.supportMinorTypeIndex, row.c(), value, true);
        } else {
            proxyState.a().e();
            proxyState.b().a(columnInfo.supportMinorTypeIndex, value);
        }
    }

    @Override
    public boolean realmGet$supportRelateSys() {
        proxyState.a().e();
        return (boolean) proxyState.b().h(columnInfo.supportRelateSysIndex);
    }

    @Override
    public void realmSet$supportRelateSys(boolean value) {
        if (proxyState.e()) {
            if (!proxyState.c()) {
                return;
            }
            final Row row = proxyState.b();
            row.b().a(columnInfo.supportRelateSysIndex, row.c(), value, true);
        } else {
            proxyState.a().e();
            proxyState.b().a(columnInfo.supportRelateSysIndex, value);
        }
    }

    /**
     * Declares the twelve columns in field order. serialNo is the only column given true for all
     * three flags. version and linkage, the strings whose setters accept null, get false for the
     * last flag, while every int and boolean column gets true there.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("OutputCapabilityRealm", 12, 0);
        builder.a("serialNo", RealmFieldType.STRING, true, true, true);
        builder.a("version", RealmFieldType.STRING, false, false, false);
        builder.a("idMin", RealmFieldType.INTEGER, false, false, true);
        builder.a("idMax", RealmFieldType.INTEGER, false, false, true);
        builder.a("nameMin", RealmFieldType.INTEGER, false, false, true);
        builder.a("nameMax", RealmFieldType.INTEGER, false, false, true);
        builder.a("linkage", RealmFieldType.STRING, false, false, false);
        builder.a("durationMin", RealmFieldType.INTEGER, false, false, true);
        builder.a("durationMax", RealmFieldType.INTEGER, false, false, true);
        builder.a("durationEnable", RealmFieldType.BOOLEAN, false, false, true);
        builder.a("supportMinorType", RealmFieldType.BOOLEAN, false, false, true);
        builder.a("supportRelateSys", RealmFieldType.BOOLEAN, false, false, true);
        return builder.a();
    }

    /**
     * Returns the schema built once at class load; callers share that single instance.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Builds a fresh column-index map for the given schema on every call; nothing here caches it.
     */
    public static OutputCapabilityRealmColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new OutputCapabilityRealmColumnInfo(schemaInfo);
    }

    /**
     * Returns a managed object for the given source. A proxy whose realm g() matches the target's
     * is returned unchanged. A source already in cache returns its cached copy. With update true,
     * a row found by serialNo is overwritten through update; otherwise a new row is created
     * through copy. Example: update true and serialNo "A1" with no matching row gives rowIndex -1,
     * so canUpdate becomes false and copy runs.
     */
    public static OutputCapabilityRealm copyOrUpdate(Realm realm, OutputCapabilityRealm object, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy objectProxy = (RealmObjectProxy) object;
            BaseRealm realm1 = objectProxy.aw_().a();
            if (realm1 != null) {
                // A managed source whose realm has a different c value than the target is rejected
                // before any lookup, with the message naming Realm instances on other threads.
                if (realm1.c != realm.c) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other" +
                                                               " threads cannot be copied into this Realm instance.");
                }
                if (realm1.g().equals(realm.g())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.f.get();
        // Checked after the same-realm shortcut, so an object already managed by this realm is
        // returned without consulting the cache.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (OutputCapabilityRealm) cachedRealmObject;
        }

        OutputCapabilityRealm realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.b(OutputCapabilityRealm.class);
            long pkColumnIndex = ((OutputCapabilityRealmColumnInfo) realm.k().c(OutputCapabilityRealm.class)).serialNoIndex;
            String primaryKeyValue = ((OutputCapabilityRealmRealmProxyInterface) object).realmGet$serialNo();
            // Looks the primary-key value up in the pk column; -1 means no row holds it.
            long rowIndex = table.a(pkColumnIndex, primaryKeyValue);
            if (rowIndex == -1L) {
                canUpdate = false;
            } else {
                try {
                    // The context is set with the found row and this class's column info before
                    // the proxy is constructed, so the new object is bound to that existing row
                    // instead of a new one.
                    objectContext.a(realm, table.e(rowIndex), realm.k().c(OutputCapabilityRealm.class), false, Collections.<String> emptyList());
                    realmObject = new OutputCapabilityRealmRealmProxy();
                    // Cached before update copies the fields, so a later lookup of the same source
                    // during this copy gets this object.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    // Runs whether or not construction throws, so the thread-local context is
                    // never left holding this row.
                    objectContext.f();
                }
            }
        }

        // The update flag is passed on to copy unchanged, even though the update branch was not
        // taken.
        return (canUpdate) ? update(realm, realmObject, object, cache)
                : copy(realm, object, update, cache);
    }

    /**
     * Creates a new row keyed by the source's serialNo and then copies the remaining eleven fields
     * through the setters. A source already in cache is returned as is, with no second row.
     */
    public static OutputCapabilityRealm copy(Realm realm, OutputCapabilityRealm newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (OutputCapabilityRealm) cachedRealmObject;
        }

        // serialNo goes in here, at creation, because its setter throws once the object exists.
        OutputCapabilityRealm realmObject = realm.a(OutputCapabilityRealm.class, ((OutputCapabilityRealmRealmProxyInterface) newObject).realmGet$serialNo(), false, Collections.<String>emptyList());
        // The cache entry is stored before any field is copied, so a repeated reference to
        // newObject returns this same object.
        cache.put(newObject, (RealmObjectProxy) realmObject);
        OutputCapabilityRealmRealmProxyInterface realmObjectSource = (OutputCapabilityRealmRealmProxyInterface) newObject;
        OutputCapabilityRealmRealmProxyInterface realmObjectCopy = (OutputCapabilityRealmRealmProxyInterface) realmObject;

        // Field order matches the schema; serialNo is skipped because it was set at creation.
        realmObjectCopy.realmSet$version(realmObjectSource.realmGet$version());
        realmObjectCopy.realmSet$idMin(realmObjectSource.realmGet$idMin());
        realmObjectCopy.realmSet$idMax(realmObjectSource.realmGet$idMax());
        realmObjectCopy.realmSet$nameMin(realmObjectSource.realmGet$nameMin());
        realmObjectCopy.realmSet$nameMax(realmObjectSource.realmGet$nameMax());
        realmObjectCopy.realmSet$linkage(realmObjectSource.realmGet$linkage());
        realmObjectCopy.realmSet$durationMin(realmObjectSource.realmGet$durationMin());
        realmObjectCopy.realmSet$durationMax(realmObjectSource.realmGet$durationMax());
        realmObjectCopy.realmSet$durationEnable(realmObjectSource.realmGet$durationEnable());
        realmObjectCopy.realmSet$supportMinorType(realmObjectSource.realmGet$supportMinorType());
        realmObjectCopy.realmSet$supportRelateSys(realmObjectSource.realmGet$supportRelateSys());
        return realmObject;
    }

    /**
     * Writes one object straight into the table and returns its row index. Nothing is built in
     * Java for the result, and a row that already holds the same serialNo is overwritten rather
     * than duplicated.
     */
    public static long insert(Realm realm, OutputCapabilityRealm object, Map<RealmModel,Long> cache) {
        // A proxy already managed by a realm whose g() equals this one's is not written again; its
        // current row index from aw_().b().c() is returned.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).aw_().a() != null && ((RealmObjectProxy)object).aw_().a().g().equals(realm.g())) {
            return ((RealmObjectProxy)object).aw_().b().c();
        }
        Table table = realm.b(OutputCapabilityRealm.class);
        long tableNativePtr = table.getNativePtr();
        OutputCapabilityRealmColumnInfo columnInfo = (OutputCapabilityRealmColumnInfo) realm.k().c(OutputCapabilityRealm.class);
        long pkColumnIndex = columnInfo.serialNoIndex;
        String primaryKeyValue = ((OutputCapabilityRealmRealmProxyInterface) object).realmGet$serialNo();
        long rowIndex = -1L;
        // With a null serialNo no lookup happens and rowIndex stays -1, so a row is created with a
        // null key.
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
        }
        // Example: serialNo "S1" already in row 7 gives 7 and that row is overwritten; serialNo
        // "S2" not present gives -1, so a new row is created and its index is used.
        if (rowIndex == -1L) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
        }
        // The cache records the object's row index before the field writes, so other inserts in
        // the same pass can find it.
        cache.put(object, rowIndex);
        String realmGet$version = ((OutputCapabilityRealmRealmProxyInterface)object).realmGet$version();
        // Nullable strings are cleared explicitly with nativeSetNull, so an existing row does not
        // keep an old value when the source holds null.
        if (realmGet$version != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.versionIndex, rowIndex, realmGet$version, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.versionIndex, rowIndex, false);
        }
        // int values are written as longs through nativeSetLong; the boolean columns below use
        // nativeSetBoolean.
        Table.nativeSetLong(tableNativePtr, columnInfo.idMinIndex, rowIndex, ((OutputCapabilityRealmRealmProxyInterface)object).realmGet$idMin(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.idMaxIndex, rowIndex, ((OutputCapabilityRealmRealmProxyInterface)object).realmGet$idMax(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.nameMinIndex, rowIndex, ((OutputCapabilityRealmRealmProxyInterface)object).realmGet$nameMin(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.nameMaxIndex, rowIndex, ((OutputCapabilityRealmRealmProxyInterface)object).realmGet$nameMax(), false);
        String realmGet$linkage = ((OutputCapabilityRealmRealmProxyInterface)object).realmGet$linkage();
        if (realmGet$linkage != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.linkageIndex, rowIndex, realmGet$linkage, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.linkageIndex, rowIndex, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.durationMinIndex, rowIndex, ((OutputCapabilityRealmRealmProxyInterface)object).realmGet$durationMin(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.durationMaxIndex, rowIndex, ((OutputCapabilityRealmRealmProxyInterface)object).realmGet$durationMax(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.durationEnableIndex, rowIndex, ((OutputCapabilityRealmRealmProxyInterface)object).realmGet$durationEnable(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.supportMinorTypeIndex, rowIndex, ((OutputCapabilityRealmRealmProxyInterface)object).realmGet$supportMinorType(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.supportRelateSysIndex, rowIndex, ((OutputCapabilityRealmRealmProxyInterface)object).realmGet$supportRelateSys(), false);
        return rowIndex;
    }

    /**
     * Applies insert's logic to every object from the iterator while sharing one table pointer and
     * one column-info lookup across the loop. Row indexes are reported only through cache, since
     * nothing is returned.
     */
    public static void insertList(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.b(OutputCapabilityRealm.class);
        long tableNativePtr = table.getNativePtr();
        OutputCapabilityRealmColumnInfo columnInfo = (OutputCapabilityRealmColumnInfo) realm.k().c(OutputCapabilityRealm.class);
        long pkColumnIndex = columnInfo.serialNoIndex;
        OutputCapabilityRealm object = null;
        while (objects.hasNext()) {
            object = (OutputCapabilityRealm) objects.next();
            // Objects already in cache, from an earlier item or an earlier call with the same map,
            // are skipped, so a duplicate in the iterator is written once.
            if (cache.containsKey(object)) {
                continue;
            }
            // A proxy of this same realm gets its current row index cached and is skipped,
            // matching insert's early return.
            if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).aw_().a() != null && ((RealmObjectProxy)object).aw_().a().g().equals(realm.g())) {
                cache.put(object, ((RealmObjectProxy)object).aw_().b().c());
                continue;
            }
            // From here on the body repeats insert: find by primary key, create the row when
            // absent, then write every non-key column.
            String primaryKeyValue = ((OutputCapabilityRealmRealmProxyInterface) object).realmGet$serialNo();
            long rowIndex = -1L;
            if (primaryKeyValue != null) {
                rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
            }
            if (rowIndex == -1L) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
            }
            cache.put(object, rowIndex);
            String realmGet$version = ((OutputCapabilityRealmRealmProxyInterface)object).realmGet$version();
            if (realmGet$version != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.versionIndex, rowIndex, realmGet$version, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.versionIndex, rowIndex, false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.idMinIndex, rowIndex, ((OutputCapabilityRealmRealmProxyInterface)object).realmGet$idMin(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.idMaxIndex, rowIndex, ((OutputCapabilityRealmRealmProxyInterface)object).realmGet$idMax(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.nameMinIndex, rowIndex, ((OutputCapabilityRealmRealmProxyInterface)object).realmGet$nameMin(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.nameMaxIndex, rowIndex, ((OutputCapabilityRealmRealmProxyInterface)object).realmGet$nameMax(), false);
            String realmGet$linkage = ((OutputCapabilityRealmRealmProxyInterface)object).realmGet$linkage();
            if (realmGet$linkage != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.linkageIndex, rowIndex, realmGet$linkage, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.linkageIndex, rowIndex, false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.durationMinIndex, rowIndex, ((OutputCapabilityRealmRealmProxyInterface)object).realmGet$durationMin(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.durationMaxIndex, rowIndex, ((OutputCapabilityRealmRealmProxyInterface)object).realmGet$durationMax(), false);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.durationEnableIndex, rowIndex, ((OutputCapabilityRealmRealmProxyInterface)object).realmGet$durationEnable(), false);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.supportMinorTypeIndex, rowIndex, ((OutputCapabilityRealmRealmProxyInterface)object).realmGet$supportMinorType(), false);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.supportRelateSysIndex, rowIndex, ((OutputCapabilityRealmRealmProxyInterface)object).realmGet$supportRelateSys(), false);
        }
    }

    /**
     * Overwrites the eleven non-key fields of the managed realmObject with values from newObject
     * and returns realmObject. serialNo is left alone because it is the key that matched the row.
     */
    static OutputCapabilityRealm update(Realm realm, OutputCapabilityRealm realmObject, OutputCapabilityRealm newObject, Map<RealmModel, RealmObjectProxy> cache) {
        OutputCapabilityRealmRealmProxyInterface realmObjectSource = (OutputCapabilityRealmRealmProxyInterface) newObject;
        OutputCapabilityRealmRealmProxyInterface realmObjectCopy = (OutputCapabilityRealmRealmProxyInterface) realmObject;

        // Goes through the managed setters, so each write takes the same proxyState.e() branching
        // as a direct call from application code.
        realmObjectCopy.realmSet$version(realmObjectSource.realmGet$version());
        realmObjectCopy.realmSet$idMin(realmObjectSource.realmGet$idMin());
        realmObjectCopy.realmSet$idMax(realmObjectSource.realmGet$idMax());
        realmObjectCopy.realmSet$nameMin(realmObjectSource.realmGet$nameMin());
        realmObjectCopy.realmSet$nameMax(realmObjectSource.realmGet$nameMax());
        realmObjectCopy.realmSet$linkage(realmObjectSource.realmGet$linkage());
        realmObjectCopy.realmSet$durationMin(realmObjectSource.realmGet$durationMin());
        realmObjectCopy.realmSet$durationMax(realmObjectSource.realmGet$durationMax());
        realmObjectCopy.realmSet$durationEnable(realmObjectSource.realmGet$durationEnable());
        realmObjectCopy.realmSet$supportMinorType(realmObjectSource.realmGet$supportMinorType());
        realmObjectCopy.realmSet$supportRelateSys(realmObjectSource.realmGet$supportRelateSys());
        return realmObject;
    }

    /**
     * This name must match the one passed to schemaInfo.a in the column info and to the schema
     * builder, or the lookups would target different tables.
     */
    public static String getTableName() {
        return "OutputCapabilityRealm";
    }

    /**
     * Exposes proxyState so the static methods can inspect another object's realm and row; it
     * returns null until av_ has run.
     */
    @Override
    public ProxyState<?> aw_() {
        return proxyState;
    }

    /**
     * Builds "OutputCapabilityRealm = proxy[" then one "{name:value}" group per field joined by
     * commas, then "]". Example: version null and idMin 1 give "...{version:null},{idMin:1},...".
     */
    @Override
    public String toString() {
        // Checked first so that no getter is called on an object that RealmObject.isValid rejects.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("OutputCapabilityRealm = proxy[");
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
        stringBuilder.append("{linkage:");
        stringBuilder.append(realmGet$linkage() != null ? realmGet$linkage() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{durationMin:");
        stringBuilder.append(realmGet$durationMin());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{durationMax:");
        stringBuilder.append(realmGet$durationMax());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{durationEnable:");
        stringBuilder.append(realmGet$durationEnable());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{supportMinorType:");
        stringBuilder.append(realmGet$supportMinorType());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{supportRelateSys:");
        stringBuilder.append(realmGet$supportRelateSys());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Hashes the same three values that equals compares: the string from proxyState.a().g(), the
     * table name from b().b().h() and the row index from b().c(). Objects that are equal therefore
     * get equal hashes.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.a().g();
        String tableName = proxyState.b().b().h();
        long rowIndex = proxyState.b().c();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit row index into an int by XORing its halves. Example: rowIndex
        // 0x100000002 gives 0x100000002 ^ 0x1 = 0x100000003, and the cast keeps 3.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal when the strings from a().g() match, the table names match and the row
     * indexes match; field values are never compared.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass() is compared exactly, so an object of any other class, including an unmanaged
        // OutputCapabilityRealm, is never equal to a proxy.
        if (o == null || getClass() != o.getClass()) return false;

        OutputCapabilityRealmRealmProxy aOutputCapabilityRealm = (OutputCapabilityRealmRealmProxy)o;

        String path = proxyState.a().g();
        String otherPath = aOutputCapabilityRealm.proxyState.a().g();
        // Null-safe comparison: two null strings count as equal, while exactly one null makes the
        // objects unequal.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.b().b().h();
        String otherTableName = aOutputCapabilityRealm.proxyState.b().b().h();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Row indexes are compared as longs, so rows that differ only in their high 32 bits are
        // still unequal here even if their hashes match.
        if (proxyState.b().c() != aOutputCapabilityRealm.proxyState.b().c()) return false;

        return true;
    }
}

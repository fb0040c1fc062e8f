/*
 * Maps the ZoneCapabilityRealm model onto a Realm table of 20 columns keyed by serialNo, and
 * stands in for a model object bound to one row of that table. av_ fills proxyState and columnInfo
 * from the shared BaseRealm.f context. After that, every getter and setter reads or writes its
 * column through the row held in proxyState, at the index stored in ZoneCapabilityRealmColumnInfo.
 * The static methods bring objects into a realm in two ways: the copy methods create or find a row
 * by serialNo and copy the other 19 fields through the setters, while the insert methods write
 * each column straight through the native Table setters. Equality and hashing depend only on
 * realm, table name and row index, never on column values.
 */
package io.realm;

import hik.pm.service.coredata.alarmhost.database.realm.ZoneCapabilityRealm;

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

/**
 * Each instance wraps one table row through proxyState, and columnInfo supplies the column index
 * that every accessor passes to that row. Both fields are assigned only in av_, so every accessor,
 * toString, hashCode and equals needs av_ to have run first.
 */
public class ZoneCapabilityRealmRealmProxy extends ZoneCapabilityRealm
    implements RealmObjectProxy, ZoneCapabilityRealmRealmProxyInterface {

    /**
     * Built once when the class loads, so every call to b() returns this same schema object.
     */
    private static final OsObjectSchemaInfo schemaInfo = createSchemaInfo();

    private static OsObjectSchemaInfo createSchemaInfo() {
        // The 20 here, the list capacity of 20 below and super(20) in the column-info class all
        // equal the number of properties registered. The class name string must stay identical to
        // the one returned by c() and looked up in the column-info constructor.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("ZoneCapabilityRealm", 20, 0);
        // serialNo is the only property given true in the first two flags, and it is the column
        // the copy and insert code searches by. The third flag is true for serialNo and for every
        // INTEGER and BOOLEAN column. It is false for the other six STRING columns, which are
        // exactly the columns whose setters have a null branch.
        builder.a("serialNo", RealmFieldType.STRING, true, true, true);
        builder.a("zoneNameMin", RealmFieldType.INTEGER, false, false, true);
        builder.a("zoneNameMax", RealmFieldType.INTEGER, false, false, true);
        builder.a("zoneType", RealmFieldType.STRING, false, false, false);
        builder.a("detectorType", RealmFieldType.STRING, false, false, false);
        builder.a("subSystemNoMin", RealmFieldType.INTEGER, false, false, true);
        builder.a("subSystemNoMax", RealmFieldType.INTEGER, false, false, true);
        builder.a("delayTime", RealmFieldType.STRING, false, false, false);
        builder.a("stayAwayEnabled", RealmFieldType.BOOLEAN, false, false, true);
        builder.a("chimeEnabled", RealmFieldType.BOOLEAN, false, false, true);
        builder.a("silentEnabled", RealmFieldType.BOOLEAN, false, false, true);
        builder.a("timeOutMin", RealmFieldType.INTEGER, false, false, true);
        builder.a("timeOutMax", RealmFieldType.INTEGER, false, false, true);
        builder.a("limitTimeoutMin", RealmFieldType.INTEGER, false, false, true);
        builder.a("limitTimeoutMax", RealmFieldType.INTEGER, false, false, true);
        builder.a("detectorSeqCfg", RealmFieldType.STRING, false, false, false);
        builder.a("detectorSeqMin", RealmFieldType.INTEGER, false, false, true);
        builder.a("detectorSeqMax", RealmFieldType.INTEGER, false, false, true);
        builder.a("supportProperty", RealmFieldType.STRING, false, false, false);
        builder.a("supportDoubleZoneNos", RealmFieldType.STRING, false, false, false);
        return builder.a();
    }

    /**
     * Hands out the shared schema from createSchemaInfo instead of building a new one on each
     * call.
     */
    public static OsObjectSchemaInfo b() {
        return schemaInfo;
    }

    private static final List<String> FIELD_NAMES;
    static {
        // Lists the same 20 names in the same order as createSchemaInfo; a new property must be
        // added in both places. The unmodifiable wrapper makes any add or remove on FIELD_NAMES
        // throw UnsupportedOperationException.
        List<String> fieldNames = new ArrayList<>(20);
        fieldNames.add("serialNo");
        fieldNames.add("zoneNameMin");
        fieldNames.add("zoneNameMax");
        fieldNames.add("zoneType");
        fieldNames.add("detectorType");
        fieldNames.add("subSystemNoMin");
        fieldNames.add("subSystemNoMax");
        fieldNames.add("delayTime");
        fieldNames.add("stayAwayEnabled");
        fieldNames.add("chimeEnabled");
        fieldNames.add("silentEnabled");
        fieldNames.add("timeOutMin");
        fieldNames.add("timeOutMax");
        fieldNames.add("limitTimeoutMin");
        fieldNames.add("limitTimeoutMax");
        fieldNames.add("detectorSeqCfg");
        fieldNames.add("detectorSeqMin");
        fieldNames.add("detectorSeqMax");
        fieldNames.add("supportProperty");
        fieldNames.add("supportDoubleZoneNos");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * Column indexes for this row's table, taken from the object context in av_. Getters and
     * setters read them on every call, so this must be non-null before any accessor runs.
     */
    private ZoneCapabilityRealmColumnInfo columnInfo;
    /**
     * Null until av_ runs. Once set, av_ never replaces it, so a proxy keeps the row and realm it
     * was first given.
     */
    private ProxyState<ZoneCapabilityRealm> proxyState;

    ZoneCapabilityRealmRealmProxy() {
        // proxyState has no initializer, so av_ must already have set it before this constructor
        // body runs; if it has not, this call throws NullPointerException.
        proxyState.f();
    }

    @Override
    public void av_() {
        // Returning early on a second call keeps the state gathered the first time, and the row it
        // points to, from being replaced by whatever the context holds later.
        if (proxyState != null) {
            return;
        }
        // The static a(Realm, ZoneCapabilityRealm, boolean, Map) loads this same BaseRealm.f
        // context with a row and column info through objectContext.a(...) just before it
        // constructs a proxy. That is why the construction there sits between a(...) and f().
        final BaseRealm.RealmObjectContext context = (BaseRealm.RealmObjectContext) BaseRealm.f.get();
        // The cast assumes the context holds this class's column info; a context prepared for
        // another model class makes it throw ClassCastException.
        columnInfo = (ZoneCapabilityRealmColumnInfo) context.c();
        proxyState = new ProxyState<ZoneCapabilityRealm>(this);
        // After av_ returns, the instance methods of this class read only proxyState and
        // columnInfo, never the context.
        proxyState.a(context.a());
        proxyState.a(context.b());
        proxyState.a(context.d());
        proxyState.a(context.e());
    }

    @SuppressWarnings("cast")
    @Override
    public String realmGet$serialNo() {
        // Every getter calls e() on proxyState.a() before touching the row, so anything that check
        // throws comes before the read. String columns are then read with l() at their index.
        proxyState.a().e();
        return (java.lang.String) proxyState.b().l(columnInfo.serialNoIndex);
    }

    @Override
    public void realmSet$serialNo(String value) {
        // When proxyState.e() is true the call returns without storing anything. Code in this file
        // never sets the key through here: b() passes serialNo to realm.a, and the field-copying
        // methods leave serialNo out.
        if (proxyState.e()) {
            return;
        }

        // The primary key cannot be changed once the object exists
        proxyState.a().e();
        // Past the early return, this setter always throws, whatever value is given, even one
        // equal to the stored key.
        throw new RealmException("Primary key field 'serialNo' cannot be changed after object was created.");
    }

    @SuppressWarnings("cast")
    @Override
    public int realmGet$zoneNameMin() {
        proxyState.a().e();
        // The int cast applies to whatever g() returns for the column; all ten INTEGER getters
        // follow this same pattern.
        return (int) proxyState.b().g(columnInfo.zoneNameMinIndex);
    }

    @Override
    public void realmSet$zoneNameMin(int value) {
        // There are two write paths, and every setter apart from serialNo's has this shape. When
        // proxyState.e() is true and c() is also true, the value goes to the table from row.b(),
        // with the row's c() value and a trailing true. When e() is false, the realm check runs
        // first and the value is set through the row itself.
        if (proxyState.e()) {
            // A call on this path while c() is false leaves the column unchanged and reports
            // nothing, so the value passed in is dropped without an error.
            if (!proxyState.c()) {
                return;
            }

            Row row = proxyState.b();
            row.b().a(columnInfo.zoneNameMinIndex, row.c(), value, true);
        } else {
            // As in the getters, the check on proxyState.a() comes before the write, so if that
            // check throws, the column is left untouched.
            proxyState.a().e();
            proxyState.b().a(columnInfo.zoneNameMinIndex, value);
        }
    }

    @SuppressWarnings("cast")
    @Override
    public int realmGet$zoneNameMax() {
        proxyState.a().e();
        // Nothing here or in the setters ties zoneNameMin to zoneNameMax, so a stored minimum
        // larger than the maximum is returned as it is; the other Min/Max pairs behave the same
        // way.
        return (int) proxyState.b().g(columnInfo.zoneNameMaxIndex);
    }

    @Override
    public void realmSet$zoneNameMax(int value) {
        if (proxyState.e()) {
            if (!proxyState.c()) {
                return;
            }

            Row row = proxyState.b();
            row.b().a(columnInfo.zoneNameMaxIndex, row.c(), value, true);
        } else {
            proxyState.a().e();
            proxyState.b().a(columnInfo.zoneNameMaxIndex, value);
        }
    }

    @SuppressWarnings("cast")
    @Override
    public String realmGet$zoneType() {
        proxyState.a().e();
        return (java.lang.String) proxyState.b().l(columnInfo.zoneTypeIndex);
    }

    @Override
    public void realmSet$zoneType(String value) {
        // String setters add a null case on each path. On the table path, null goes to an overload
        // of a() that takes no value. On the row path, it goes to c() instead of the value write.
        // The returns after those calls stop the value write from also running with null.
        if (proxyState.e()) {
            if (!proxyState.c()) {
                return;
            }

            Row row = proxyState.b();
            if (value == null) {
                row.b().a(columnInfo.zoneTypeIndex, row.c(), true);
                return;
            }
            row.b().a(columnInfo.zoneTypeIndex, row.c(), value, true);
        } else {
            proxyState.a().e();
            if (value == null) {
                proxyState.b().c(columnInfo.zoneTypeIndex);
                return;
            }
            proxyState.b().a(columnInfo.zoneTypeIndex, value);
        }
    }

    @SuppressWarnings("cast")
    @Override
    public String realmGet$detectorType() {
        proxyState.a().e();
        return (java.lang.String) proxyState.b().l(columnInfo.detectorTypeIndex);
    }

    @Override
    public void realmSet$detectorType(String value) {
        if (proxyState.e()) {
            if (!proxyState.c()) {
                return;
            }

            Row row = proxyState.b();
            if (value == null) {
                row.b().a(columnInfo.detectorTypeIndex, row.c(), true);
                return;
            }
            row.b().a(columnInfo.detectorTypeIndex, row.c(), value, true);
        } else {
            proxyState.a().e();
            if (value == null) {
                proxyState.b().c(columnInfo.detectorTypeIndex);
                return;
            }
            proxyState.b().a(columnInfo.detectorTypeIndex, value);
        }
    }

    @SuppressWarnings("cast")
    @Override
    public int realmGet$subSystemNoMin() {
        proxyState.a().e();
        return (int) proxyState.b().g(columnInfo.subSystemNoMinIndex);
    }

    @Override
    public void realmSet$subSystemNoMin(int value) {
        if (proxyState.e()) {
            if (!proxyState.c()) {
                return;
            }

            Row row = proxyState.b();
            row.b().a(columnInfo.subSystemNoMinIndex, row.c(), value, true);
        } else {
            proxyState.a().e();
            proxyState.b().a(columnInfo.subSystemNoMinIndex, value);
        }
    }

    @SuppressWarnings("cast")
    @Override
    public int realmGet$subSystemNoMax() {
        proxyState.a().e();
        return (int) proxyState.b().g(columnInfo.subSystemNoMaxIndex);
    }

    @Override
    public void realmSet$subSystemNoMax(int value) {
        if (proxyState.e()) {
            if (!proxyState.c()) {
                return;
            }

            Row row = proxyState.b();
            row.b().a(columnInfo.subSystemNoMaxIndex, row.c(), value, true);
        } else {
            proxyState.a().e();
            proxyState.b().a(columnInfo.subSystemNoMaxIndex, value);
        }
    }

    @SuppressWarnings("cast")
    @Override
    public String realmGet$delayTime() {
        proxyState.a().e();
        return (java.lang.String) proxyState.b().l(columnInfo.delayTimeIndex);
    }

    @Override
    public void realmSet$delayTime(String value) {
        if (proxyState.e()) {
            if (!proxyState.c()) {
                return;
            }

            Row row = proxyState.b();
            if (value == null) {
                row.b().a(columnInfo.delayTimeIndex, row.c(), true);
                return;
            }
            row.b().a(columnInfo.delayTimeIndex, row.c(), value, true);
        } else {
            proxyState.a().e();
            if (value == null) {
                proxyState.b().c(columnInfo.delayTimeIndex);
                return;
            }
            proxyState.b().a(columnInfo.delayTimeIndex, value);
        }
    }

    @SuppressWarnings("cast")
    @Override
    public boolean realmGet$stayAwayEnabled() {
        proxyState.a().e();
        // BOOLEAN columns are read through h(), INTEGER columns through g() and STRING columns
        // through l(). A new column should use the same reader as the existing columns of its
        // registered type.
        return (boolean) proxyState.b().h(columnInfo.stayAwayEnabledIndex);
    }

    @Override
    public void realmSet$stayAwayEnabled(boolean value) {
        if (proxyState.e()) {
            if (!proxyState.c()) {
                return;
            }

            Row row = proxyState.b();
            // Primitive setters, boolean ones included, have no null case, since their parameter
            // cannot be null.
            row.b().a(columnInfo.stayAwayEnabledIndex, row.c(), value, true);
        } else {
            proxyState.a().e();
            proxyState.b().a(columnInfo.stayAwayEnabledIndex, value);
        }
    }

    @SuppressWarnings("cast")
    @Override
    public boolean realmGet$chimeEnabled() {
        proxyState.a().e();
        return (boolean) proxyState.b().h(columnInfo.chimeEnabledIndex);
    }

    @Override
    public void realmSet$chimeEnabled(boolean value) {
        if (proxyState.e()) {
            if (!proxyState.c()) {
                return;
            }

            Row row = proxyState.b();
            row.b().a(columnInfo.chimeEnabledIndex, row.c(), value, true);
        } else {
            proxyState.a().e();
            proxyState.b().a(columnInfo.chimeEnabledIndex, value);
        }
    }

    @SuppressWarnings("cast")
    @Override
    public boolean realmGet$silentEnabled() {
        proxyState.a().e();
        return (boolean) proxyState.b().h(columnInfo.silentEnabledIndex);
    }

    @Override
    public void realmSet$silentEnabled(boolean value) {
        if (proxyState.e()) {
            if (!proxyState.c()) {
                return;
            }

            Row row = proxyState.b();
            row.b().a(columnInfo.silentEnabledIndex, row.c(), value, true);
        } else {
            proxyState.a().e();
            proxyState.b().a(columnInfo.silentEnabledIndex, value);
        }
    }

    @SuppressWarnings("cast")
    @Override
    public int realmGet$timeOutMin() {
        proxyState.a().e();
        return (int) proxyState.b().g(columnInfo.timeOutMinIndex);
    }

    @Override
    public void realmSet$timeOutMin(int value) {
        if (proxyState.e()) {
            if (!proxyState.c()) {
                return;
            }

            Row row = proxyState.b();
            row.b().a(columnInfo.timeOutMinIndex, row.c(), value, true);
        } else {
            proxyState.a().e();
            proxyState.b().a(columnInfo.timeOutMinIndex, value);
        }
    }

    @SuppressWarnings("cast")
    @Override
    public int realmGet$timeOutMax() {
        proxyState.a().e();
        return (int) proxyState.b().g(columnInfo.timeOutMaxIndex);
    }

    @Override
    public void realmSet$timeOutMax(int value) {
        if (proxyState.e()) {
            if (!proxyState.c()) {
                return;
            }

            Row row = proxyState.b();
            row.b().a(columnInfo.timeOutMaxIndex, row.c(), value, true);
        } else {
            proxyState.a().e();
            proxyState.b().a(columnInfo.timeOutMaxIndex, value);
        }
    }

    @SuppressWarnings("cast")
    @Override
    public int realmGet$limitTimeoutMin() {
        proxyState.a().e();
        return (int) proxyState.b().g(columnInfo.limitTimeoutMinIndex);
    }

    @Override
    public void realmSet$limitTimeoutMin(int value) {
        if (proxyState.e()) {
            if (!proxyState.c()) {
                return;
            }

            Row row = proxyState.b();
            row.b().a(columnInfo.limitTimeoutMinIndex, row.c(), value, true);
        } else {
            proxyState.a().e();
            proxyState.b().a(columnInfo.limitTimeoutMinIndex, value);
        }
    }

    @SuppressWarnings("cast")
    @Override
    public int realmGet$limitTimeoutMax() {
        proxyState.a().e();
        return (int) proxyState.b().g(columnInfo.limitTimeoutMaxIndex);
    }

    @Override
    public void realmSet$limitTimeoutMax(int value) {
        if (proxyState.e()) {
            if (!proxyState.c()) {
                return;
            }

            Row row = proxyState.b();
            row.b().a(columnInfo.limitTimeoutMaxIndex, row.c(), value, true);
        } else {
            proxyState.a().e();
            proxyState.b().a(columnInfo.limitTimeoutMaxIndex, value);
        }
    }

    @SuppressWarnings("cast")
    @Override
    public String realmGet$detectorSeqCfg() {
        proxyState.a().e();
        return (java.lang.String) proxyState.b().l(columnInfo.detectorSeqCfgIndex);
    }

    @Override
    public void realmSet$detectorSeqCfg(String value) {
        if (proxyState.e()) {
            if (!proxyState.c()) {
                return;
            }

            Row row = proxyState.b();
            if (value == null) {
                row.b().a(columnInfo.detectorSeqCfgIndex, row.c(), true);
                return;
            }
            row.b().a(columnInfo.detectorSeqCfgIndex, row.c(), value, true);
        } else {
            proxyState.a().e();
            if (value == null) {
                proxyState.b().c(columnInfo.detectorSeqCfgIndex);
                return;
            }
            proxyState.b().a(columnInfo.detectorSeqCfgIndex, value);
        }
    }

    @SuppressWarnings("cast")
    @Override
    public int realmGet$detectorSeqMin() {
        proxyState.a().e();
        return (int) proxyState.b().g(columnInfo.detectorSeqMinIndex);
    }

    @Override
    public void realmSet$detectorSeqMin(int value) {
        if (proxyState.e()) {
            if (!proxyState.c()) {
                return;
            }

            Row row = proxyState.b();
            row.b().a(columnInfo.detectorSeqMinIndex, row.c(), value, true);
        } else {
            proxyState.a().e();
            proxyState.b().a(columnInfo.detectorSeqMinIndex, value);
        }
    }

    @SuppressWarnings("cast")
    @Override
    public int realmGet$detectorSeqMax() {
        proxyState.a().e();
        return (int) proxyState.b().g(columnInfo.detectorSeqMaxIndex);
    }

    @Override
    public void realmSet$detectorSeqMax(int value) {
        if (proxyState.e()) {
            if (!proxyState.c()) {
                return;
            }

            Row row = proxyState.b();
            row.b().a(columnInfo.detectorSeqMaxIndex, row.c(), value, true);
        } else {
            proxyState.a().e();
            proxyState.b().a(columnInfo.detectorSeqMaxIndex, value);
        }
    }

    @SuppressWarnings("cast")
    @Override
    public String realmGet$supportProperty() {
        proxyState.a().e();
        return (java.lang.String) proxyState.b().l(columnInfo.supportPropertyIndex);
    }

    @Override
    public void realmSet$supportProperty(String value) {
        if (proxyState.e()) {
            if (!proxyState.c()) {
                return;
            }

            Row row = proxyState.b();
            if (value == null) {
                row.b().a(columnInfo.supportPropertyIndex, row.c(), true);
                return;
            }
            row.b().a(columnInfo.supportPropertyIndex, row.c(), value, true);
        } else {
            proxyState.a().e();
            if (value == null) {
                proxyState.b().c(columnInfo.supportPropertyIndex);
                return;
            }
            proxyState.b().a(columnInfo.supportPropertyIndex, value);
        }
    }

    @SuppressWarnings("cast")
    @Override
    public String realmGet$supportDoubleZoneNos() {
        proxyState.a().e();
        return (java.lang.String) proxyState.b().l(columnInfo.supportDoubleZoneNosIndex);
    }

    @Override
    public void realmSet$supportDoubleZoneNos(String value) {
        if (proxyState.e()) {
            if (!proxyState.c()) {
                return;
            }

            Row row = proxyState.b();
            if (value == null) {
                row.b().a(columnInfo.supportDoubleZoneNosIndex, row.c(), true);
                return;
            }
            row.b().a(columnInfo.supportDoubleZoneNosIndex, row.c(), value, true);
        } else {
            proxyState.a().e();
            if (value == null) {
                proxyState.b().c(columnInfo.supportDoubleZoneNosIndex);
                return;
            }
            proxyState.b().a(columnInfo.supportDoubleZoneNosIndex, value);
        }
    }

    /**
     * Builds new column info on each call by looking up all 20 indexes in the given schema. av_
     * casts whatever column info the context holds to this type.
     */
    public static ZoneCapabilityRealmColumnInfo a(OsSchemaInfo schemaInfo) {
        return new ZoneCapabilityRealmColumnInfo(schemaInfo);
    }

    /**
     * Returns the same class-name string used in createSchemaInfo and in the column-info
     * constructor; all three must stay identical.
     */
    public static String c() {
        return "ZoneCapabilityRealm";
    }

    /**
     * Returns a realm-bound ZoneCapabilityRealm for object. That can be object itself, a cached
     * copy, an existing row updated from it, or a newly created row. Example with update true: if
     * a row with serialNo "A" exists, a proxy over that row is built and the four-argument a
     * copies the other 19 fields onto it; if no row has "A", canUpdate becomes false and b creates
     * the row. With update false the lookup is skipped and b always runs.
     */
    public static ZoneCapabilityRealm a(Realm realm, ZoneCapabilityRealm object,
                                        boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            BaseRealm otherRealm = proxy.aw_().a();
            // A proxy whose aw_().a() is null is treated like a plain object and copied.
            if (otherRealm != null) {
                // Objects whose realm has a different c field are refused with
                // IllegalArgumentException rather than copied.
                if (otherRealm.c != realm.c) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other" +
                            " threads cannot be copied into this Realm instance.");
                }
                // When the realm's g() string matches the target's, the object is returned as it
                // is and nothing is written.
                if (otherRealm.g().equals(realm.g())) {
                    return object;
                }
            }
        }
        BaseRealm.RealmObjectContext objectContext = (BaseRealm.RealmObjectContext) BaseRealm.f.get();
        // A source already copied with this cache gets its earlier copy back, so passing the same
        // object twice yields one result.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (ZoneCapabilityRealm) cachedRealmObject;
        }

        ZoneCapabilityRealm realmObject = null;
        // canUpdate starts as update and is cleared when the key lookup misses, while update
        // itself is passed on to b unchanged.
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.b(ZoneCapabilityRealm.class);
            long pkColumnIndex = ((ZoneCapabilityRealmColumnInfo) realm.k().c(ZoneCapabilityRealm.class)).serialNoIndex;
            // The row search uses serialNo read from the source, and -1 is the only result treated
            // as not found.
            long rowIndex = table.a(pkColumnIndex, ((ZoneCapabilityRealmRealmProxyInterface) object).realmGet$serialNo());
            if (rowIndex == -1L) {
                canUpdate = false;
            } else {
                try {
                    // The context is loaded with the found row and this class's column info before
                    // the proxy is constructed, since av_ reads its row and column info from this
                    // same BaseRealm.f context.
                    objectContext.a(realm, table.e(rowIndex), realm.k().c(ZoneCapabilityRealm.class), false, Collections.emptyList());
                    realmObject = new ZoneCapabilityRealmRealmProxy();
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    // f() sits in finally, so it runs whether or not constructing or caching the
                    // proxy throws.
                    objectContext.f();
                }
            }
        }

        // Only the found-row path uses the four-argument a. b never reads its update argument.
        return (canUpdate) ? a(realm, realmObject, object, cache) : b(realm, object, update, cache);
    }

    /**
     * Creates the row through realm.a with the source's serialNo, then copies the other 19 fields
     * through the getters and setters. serialNo goes through realm.a rather than
     * realmSet$serialNo, whose non-returning path always throws. A source already in cache returns
     * its earlier copy without creating another row.
     */
    public static ZoneCapabilityRealm b(Realm realm, ZoneCapabilityRealm newObject,
                                        boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (ZoneCapabilityRealm) cachedRealmObject;
        }

        ZoneCapabilityRealm realmObject = (ZoneCapabilityRealm) realm.a(ZoneCapabilityRealm.class, ((ZoneCapabilityRealmRealmProxyInterface) newObject).realmGet$serialNo(), false, Collections.emptyList());
        // Cached right after creation and before any field is copied, so the map already points at
        // the new object if a later setter throws.
        cache.put(newObject, (RealmObjectProxy) realmObject);
        ZoneCapabilityRealmRealmProxyInterface realmObjectSource = (ZoneCapabilityRealmRealmProxyInterface) newObject;
        ZoneCapabilityRealmRealmProxyInterface realmObjectCopy = (ZoneCapabilityRealmRealmProxyInterface) realmObject;

        // Fields are copied in schema order minus serialNo. A null string from the source reaches
        // the null branch of its setter.
        realmObjectCopy.realmSet$zoneNameMin(realmObjectSource.realmGet$zoneNameMin());
        realmObjectCopy.realmSet$zoneNameMax(realmObjectSource.realmGet$zoneNameMax());
        realmObjectCopy.realmSet$zoneType(realmObjectSource.realmGet$zoneType());
        realmObjectCopy.realmSet$detectorType(realmObjectSource.realmGet$detectorType());
        realmObjectCopy.realmSet$subSystemNoMin(realmObjectSource.realmGet$subSystemNoMin());
        realmObjectCopy.realmSet$subSystemNoMax(realmObjectSource.realmGet$subSystemNoMax());
        realmObjectCopy.realmSet$delayTime(realmObjectSource.realmGet$delayTime());
        realmObjectCopy.realmSet$stayAwayEnabled(realmObjectSource.realmGet$stayAwayEnabled());
        realmObjectCopy.realmSet$chimeEnabled(realmObjectSource.realmGet$chimeEnabled());
        realmObjectCopy.realmSet$silentEnabled(realmObjectSource.realmGet$silentEnabled());
        realmObjectCopy.realmSet$timeOutMin(realmObjectSource.realmGet$timeOutMin());
        realmObjectCopy.realmSet$timeOutMax(realmObjectSource.realmGet$timeOutMax());
        realmObjectCopy.realmSet$limitTimeoutMin(realmObjectSource.realmGet$limitTimeoutMin());
        realmObjectCopy.realmSet$limitTimeoutMax(realmObjectSource.realmGet$limitTimeoutMax());
        realmObjectCopy.realmSet$detectorSeqCfg(realmObjectSource.realmGet$detectorSeqCfg());
        realmObjectCopy.realmSet$detectorSeqMin(realmObjectSource.realmGet$detectorSeqMin());
        realmObjectCopy.realmSet$detectorSeqMax(realmObjectSource.realmGet$detectorSeqMax());
        realmObjectCopy.realmSet$supportProperty(realmObjectSource.realmGet$supportProperty());
        realmObjectCopy.realmSet$supportDoubleZoneNos(realmObjectSource.realmGet$supportDoubleZoneNos());
        return realmObject;
    }

    /**
     * Writes object into this class's table straight through the native setters and returns its
     * row index. An object managed by a realm with the same g() string returns its existing row
     * index and nothing is written. Otherwise the row is found by serialNo or created, the source
     * is cached against that index, and all 19 other columns are overwritten. Unlike the iterator
     * version, it does not read cache first, so passing the same object twice writes it twice.
     */
    public static long a(Realm realm, ZoneCapabilityRealm object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).aw_().a() != null && ((RealmObjectProxy)object).aw_().a().g().equals(realm.g())) {
            return ((RealmObjectProxy)object).aw_().b().c();
        }
        Table table = realm.b(ZoneCapabilityRealm.class);
        long tableNativePtr = table.getNativePtr();
        ZoneCapabilityRealmColumnInfo columnInfo = (ZoneCapabilityRealmColumnInfo) realm.k().c(ZoneCapabilityRealm.class);
        long pkColumnIndex = columnInfo.serialNoIndex;
        String primaryKeyValue = ((ZoneCapabilityRealmRealmProxyInterface) object).realmGet$serialNo();
        long rowIndex = -1L;
        // With a null serialNo the search is skipped and rowIndex stays -1, so a row is created
        // with a null key.
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
        }
        if (rowIndex == -1L) {
            // Reached when no row was found. The new row starts with its key set, and the writes
            // below fill in the rest.
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
        }
        // The index is cached before the column writes, so it stays recorded even if a later write
        // throws.
        cache.put(object, rowIndex);
        // Every native write here passes false as its last argument, whereas the proxy setters
        // pass true on their table path.
        Table.nativeSetLong(tableNativePtr, columnInfo.zoneNameMinIndex, rowIndex, ((ZoneCapabilityRealmRealmProxyInterface) object).realmGet$zoneNameMin(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.zoneNameMaxIndex, rowIndex, ((ZoneCapabilityRealmRealmProxyInterface) object).realmGet$zoneNameMax(), false);
        String realmGet$zoneType = ((ZoneCapabilityRealmRealmProxyInterface) object).realmGet$zoneType();
        // Nulls are written explicitly rather than skipped, so when the key matched an existing
        // row, a null here clears its old value. Example: a stored row "A" with zoneType "x" and a
        // source "A" with zoneType null ends with zoneType null.
        if (realmGet$zoneType != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.zoneTypeIndex, rowIndex, realmGet$zoneType, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.zoneTypeIndex, rowIndex, false);
        }
        String realmGet$detectorType = ((ZoneCapabilityRealmRealmProxyInterface) object).realmGet$detectorType();
        if (realmGet$detectorType != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.detectorTypeIndex, rowIndex, realmGet$detectorType, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.detectorTypeIndex, rowIndex, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.subSystemNoMinIndex, rowIndex, ((ZoneCapabilityRealmRealmProxyInterface) object).realmGet$subSystemNoMin(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.subSystemNoMaxIndex, rowIndex, ((ZoneCapabilityRealmRealmProxyInterface) object).realmGet$subSystemNoMax(), false);
        String realmGet$delayTime = ((ZoneCapabilityRealmRealmProxyInterface) object).realmGet$delayTime();
        if (realmGet$delayTime != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.delayTimeIndex, rowIndex, realmGet$delayTime, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.delayTimeIndex, rowIndex, false);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.stayAwayEnabledIndex, rowIndex, ((ZoneCapabilityRealmRealmProxyInterface) object).realmGet$stayAwayEnabled(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.chimeEnabledIndex, rowIndex, ((ZoneCapabilityRealmRealmProxyInterface) object).realmGet$chimeEnabled(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.silentEnabledIndex, rowIndex, ((ZoneCapabilityRealmRealmProxyInterface) object).realmGet$silentEnabled(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.timeOutMinIndex, rowIndex, ((ZoneCapabilityRealmRealmProxyInterface) object).realmGet$timeOutMin(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.timeOutMaxIndex, rowIndex, ((ZoneCapabilityRealmRealmProxyInterface) object).realmGet$timeOutMax(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.limitTimeoutMinIndex, rowIndex, ((ZoneCapabilityRealmRealmProxyInterface) object).realmGet$limitTimeoutMin(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.limitTimeoutMaxIndex, rowIndex, ((ZoneCapabilityRealmRealmProxyInterface) object).realmGet$limitTimeoutMax(), false);
        String realmGet$detectorSeqCfg = ((ZoneCapabilityRealmRealmProxyInterface) object).realmGet$detectorSeqCfg();
        if (realmGet$detectorSeqCfg != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.detectorSeqCfgIndex, rowIndex, realmGet$detectorSeqCfg, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.detectorSeqCfgIndex, rowIndex, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.detectorSeqMinIndex, rowIndex, ((ZoneCapabilityRealmRealmProxyInterface) object).realmGet$detectorSeqMin(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.detectorSeqMaxIndex, rowIndex, ((ZoneCapabilityRealmRealmProxyInterface) object).realmGet$detectorSeqMax(), false);
        String realmGet$supportProperty = ((ZoneCapabilityRealmRealmProxyInterface) object).realmGet$supportProperty();
        if (realmGet$supportProperty != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.supportPropertyIndex, rowIndex, realmGet$supportProperty, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.supportPropertyIndex, rowIndex, false);
        }
        String realmGet$supportDoubleZoneNos = ((ZoneCapabilityRealmRealmProxyInterface) object).realmGet$supportDoubleZoneNos();
        if (realmGet$supportDoubleZoneNos != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.supportDoubleZoneNosIndex, rowIndex, realmGet$supportDoubleZoneNos, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.supportDoubleZoneNosIndex, rowIndex, false);
        }
        return rowIndex;
    }

    /**
     * Applies the same per-object writes as the single-object version to each object the iterator
     * yields. Objects already in cache are skipped. Objects managed by a realm with the same g()
     * string are cached with their row index but not written. Two distinct objects with the same
     * serialNo land on one row: the first creates it, the second finds it and overwrites every
     * non-key column, so the last one wins.
     */
    public static void a(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.b(ZoneCapabilityRealm.class);
        long tableNativePtr = table.getNativePtr();
        ZoneCapabilityRealmColumnInfo columnInfo = (ZoneCapabilityRealmColumnInfo) realm.k().c(ZoneCapabilityRealm.class);
        long pkColumnIndex = columnInfo.serialNoIndex;
        ZoneCapabilityRealm object = null;
        while (objects.hasNext()) {
            // Any element that is not a ZoneCapabilityRealm fails this cast with
            // ClassCastException and stops the loop part-way, after earlier objects have been
            // written.
            object = (ZoneCapabilityRealm) objects.next();
            // This is checked before anything else, so an object seen earlier in this iterator, or
            // in an earlier call with the same map, is not written again.
            if (cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).aw_().a() != null && ((RealmObjectProxy)object).aw_().a().g().equals(realm.g())) {
                cache.put(object, ((RealmObjectProxy)object).aw_().b().c());
                continue;
            }
            String primaryKeyValue = ((ZoneCapabilityRealmRealmProxyInterface) object).realmGet$serialNo();
            long rowIndex = -1L;
            if (primaryKeyValue != null) {
                rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
            }
            if (rowIndex == -1L) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
            }
            cache.put(object, rowIndex);
            Table.nativeSetLong(tableNativePtr, columnInfo.zoneNameMinIndex, rowIndex, ((ZoneCapabilityRealmRealmProxyInterface) object).realmGet$zoneNameMin(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.zoneNameMaxIndex, rowIndex, ((ZoneCapabilityRealmRealmProxyInterface) object).realmGet$zoneNameMax(), false);
            String realmGet$zoneType = ((ZoneCapabilityRealmRealmProxyInterface) object).realmGet$zoneType();
            if (realmGet$zoneType != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.zoneTypeIndex, rowIndex, realmGet$zoneType, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.zoneTypeIndex, rowIndex, false);
            }
            String realmGet$detectorType = ((ZoneCapabilityRealmRealmProxyInterface) object).realmGet$detectorType();
            if (realmGet$detectorType != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.detectorTypeIndex, rowIndex, realmGet$detectorType, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.detectorTypeIndex, rowIndex, false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.subSystemNoMinIndex, rowIndex, ((ZoneCapabilityRealmRealmProxyInterface) object).realmGet$subSystemNoMin(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.subSystemNoMaxIndex, rowIndex, ((ZoneCapabilityRealmRealmProxyInterface) object).realmGet$subSystemNoMax(), false);
            String realmGet$delayTime = ((ZoneCapabilityRealmRealmProxyInterface) object).realmGet$delayTime();
            if (realmGet$delayTime != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.delayTimeIndex, rowIndex, realmGet$delayTime, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.delayTimeIndex, rowIndex, false);
            }
            Table.nativeSetBoolean(tableNativePtr, columnInfo.stayAwayEnabledIndex, rowIndex, ((ZoneCapabilityRealmRealmProxyInterface) object).realmGet$stayAwayEnabled(), false);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.chimeEnabledIndex, rowIndex, ((ZoneCapabilityRealmRealmProxyInterface) object).realmGet$chimeEnabled(), false);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.silentEnabledIndex, rowIndex, ((ZoneCapabilityRealmRealmProxyInterface) object).realmGet$silentEnabled(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.timeOutMinIndex, rowIndex, ((ZoneCapabilityRealmRealmProxyInterface) object).realmGet$timeOutMin(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.timeOutMaxIndex, rowIndex, ((ZoneCapabilityRealmRealmProxyInterface) object).realmGet$timeOutMax(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.limitTimeoutMinIndex, rowIndex, ((ZoneCapabilityRealmRealmProxyInterface) object).realmGet$limitTimeoutMin(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.limitTimeoutMaxIndex, rowIndex, ((ZoneCapabilityRealmRealmProxyInterface) object).realmGet$limitTimeoutMax(), false);
            String realmGet$detectorSeqCfg = ((ZoneCapabilityRealmRealmProxyInterface) object).realmGet$detectorSeqCfg();
            if (realmGet$detectorSeqCfg != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.detectorSeqCfgIndex, rowIndex, realmGet$detectorSeqCfg, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.detectorSeqCfgIndex, rowIndex, false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.detectorSeqMinIndex, rowIndex, ((ZoneCapabilityRealmRealmProxyInterface) object).realmGet$detectorSeqMin(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.detectorSeqMaxIndex, rowIndex, ((ZoneCapabilityRealmRealmProxyInterface) object).realmGet$detectorSeqMax(), false);
            String realmGet$supportProperty = ((ZoneCapabilityRealmRealmProxyInterface) object).realmGet$supportProperty();
            if (realmGet$supportProperty != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.supportPropertyIndex, rowIndex, realmGet$supportProperty, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.supportPropertyIndex, rowIndex, false);
            }
            String realmGet$supportDoubleZoneNos = ((ZoneCapabilityRealmRealmProxyInterface) object).realmGet$supportDoubleZoneNos();
            if (realmGet$supportDoubleZoneNos != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.supportDoubleZoneNosIndex, rowIndex, realmGet$supportDoubleZoneNos, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.supportDoubleZoneNosIndex, rowIndex, false);
            }
        }
    }

    /**
     * Overwrites the 19 non-key columns of an existing proxy with the source's values and returns
     * that same proxy. serialNo is not copied, because the row was found by that key and
     * realmSet$serialNo throws unless proxyState.e() is true.
     */
    static ZoneCapabilityRealm a(Realm realm, ZoneCapabilityRealm realmObject, ZoneCapabilityRealm newObject, Map<RealmModel, RealmObjectProxy> cache) {
        ZoneCapabilityRealmRealmProxyInterface realmObjectTarget = (ZoneCapabilityRealmRealmProxyInterface) realmObject;
        ZoneCapabilityRealmRealmProxyInterface realmObjectSource = (ZoneCapabilityRealmRealmProxyInterface) newObject;
        realmObjectTarget.realmSet$zoneNameMin(realmObjectSource.realmGet$zoneNameMin());
        realmObjectTarget.realmSet$zoneNameMax(realmObjectSource.realmGet$zoneNameMax());
        realmObjectTarget.realmSet$zoneType(realmObjectSource.realmGet$zoneType());
        realmObjectTarget.realmSet$detectorType(realmObjectSource.realmGet$detectorType());
        realmObjectTarget.realmSet$subSystemNoMin(realmObjectSource.realmGet$subSystemNoMin());
        realmObjectTarget.realmSet$subSystemNoMax(realmObjectSource.realmGet$subSystemNoMax());
        realmObjectTarget.realmSet$delayTime(realmObjectSource.realmGet$delayTime());
        realmObjectTarget.realmSet$stayAwayEnabled(realmObjectSource.realmGet$stayAwayEnabled());
        realmObjectTarget.realmSet$chimeEnabled(realmObjectSource.realmGet$chimeEnabled());
        realmObjectTarget.realmSet$silentEnabled(realmObjectSource.realmGet$silentEnabled());
        realmObjectTarget.realmSet$timeOutMin(realmObjectSource.realmGet$timeOutMin());
        realmObjectTarget.realmSet$timeOutMax(realmObjectSource.realmGet$timeOutMax());
        realmObjectTarget.realmSet$limitTimeoutMin(realmObjectSource.realmGet$limitTimeoutMin());
        realmObjectTarget.realmSet$limitTimeoutMax(realmObjectSource.realmGet$limitTimeoutMax());
        realmObjectTarget.realmSet$detectorSeqCfg(realmObjectSource.realmGet$detectorSeqCfg());
        realmObjectTarget.realmSet$detectorSeqMin(realmObjectSource.realmGet$detectorSeqMin());
        realmObjectTarget.realmSet$detectorSeqMax(realmObjectSource.realmGet$detectorSeqMax());
        realmObjectTarget.realmSet$supportProperty(realmObjectSource.realmGet$supportProperty());
        realmObjectTarget.realmSet$supportDoubleZoneNos(realmObjectSource.realmGet$supportDoubleZoneNos());
        return realmObject;
    }

    @Override
    public String toString() {
        // An object failing RealmObject.isValid yields a fixed text instead, so no getter runs on
        // it.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        // Output example: ZoneCapabilityRealm =
        // proxy[{serialNo:A},{zoneNameMin:1},...,{supportDoubleZoneNos:null}], with one
        // {name:value} group per column in schema order, separated by commas.
        StringBuilder stringBuilder = new StringBuilder("ZoneCapabilityRealm = proxy[");
        stringBuilder.append("{serialNo:");
        // serialNo is appended without a null test. StringBuilder.append prints a null String as
        // null, so the output reads the same as the guarded columns either way.
        stringBuilder.append(realmGet$serialNo());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{zoneNameMin:");
        stringBuilder.append(realmGet$zoneNameMin());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{zoneNameMax:");
        stringBuilder.append(realmGet$zoneNameMax());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{zoneType:");
        // Each nullable string getter is called twice, once for the test and once for the value,
        // and a null prints as the text null.
        stringBuilder.append(realmGet$zoneType() != null ? realmGet$zoneType() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{detectorType:");
        stringBuilder.append(realmGet$detectorType() != null ? realmGet$detectorType() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{subSystemNoMin:");
        stringBuilder.append(realmGet$subSystemNoMin());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{subSystemNoMax:");
        stringBuilder.append(realmGet$subSystemNoMax());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{delayTime:");
        stringBuilder.append(realmGet$delayTime() != null ? realmGet$delayTime() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{stayAwayEnabled:");
        stringBuilder.append(realmGet$stayAwayEnabled());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{chimeEnabled:");
        stringBuilder.append(realmGet$chimeEnabled());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{silentEnabled:");
        stringBuilder.append(realmGet$silentEnabled());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{timeOutMin:");
        stringBuilder.append(realmGet$timeOutMin());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{timeOutMax:");
        stringBuilder.append(realmGet$timeOutMax());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{limitTimeoutMin:");
        stringBuilder.append(realmGet$limitTimeoutMin());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{limitTimeoutMax:");
        stringBuilder.append(realmGet$limitTimeoutMax());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{detectorSeqCfg:");
        stringBuilder.append(realmGet$detectorSeqCfg() != null ? realmGet$detectorSeqCfg() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{detectorSeqMin:");
        stringBuilder.append(realmGet$detectorSeqMin());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{detectorSeqMax:");
        stringBuilder.append(realmGet$detectorSeqMax());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{supportProperty:");
        stringBuilder.append(realmGet$supportProperty() != null ? realmGet$supportProperty() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{supportDoubleZoneNos:");
        stringBuilder.append(realmGet$supportDoubleZoneNos() != null ? realmGet$supportDoubleZoneNos() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public ProxyState<?> aw_() {
        return proxyState;
    }

    @Override
    public int hashCode() {
        // Combines the realm's g() string, the table's h() string and the row index, the same
        // three values equals compares, so equal proxies always hash alike.
        String realmName = proxyState.a().g();
        String tableName = proxyState.b().b().h();
        long rowIndex = proxyState.b().c();

        int result = 17;
        // Starting at 17 and multiplying by 31 before each part makes the order of the three parts
        // count.
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // The long index is folded to an int by XOR of its two halves. Row 4294967298
        // (0x100000002) becomes 0x100000003 after the XOR, and the int cast keeps 3.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Because getClass must be equal, a proxy never equals an instance of any other class,
        // including a plain ZoneCapabilityRealm with identical field values.
        if (o == null || getClass() != o.getClass()) return false;

        ZoneCapabilityRealmRealmProxy aZoneCapabilityRealm = (ZoneCapabilityRealmRealmProxy)o;

        String path = proxyState.a().g();
        String otherPath = aZoneCapabilityRealm.proxyState.a().g();
        // Null-safe comparison: two null strings count as equal, one null against a non-null as
        // different.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.b().b().h();
        String otherTableName = aZoneCapabilityRealm.proxyState.b().b().h();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Two proxies match only when realm string, table name and row index are all equal; column
        // values are never compared.
        if (proxyState.b().c() != aZoneCapabilityRealm.proxyState.b().c()) return false;

        return true;
    }

    /**
     * Holds the table's column index for each of the 20 properties, looked up by name once and
     * then read by every accessor and by the static copy and insert methods. A new property needs
     * a field here, a lookup in the constructor and a line in the copy method, besides its entries
     * in createSchemaInfo and FIELD_NAMES.
     */
    static final class ZoneCapabilityRealmColumnInfo extends ColumnInfo {
        long serialNoIndex;
        long zoneNameMinIndex;
        long zoneNameMaxIndex;
        long zoneTypeIndex;
        long detectorTypeIndex;
        long subSystemNoMinIndex;
        long subSystemNoMaxIndex;
        long delayTimeIndex;
        long stayAwayEnabledIndex;
        long chimeEnabledIndex;
        long silentEnabledIndex;
        long timeOutMinIndex;
        long timeOutMaxIndex;
        long limitTimeoutMinIndex;
        long limitTimeoutMaxIndex;
        long detectorSeqCfgIndex;
        long detectorSeqMinIndex;
        long detectorSeqMaxIndex;
        long supportPropertyIndex;
        long supportDoubleZoneNosIndex;

        ZoneCapabilityRealmColumnInfo(OsSchemaInfo schemaInfo) {
            super(20);
            // Looks up the object schema by the same class name that c() returns, then each column
            // by its property name. Every name must match one registered in createSchemaInfo.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.a("ZoneCapabilityRealm");
            this.serialNoIndex = a("serialNo", objectSchemaInfo);
            this.zoneNameMinIndex = a("zoneNameMin", objectSchemaInfo);
            this.zoneNameMaxIndex = a("zoneNameMax", objectSchemaInfo);
            this.zoneTypeIndex = a("zoneType", objectSchemaInfo);
            this.detectorTypeIndex = a("detectorType", objectSchemaInfo);
            this.subSystemNoMinIndex = a("subSystemNoMin", objectSchemaInfo);
            this.subSystemNoMaxIndex = a("subSystemNoMax", objectSchemaInfo);
            this.delayTimeIndex = a("delayTime", objectSchemaInfo);
            this.stayAwayEnabledIndex = a("stayAwayEnabled", objectSchemaInfo);
            this.chimeEnabledIndex = a("chimeEnabled", objectSchemaInfo);
            this.silentEnabledIndex = a("silentEnabled", objectSchemaInfo);
            this.timeOutMinIndex = a("timeOutMin", objectSchemaInfo);
            this.timeOutMaxIndex = a("timeOutMax", objectSchemaInfo);
            this.limitTimeoutMinIndex = a("limitTimeoutMin", objectSchemaInfo);
            this.limitTimeoutMaxIndex = a("limitTimeoutMax", objectSchemaInfo);
            this.detectorSeqCfgIndex = a("detectorSeqCfg", objectSchemaInfo);
            this.detectorSeqMinIndex = a("detectorSeqMin", objectSchemaInfo);
            this.detectorSeqMaxIndex = a("detectorSeqMax", objectSchemaInfo);
            this.supportPropertyIndex = a("supportProperty", objectSchemaInfo);
            this.supportDoubleZoneNosIndex = a("supportDoubleZoneNos", objectSchemaInfo);
        }

        @Override
        protected final void a(ColumnInfo src, ColumnInfo dst) {
            // Both arguments are cast, so each must be a ZoneCapabilityRealmColumnInfo or the cast
            // throws ClassCastException. A field left out of the copy below would keep dst's old
            // index for that column.
            final ZoneCapabilityRealmColumnInfo srcInfo = (ZoneCapabilityRealmColumnInfo) src;
            final ZoneCapabilityRealmColumnInfo dstInfo = (ZoneCapabilityRealmColumnInfo) dst;
            dstInfo.serialNoIndex = srcInfo.serialNoIndex;
            dstInfo.zoneNameMinIndex = srcInfo.zoneNameMinIndex;
            dstInfo.zoneNameMaxIndex = srcInfo.zoneNameMaxIndex;
            dstInfo.zoneTypeIndex = srcInfo.zoneTypeIndex;
            dstInfo.detectorTypeIndex = srcInfo.detectorTypeIndex;
            dstInfo.subSystemNoMinIndex = srcInfo.subSystemNoMinIndex;
            dstInfo.subSystemNoMaxIndex = srcInfo.subSystemNoMaxIndex;
            dstInfo.delayTimeIndex = srcInfo.delayTimeIndex;
            dstInfo.stayAwayEnabledIndex = srcInfo.stayAwayEnabledIndex;
            dstInfo.chimeEnabledIndex = srcInfo.chimeEnabledIndex;
            dstInfo.silentEnabledIndex = srcInfo.silentEnabledIndex;
            dstInfo.timeOutMinIndex = srcInfo.timeOutMinIndex;
            dstInfo.timeOutMaxIndex = srcInfo.timeOutMaxIndex;
            dstInfo.limitTimeoutMinIndex = srcInfo.limitTimeoutMinIndex;
            dstInfo.limitTimeoutMaxIndex = srcInfo.limitTimeoutMaxIndex;
            dstInfo.detectorSeqCfgIndex = srcInfo.detectorSeqCfgIndex;
            dstInfo.detectorSeqMinIndex = srcInfo.detectorSeqMinIndex;
            dstInfo.detectorSeqMaxIndex = srcInfo.detectorSeqMaxIndex;
            dstInfo.supportPropertyIndex = srcInfo.supportPropertyIndex;
            dstInfo.supportDoubleZoneNosIndex = srcInfo.supportDoubleZoneNosIndex;
        }
    }
}

/*
 * Maps the WiredZoneCapabilityRealm model onto a database table of the same name with 20 columns,
 * keyed by the string column serialNo. A nested ColumnInfo subclass resolves one column index per
 * property by name. Each realmGet$/realmSet$ override reads or writes the row held by proxyState
 * at that index, and columnInfo and proxyState stay null until av_ fills them from the context
 * returned by BaseRealm.f.get(). Static helpers bring plain objects in. copyOrUpdate chooses
 * between update, which overwrites the row already holding the same serialNo, and copy, which
 * creates a new object. insertOrUpdate and insertOrUpdateList write columns straight through
 * native Table calls. toString, hashCode and equals are computed from the values proxyState reads
 * from the row, not from fields held in Java.
 */
package io.realm;

import hik.pm.service.coredata.alarmhost.database.realm.WiredZoneCapabilityRealm;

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
 * Extends the model class so a proxy can be handed out wherever a WiredZoneCapabilityRealm is
 * expected. Each realmGet$/realmSet$ override below sends the access through proxyState and the
 * column indexes in columnInfo rather than through the superclass.
 */
@SuppressWarnings("all")
public class WiredZoneCapabilityRealmRealmProxy extends WiredZoneCapabilityRealm
    implements RealmObjectProxy, WiredZoneCapabilityRealmRealmProxyInterface {

    /**
     * Holds one column index per persisted property. The getters, setters, insertOrUpdate and
     * insertOrUpdateList all address columns through these longs, so an index that points at the
     * wrong column makes reads and writes land on another property without any error from this
     * class.
     */
    static final class WiredZoneCapabilityRealmColumnInfo extends ColumnInfo {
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

        /**
         * Looks up every index by property name in the schema entry called
         * "WiredZoneCapabilityRealm". The 20 passed to super, the 20 assignments here and the 20
         * properties added in buildSchemaInfo have to stay in step when a property is added or
         * removed.
         */
        WiredZoneCapabilityRealmColumnInfo(OsSchemaInfo schemaInfo) {
            super(20);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.a("WiredZoneCapabilityRealm");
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

        /**
         * Copies every index from src into dst. Both casts throw ClassCastException if either
         * argument is a different ColumnInfo subclass. A new index field left out of this list
         * keeps its old value in dst.
         */
        @Override
        protected final void a(final ColumnInfo src, final ColumnInfo dst) {
            final WiredZoneCapabilityRealmColumnInfo srcInfo = (WiredZoneCapabilityRealmColumnInfo) src;
            final WiredZoneCapabilityRealmColumnInfo dstInfo = (WiredZoneCapabilityRealmColumnInfo) dst;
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

    /**
     * Built once when the class is initialised. getExpectedObjectSchemaInfo returns this same
     * instance rather than building a new one per call.
     */
    private static final OsObjectSchemaInfo schemaInfo = buildSchemaInfo();
    private static OsObjectSchemaInfo buildSchemaInfo() {
        // The 20 equals the number of builder.a calls that follow, and the table name must match
        // getTableName and the lookup in the ColumnInfo constructor.
        final OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("WiredZoneCapabilityRealm", 20, 0);
        // serialNo is the only property that passes true for the first two flags. It is also the
        // column that copyOrUpdate, insertOrUpdate and insertOrUpdateList search to find an
        // existing row.
        builder.a("serialNo", RealmFieldType.STRING, true, true, true);
        builder.a("zoneNameMin", RealmFieldType.INTEGER, false, false, true);
        builder.a("zoneNameMax", RealmFieldType.INTEGER, false, false, true);
        // String properties pass false as the last flag, while int and boolean properties pass
        // true. In line with this, only the String setters below carry a separate branch for a
        // null value.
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
     * Lists the same 20 names in the same order as buildSchemaInfo. The list is wrapped as
     * unmodifiable, so a caller's add or remove throws UnsupportedOperationException instead of
     * changing it.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>(20);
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
     * Both fields are null until av_ runs. Any getter or setter called before that fails with
     * NullPointerException on proxyState.
     */
    private WiredZoneCapabilityRealmColumnInfo columnInfo;
    private ProxyState<WiredZoneCapabilityRealm> proxyState;

    WiredZoneCapabilityRealmRealmProxy() {
        proxyState.f();
    }

    /**
     * Returns at once if proxyState is already set, so a second call keeps the first context
     * instead of rebinding the proxy. On the first call it casts context.c() to this class's
     * column info, which throws ClassCastException if the context was prepared for another model,
     * and then passes four context values into the new ProxyState.
     */
    @Override
    public void av_() {
        if (this.proxyState != null) {
            return;
        }
        final BaseRealm.RealmObjectContext context = BaseRealm.f.get();
        this.columnInfo = (WiredZoneCapabilityRealmColumnInfo) context.c();
        this.proxyState = new ProxyState<WiredZoneCapabilityRealm>(this);
        proxyState.a(context.a());
        proxyState.a(context.b());
        proxyState.a(context.d());
        proxyState.a(context.e());
    }

    /**
     * Like every getter in this class, it calls proxyState.a().e() before reading, then reads the
     * String through l() at the serialNo index. A null stored in the column comes back as null.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$serialNo() {
        proxyState.a().e();
        return (java.lang.String) proxyState.b().l(columnInfo.serialNoIndex);
    }

    /**
     * When proxyState.e() is true, the call returns and the value is dropped. Otherwise it always
     * throws, which is why copy and update never pass serialNo through this setter and the key is
     * supplied only when the object is created.
     */
    @Override
    public void realmSet$serialNo(String value) {
        if (proxyState.e()) {
            return;
        }
        // Primary key fields are not allowed to be changed once set.
        proxyState.a().e();
        throw new RealmException("Primary key field 'serialNo' cannot be changed after object was created.");
    }

    /**
     * Int columns are read through g() and cast to int. Like the other int and boolean getters,
     * this returns a primitive, so there is no null case to handle.
     */
    @Override
    @SuppressWarnings("cast")
    public int realmGet$zoneNameMin() {
        proxyState.a().e();
        return (int) proxyState.b().g(columnInfo.zoneNameMinIndex);
    }

    /**
     * Two write paths, chosen by proxyState.e(). In the first, a false proxyState.c() returns
     * without writing, so the value is lost. Otherwise the value is written through row.b() using
     * row.c() and a final true. In the second path, proxyState.a().e() runs before the write
     * through proxyState.b(). The other int and boolean setters in this class repeat this
     * structure with their own index.
     */
    @Override
    public void realmSet$zoneNameMin(int value) {
        if (proxyState.e()) {
            if (!proxyState.c()) {
                return;
            }
            Row row = proxyState.b();
            row.b().a(columnInfo.zoneNameMinIndex, row.c(), value, true);
            return;
        }
        // This call comes before the write, so whatever it rejects stops the method before the
        // column changes.
        proxyState.a().e();
        proxyState.b().a(columnInfo.zoneNameMinIndex, value);
    }

    @Override
    @SuppressWarnings("cast")
    public int realmGet$zoneNameMax() {
        proxyState.a().e();
        return (int) proxyState.b().g(columnInfo.zoneNameMaxIndex);
    }

    /**
     * Nothing here compares zoneNameMax with zoneNameMin. Setting max to 3 while min is 10 stores
     * both values exactly as given.
     */
    @Override
    public void realmSet$zoneNameMax(int value) {
        if (proxyState.e()) {
            if (!proxyState.c()) {
                return;
            }
            Row row = proxyState.b();
            row.b().a(columnInfo.zoneNameMaxIndex, row.c(), value, true);
            return;
        }
        proxyState.a().e();
        proxyState.b().a(columnInfo.zoneNameMaxIndex, value);
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$zoneType() {
        proxyState.a().e();
        return (java.lang.String) proxyState.b().l(columnInfo.zoneTypeIndex);
    }

    /**
     * String setters add a null case that int and boolean setters cannot have. In both write
     * paths, null goes through a separate call with no value argument instead of the call that
     * takes the String.
     */
    @Override
    public void realmSet$zoneType(String value) {
        if (proxyState.e()) {
            if (!proxyState.c()) {
                return;
            }
            Row row = proxyState.b();
            // A null zoneType is written through the three-argument a(index, row.c(), true), while
            // a non-null one uses the overload that also takes the value.
            if (value == null) {
                row.b().a(columnInfo.zoneTypeIndex, row.c(), true);
            } else {
                row.b().a(columnInfo.zoneTypeIndex, row.c(), value, true);
            }
            return;
        }
        proxyState.a().e();
        // In this path, null is written through c(index) on proxyState.b(), and a non-null string
        // through a(index, value).
        if (value == null) {
            proxyState.b().c(columnInfo.zoneTypeIndex);
        } else {
            proxyState.b().a(columnInfo.zoneTypeIndex, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$detectorType() {
        proxyState.a().e();
        return (java.lang.String) proxyState.b().l(columnInfo.detectorTypeIndex);
    }

    /**
     * Same two-path, null-aware structure as realmSet$zoneType, writing to the detectorType
     * column.
     */
    @Override
    public void realmSet$detectorType(String value) {
        if (proxyState.e()) {
            if (!proxyState.c()) {
                return;
            }
            Row row = proxyState.b();
            if (value == null) {
                row.b().a(columnInfo.detectorTypeIndex, row.c(), true);
            } else {
                row.b().a(columnInfo.detectorTypeIndex, row.c(), value, true);
            }
            return;
        }
        proxyState.a().e();
        if (value == null) {
            proxyState.b().c(columnInfo.detectorTypeIndex);
        } else {
            proxyState.b().a(columnInfo.detectorTypeIndex, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public int realmGet$subSystemNoMin() {
        proxyState.a().e();
        return (int) proxyState.b().g(columnInfo.subSystemNoMinIndex);
    }

    /**
     * subSystemNoMin is stored without checks against subSystemNoMax or against any range. Zero
     * and negative ints are written as given.
     */
    @Override
    public void realmSet$subSystemNoMin(int value) {
        if (proxyState.e()) {
            if (!proxyState.c()) {
                return;
            }
            Row row = proxyState.b();
            row.b().a(columnInfo.subSystemNoMinIndex, row.c(), value, true);
            return;
        }
        proxyState.a().e();
        proxyState.b().a(columnInfo.subSystemNoMinIndex, value);
    }

    @Override
    @SuppressWarnings("cast")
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
            return;
        }
        proxyState.a().e();
        proxyState.b().a(columnInfo.subSystemNoMaxIndex, value);
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$delayTime() {
        proxyState.a().e();
        return (java.lang.String) proxyState.b().l(columnInfo.delayTimeIndex);
    }

    /**
     * delayTime is stored as a String column, so the text passes through unchanged and is not
     * parsed or checked for a number here.
     */
    @Override
    public void realmSet$delayTime(String value) {
        if (proxyState.e()) {
            if (!proxyState.c()) {
                return;
            }
            Row row = proxyState.b();
            if (value == null) {
                row.b().a(columnInfo.delayTimeIndex, row.c(), true);
            } else {
                row.b().a(columnInfo.delayTimeIndex, row.c(), value, true);
            }
            return;
        }
        proxyState.a().e();
        if (value == null) {
            proxyState.b().c(columnInfo.delayTimeIndex);
        } else {
            proxyState.b().a(columnInfo.delayTimeIndex, value);
        }
    }

    /**
     * Boolean columns are read through h() and cast to boolean.
     */
    @Override
    @SuppressWarnings("cast")
    public boolean realmGet$stayAwayEnabled() {
        proxyState.a().e();
        return (boolean) proxyState.b().h(columnInfo.stayAwayEnabledIndex);
    }

    /**
     * The three boolean setters share the int setters' structure. Only the type of the value
     * handed to the row call differs.
     */
    @Override
    public void realmSet$stayAwayEnabled(boolean value) {
        if (proxyState.e()) {
            if (!proxyState.c()) {
                return;
            }
            Row row = proxyState.b();
            row.b().a(columnInfo.stayAwayEnabledIndex, row.c(), value, true);
            return;
        }
        proxyState.a().e();
        proxyState.b().a(columnInfo.stayAwayEnabledIndex, value);
    }

    @Override
    @SuppressWarnings("cast")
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
            return;
        }
        proxyState.a().e();
        proxyState.b().a(columnInfo.chimeEnabledIndex, value);
    }

    @Override
    @SuppressWarnings("cast")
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
            return;
        }
        proxyState.a().e();
        proxyState.b().a(columnInfo.silentEnabledIndex, value);
    }

    @Override
    @SuppressWarnings("cast")
    public int realmGet$timeOutMin() {
        proxyState.a().e();
        return (int) proxyState.b().g(columnInfo.timeOutMinIndex);
    }

    /**
     * The timeOut and limitTimeout pairs are four independent int columns. Writing one of them
     * leaves the other three untouched.
     */
    @Override
    public void realmSet$timeOutMin(int value) {
        if (proxyState.e()) {
            if (!proxyState.c()) {
                return;
            }
            Row row = proxyState.b();
            row.b().a(columnInfo.timeOutMinIndex, row.c(), value, true);
            return;
        }
        proxyState.a().e();
        proxyState.b().a(columnInfo.timeOutMinIndex, value);
    }

    @Override
    @SuppressWarnings("cast")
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
            return;
        }
        proxyState.a().e();
        proxyState.b().a(columnInfo.timeOutMaxIndex, value);
    }

    @Override
    @SuppressWarnings("cast")
    public int realmGet$limitTimeoutMin() {
        proxyState.a().e();
        return (int) proxyState.b().g(columnInfo.limitTimeoutMinIndex);
    }

    /**
     * Like the other Min/Max pairs, limitTimeoutMin is not checked against limitTimeoutMax. For
     * example, min 60 with max 30 is stored as is.
     */
    @Override
    public void realmSet$limitTimeoutMin(int value) {
        if (proxyState.e()) {
            if (!proxyState.c()) {
                return;
            }
            Row row = proxyState.b();
            row.b().a(columnInfo.limitTimeoutMinIndex, row.c(), value, true);
            return;
        }
        proxyState.a().e();
        proxyState.b().a(columnInfo.limitTimeoutMinIndex, value);
    }

    @Override
    @SuppressWarnings("cast")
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
            return;
        }
        proxyState.a().e();
        proxyState.b().a(columnInfo.limitTimeoutMaxIndex, value);
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$detectorSeqCfg() {
        proxyState.a().e();
        return (java.lang.String) proxyState.b().l(columnInfo.detectorSeqCfgIndex);
    }

    /**
     * detectorSeqCfg is a nullable String column. Null and the empty string take different
     * branches, because only null is sent to the separate null write.
     */
    @Override
    public void realmSet$detectorSeqCfg(String value) {
        if (proxyState.e()) {
            if (!proxyState.c()) {
                return;
            }
            Row row = proxyState.b();
            if (value == null) {
                row.b().a(columnInfo.detectorSeqCfgIndex, row.c(), true);
            } else {
                row.b().a(columnInfo.detectorSeqCfgIndex, row.c(), value, true);
            }
            return;
        }
        proxyState.a().e();
        if (value == null) {
            proxyState.b().c(columnInfo.detectorSeqCfgIndex);
        } else {
            proxyState.b().a(columnInfo.detectorSeqCfgIndex, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public int realmGet$detectorSeqMin() {
        proxyState.a().e();
        return (int) proxyState.b().g(columnInfo.detectorSeqMinIndex);
    }

    /**
     * detectorSeqMin and detectorSeqMax are plain int columns. No check ties them to
     * detectorSeqCfg or to each other.
     */
    @Override
    public void realmSet$detectorSeqMin(int value) {
        if (proxyState.e()) {
            if (!proxyState.c()) {
                return;
            }
            Row row = proxyState.b();
            row.b().a(columnInfo.detectorSeqMinIndex, row.c(), value, true);
            return;
        }
        proxyState.a().e();
        proxyState.b().a(columnInfo.detectorSeqMinIndex, value);
    }

    @Override
    @SuppressWarnings("cast")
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
            return;
        }
        proxyState.a().e();
        proxyState.b().a(columnInfo.detectorSeqMaxIndex, value);
    }

    @Override
    @SuppressWarnings("cast")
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
            } else {
                row.b().a(columnInfo.supportPropertyIndex, row.c(), value, true);
            }
            return;
        }
        proxyState.a().e();
        if (value == null) {
            proxyState.b().c(columnInfo.supportPropertyIndex);
        } else {
            proxyState.b().a(columnInfo.supportPropertyIndex, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$supportDoubleZoneNos() {
        proxyState.a().e();
        return (java.lang.String) proxyState.b().l(columnInfo.supportDoubleZoneNosIndex);
    }

    /**
     * This is the last of the 19 non-key setters. copy, update and the native writers in
     * insertOrUpdate cover the same 19 properties in the same order.
     */
    @Override
    public void realmSet$supportDoubleZoneNos(String value) {
        if (proxyState.e()) {
            if (!proxyState.c()) {
                return;
            }
            Row row = proxyState.b();
            if (value == null) {
                row.b().a(columnInfo.supportDoubleZoneNosIndex, row.c(), true);
            } else {
                row.b().a(columnInfo.supportDoubleZoneNosIndex, row.c(), value, true);
            }
            return;
        }
        proxyState.a().e();
        if (value == null) {
            proxyState.b().c(columnInfo.supportDoubleZoneNosIndex);
        } else {
            proxyState.b().a(columnInfo.supportDoubleZoneNosIndex, value);
        }
    }

    /**
     * Must match the name given to the schema builder and the name looked up in the ColumnInfo
     * constructor. If they differ, the columns would be resolved against a different table entry.
     */
    public static String getTableName() {
        return "WiredZoneCapabilityRealm";
    }

    /**
     * Returns the single instance built by buildSchemaInfo at class load, so callers share it.
     */
    public static io.realm.internal.OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return schemaInfo;
    }

    /**
     * Builds a new column info on every call, so its indexes reflect whatever schemaInfo is passed
     * in rather than a cached copy.
     */
    public static WiredZoneCapabilityRealmColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new WiredZoneCapabilityRealmColumnInfo(schemaInfo);
    }

    /**
     * Returns either the same object, an earlier result from cache, or an object filled from
     * object's fields. With update set, a row already holding the same serialNo is overwritten
     * through update. Otherwise, or when no such row exists, a new object is made through copy.
     */
    @SuppressWarnings("cast")
    public static WiredZoneCapabilityRealm copyOrUpdate(Realm realm, WiredZoneCapabilityRealm object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy proxy = (RealmObjectProxy)object;
            // Only objects whose proxy state returns a non-null a() take part in these checks.
            // Plain model instances skip straight to the cache lookup.
            if (proxy.aw_().a() != null) {
                BaseRealm otherRealm = ((RealmObjectProxy)object).aw_().a();
                // A mismatch in the c field of the two realms throws IllegalArgumentException
                // rather than copying.
                if (otherRealm.c != realm.c) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other" +
                        " threads cannot be copied into this Realm instance.");
                }
                // When g() of both realms is equal, the object is returned itself and nothing is
                // copied or cached.
                if (otherRealm.g().equals(realm.g())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.f.get();
        // If the same source object was already handled in this operation, its earlier result is
        // returned. This also stops a repeated object from being written twice.
        RealmObjectProxy cachedRealmObject = (RealmObjectProxy)cache.get(object);
        if (cachedRealmObject != null) {
            return (WiredZoneCapabilityRealm) cachedRealmObject;
        }
        WiredZoneCapabilityRealm realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.b(WiredZoneCapabilityRealm.class);
            // The primary key column is taken from this realm's own column info, so the search
            // follows the index this realm resolved for serialNo.
            long pkColumnIndex = ((WiredZoneCapabilityRealmColumnInfo) realm.k().c(WiredZoneCapabilityRealm.class)).serialNoIndex;
            long rowIndex = table.a(pkColumnIndex, ((WiredZoneCapabilityRealmRealmProxyInterface) object).realmGet$serialNo());
            // -1L means no row matched the key, so canUpdate is cleared and the object is created
            // through copy. For example, with update true and an unknown serialNo "Z9", the result
            // comes from copy, not update.
            if (rowIndex == -1L) {
                canUpdate = false;
            } else {
                // The context is filled with the found row before the new proxy is constructed.
                // objectContext.f() sits in finally, so it runs even if construction throws.
                try {
                    objectContext.a(realm, table.e(rowIndex), realm.k().c(WiredZoneCapabilityRealm.class), false, Collections.<String> emptyList());
                    realmObject = new WiredZoneCapabilityRealmRealmProxy();
                    // The new proxy is cached before update copies the fields, matching how copy
                    // caches its result before filling it.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.f();
                }
            }
        }
        // canUpdate is true only when update was requested and a matching row was found. Every
        // other case falls to copy, which receives the original update flag.
        return (canUpdate) ? update(realm, realmObject, object, cache) : copy(realm, object, update, cache);
    }

    /**
     * Creates the object with the source's serialNo, then copies the other 19 properties through
     * the setters. An earlier cached result for newObject is returned instead.
     */
    public static WiredZoneCapabilityRealm copy(Realm realm, WiredZoneCapabilityRealm newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        RealmObjectProxy cachedRealmObject = (RealmObjectProxy)cache.get(newObject);
        if (cachedRealmObject != null) {
            return (WiredZoneCapabilityRealm) cachedRealmObject;
        }

        // The key is handed in at creation because realmSet$serialNo throws whenever
        // proxyState.e() is false, so it cannot be set afterwards.
        WiredZoneCapabilityRealm realmObject = realm.a(WiredZoneCapabilityRealm.class, ((WiredZoneCapabilityRealmRealmProxyInterface) newObject).realmGet$serialNo(), false, Collections.<String>emptyList());
        // The result is cached before any field is copied, so a later lookup of the same source in
        // this operation finds it even while it is being filled.
        cache.put(newObject, (RealmObjectProxy) realmObject);
        WiredZoneCapabilityRealmRealmProxyInterface realmObjectSource = (WiredZoneCapabilityRealmRealmProxyInterface) newObject;
        WiredZoneCapabilityRealmRealmProxyInterface realmObjectCopy = (WiredZoneCapabilityRealmRealmProxyInterface) realmObject;

        // serialNo is absent from this list on purpose: it was already given to realm.a above, and
        // its setter would throw.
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
     * Writes object into the table through native calls and returns the index of the row written.
     * If object is already managed by a realm whose g() equals this realm's, it returns that
     * object's row index without writing anything.
     */
    public static long insertOrUpdate(Realm realm, WiredZoneCapabilityRealm object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).aw_().a() != null && ((RealmObjectProxy)object).aw_().a().g().equals(realm.g())) {
            return ((RealmObjectProxy)object).aw_().b().c();
        }
        // The table, its native pointer and the column info are looked up once and reused for
        // every column write below.
        Table table = realm.b(WiredZoneCapabilityRealm.class);
        long tableNativePtr = table.getNativePtr();
        WiredZoneCapabilityRealmColumnInfo columnInfo = (WiredZoneCapabilityRealmColumnInfo) realm.k().c(WiredZoneCapabilityRealm.class);
        long pkColumnIndex = columnInfo.serialNoIndex;
        WiredZoneCapabilityRealmRealmProxyInterface realmObjectSource = (WiredZoneCapabilityRealmRealmProxyInterface) object;
        String primaryKeyValue = realmObjectSource.realmGet$serialNo();
        long rowIndex = -1L;
        // A null serialNo skips the search, so rowIndex stays -1L and the row is created with a
        // null key.
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
        }
        // A row is created only when no row matched. For example, if serialNo "A1" is already at
        // row 5, nativeFindFirstString returns 5 and row 5's columns are overwritten in place.
        if (rowIndex == -1L) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
        }
        // The row index is cached before the columns are written. Callers can use cache to map
        // each source object to its row.
        cache.put(object, rowIndex);
        // Every native setter here passes false as its last argument, which differs from the true
        // passed by the proxy setters' first path.
        Table.nativeSetLong(tableNativePtr, columnInfo.zoneNameMinIndex, rowIndex, realmObjectSource.realmGet$zoneNameMin(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.zoneNameMaxIndex, rowIndex, realmObjectSource.realmGet$zoneNameMax(), false);

        // Each String value is read once into a local, then written with nativeSetString, or with
        // nativeSetNull when it is null, mirroring the setters' null branch.
        String realmGet$zoneType = realmObjectSource.realmGet$zoneType();
        if (realmGet$zoneType != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.zoneTypeIndex, rowIndex, realmGet$zoneType, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.zoneTypeIndex, rowIndex, false);
        }

        String realmGet$detectorType = realmObjectSource.realmGet$detectorType();
        if (realmGet$detectorType != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.detectorTypeIndex, rowIndex, realmGet$detectorType, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.detectorTypeIndex, rowIndex, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.subSystemNoMinIndex, rowIndex, realmObjectSource.realmGet$subSystemNoMin(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.subSystemNoMaxIndex, rowIndex, realmObjectSource.realmGet$subSystemNoMax(), false);

        String realmGet$delayTime = realmObjectSource.realmGet$delayTime();
        if (realmGet$delayTime != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.delayTimeIndex, rowIndex, realmGet$delayTime, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.delayTimeIndex, rowIndex, false);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.stayAwayEnabledIndex, rowIndex, realmObjectSource.realmGet$stayAwayEnabled(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.chimeEnabledIndex, rowIndex, realmObjectSource.realmGet$chimeEnabled(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.silentEnabledIndex, rowIndex, realmObjectSource.realmGet$silentEnabled(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.timeOutMinIndex, rowIndex, realmObjectSource.realmGet$timeOutMin(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.timeOutMaxIndex, rowIndex, realmObjectSource.realmGet$timeOutMax(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.limitTimeoutMinIndex, rowIndex, realmObjectSource.realmGet$limitTimeoutMin(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.limitTimeoutMaxIndex, rowIndex, realmObjectSource.realmGet$limitTimeoutMax(), false);

        String realmGet$detectorSeqCfg = realmObjectSource.realmGet$detectorSeqCfg();
        if (realmGet$detectorSeqCfg != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.detectorSeqCfgIndex, rowIndex, realmGet$detectorSeqCfg, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.detectorSeqCfgIndex, rowIndex, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.detectorSeqMinIndex, rowIndex, realmObjectSource.realmGet$detectorSeqMin(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.detectorSeqMaxIndex, rowIndex, realmObjectSource.realmGet$detectorSeqMax(), false);

        String realmGet$supportProperty = realmObjectSource.realmGet$supportProperty();
        if (realmGet$supportProperty != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.supportPropertyIndex, rowIndex, realmGet$supportProperty, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.supportPropertyIndex, rowIndex, false);
        }

        String realmGet$supportDoubleZoneNos = realmObjectSource.realmGet$supportDoubleZoneNos();
        if (realmGet$supportDoubleZoneNos != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.supportDoubleZoneNosIndex, rowIndex, realmGet$supportDoubleZoneNos, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.supportDoubleZoneNosIndex, rowIndex, false);
        }
        // The same index that was put into cache, whether the row was found or newly created.
        return rowIndex;
    }

    /**
     * Runs the insertOrUpdate steps for each object from the iterator but returns nothing. Callers
     * read the row indexes from cache instead.
     */
    public static void insertOrUpdateList(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        // Table, pointer and column info are fetched once before the loop rather than once per
        // object as in insertOrUpdate.
        Table table = realm.b(WiredZoneCapabilityRealm.class);
        long tableNativePtr = table.getNativePtr();
        WiredZoneCapabilityRealmColumnInfo columnInfo = (WiredZoneCapabilityRealmColumnInfo) realm.k().c(WiredZoneCapabilityRealm.class);
        long pkColumnIndex = columnInfo.serialNoIndex;
        WiredZoneCapabilityRealm object = null;
        while (objects.hasNext()) {
            object = (WiredZoneCapabilityRealm) objects.next();
            // Objects already present in cache, including duplicates met earlier in the same
            // iterator, are skipped, so each is written at most once.
            if(!cache.containsKey(object)) {
                // An object already managed by a realm with the same g() value only has its
                // existing row index recorded, and no columns are written.
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).aw_().a() != null && ((RealmObjectProxy) object).aw_().a().g().equals(realm.g())) {
                    cache.put(object, ((RealmObjectProxy)object).aw_().b().c());
                    continue;
                }
                WiredZoneCapabilityRealmRealmProxyInterface realmObjectSource = (WiredZoneCapabilityRealmRealmProxyInterface) object;
                String primaryKeyValue = realmObjectSource.realmGet$serialNo();
                long rowIndex = -1L;
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
                }
                if (rowIndex == -1L) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
                }
                cache.put(object, rowIndex);
                Table.nativeSetLong(tableNativePtr, columnInfo.zoneNameMinIndex, rowIndex, realmObjectSource.realmGet$zoneNameMin(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.zoneNameMaxIndex, rowIndex, realmObjectSource.realmGet$zoneNameMax(), false);

                String realmGet$zoneType = realmObjectSource.realmGet$zoneType();
                if (realmGet$zoneType != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.zoneTypeIndex, rowIndex, realmGet$zoneType, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.zoneTypeIndex, rowIndex, false);
                }

                String realmGet$detectorType = realmObjectSource.realmGet$detectorType();
                if (realmGet$detectorType != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.detectorTypeIndex, rowIndex, realmGet$detectorType, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.detectorTypeIndex, rowIndex, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.subSystemNoMinIndex, rowIndex, realmObjectSource.realmGet$subSystemNoMin(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.subSystemNoMaxIndex, rowIndex, realmObjectSource.realmGet$subSystemNoMax(), false);

                String realmGet$delayTime = realmObjectSource.realmGet$delayTime();
                if (realmGet$delayTime != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.delayTimeIndex, rowIndex, realmGet$delayTime, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.delayTimeIndex, rowIndex, false);
                }
                Table.nativeSetBoolean(tableNativePtr, columnInfo.stayAwayEnabledIndex, rowIndex, realmObjectSource.realmGet$stayAwayEnabled(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.chimeEnabledIndex, rowIndex, realmObjectSource.realmGet$chimeEnabled(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.silentEnabledIndex, rowIndex, realmObjectSource.realmGet$silentEnabled(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.timeOutMinIndex, rowIndex, realmObjectSource.realmGet$timeOutMin(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.timeOutMaxIndex, rowIndex, realmObjectSource.realmGet$timeOutMax(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.limitTimeoutMinIndex, rowIndex, realmObjectSource.realmGet$limitTimeoutMin(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.limitTimeoutMaxIndex, rowIndex, realmObjectSource.realmGet$limitTimeoutMax(), false);

                String realmGet$detectorSeqCfg = realmObjectSource.realmGet$detectorSeqCfg();
                if (realmGet$detectorSeqCfg != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.detectorSeqCfgIndex, rowIndex, realmGet$detectorSeqCfg, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.detectorSeqCfgIndex, rowIndex, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.detectorSeqMinIndex, rowIndex, realmObjectSource.realmGet$detectorSeqMin(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.detectorSeqMaxIndex, rowIndex, realmObjectSource.realmGet$detectorSeqMax(), false);

                String realmGet$supportProperty = realmObjectSource.realmGet$supportProperty();
                if (realmGet$supportProperty != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.supportPropertyIndex, rowIndex, realmGet$supportProperty, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.supportPropertyIndex, rowIndex, false);
                }

                String realmGet$supportDoubleZoneNos = realmObjectSource.realmGet$supportDoubleZoneNos();
                if (realmGet$supportDoubleZoneNos != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.supportDoubleZoneNosIndex, rowIndex, realmGet$supportDoubleZoneNos, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.supportDoubleZoneNosIndex, rowIndex, false);
                }
            }
        }
    }

    /**
     * Copies the 19 non-key properties from newObject onto realmObject through the setters and
     * returns realmObject. serialNo is left alone because the target row was found by that key,
     * and its setter would throw. The cache argument is not read or written here.
     */
    static WiredZoneCapabilityRealm update(Realm realm, WiredZoneCapabilityRealm realmObject, WiredZoneCapabilityRealm newObject, Map<RealmModel, RealmObjectProxy> cache) {
        WiredZoneCapabilityRealmRealmProxyInterface realmObjectTarget = (WiredZoneCapabilityRealmRealmProxyInterface) realmObject;
        WiredZoneCapabilityRealmRealmProxyInterface realmObjectSource = (WiredZoneCapabilityRealmRealmProxyInterface) newObject;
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

    /**
     * Builds a one-line summary from the getters. For example: "WiredZoneCapabilityRealm =
     * proxy[{serialNo:A1},{zoneNameMin:1},...,{supportDoubleZoneNos:null}]".
     */
    @Override
    public String toString() {
        // Checked first so that an invalid object yields the fixed text "Invalid object" without
        // calling any getter.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("WiredZoneCapabilityRealm = proxy[");
        stringBuilder.append("{serialNo:");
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
        // A null string prints as "null". The getter is called twice when the value is non-null,
        // once for the test and once for the append.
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
        // Only a "]" follows the last field, so there is no trailing comma before it.
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Returns proxyState itself. copyOrUpdate, insertOrUpdate and insertOrUpdateList call aw_() on
     * other proxies to compare their realms and read their row indexes.
     */
    @Override
    public ProxyState<?> aw_() {
        return proxyState;
    }

    /**
     * Combines the same three values that equals compares: the string from proxyState.a().g(), the
     * table's h() string and rowIndex. Equal proxies therefore give equal hash codes. It starts at
     * 17 and multiplies by 31 at each step, treating a null string as 0.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.a().g();
        String tableName = proxyState.b().b().h();
        long rowIndex = proxyState.b().c();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the long into an int by XOR-ing its high and low 32 bits. For example, rowIndex
        // 0x100000002 gives 2 ^ 1 = 3.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal when their proxyState.a().g() strings, their table h() strings and
     * their row indexes match. Field values are not compared.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass must match exactly, so a plain WiredZoneCapabilityRealm, or any other subclass,
        // is never equal to this proxy.
        if (o == null || getClass() != o.getClass()) return false;
        WiredZoneCapabilityRealmRealmProxy aWiredZoneCapabilityRealm = (WiredZoneCapabilityRealmRealmProxy)o;

        String path = proxyState.a().g();
        String otherPath = aWiredZoneCapabilityRealm.proxyState.a().g();
        // Null-safe comparison: two null strings count as equal, and a single null counts as
        // different.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.b().b().h();
        String otherTableName = aWiredZoneCapabilityRealm.proxyState.b().b().h();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // The last test compares the long row indexes directly, after the realm and table strings
        // have matched.
        return proxyState.b().c() == aWiredZoneCapabilityRealm.proxyState.b().c();
    }
}

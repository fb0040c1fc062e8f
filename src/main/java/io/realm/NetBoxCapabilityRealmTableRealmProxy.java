/*
 * Maps NetBoxCapabilityRealmTable objects onto rows of a 17-column table keyed by the string
 * serialNo. A nested column-info class records where each column sits, static code declares the
 * schema, and each instance forwards its getters and setters to a row held by its ProxyState. av_
 * must run before any accessor, because only av_ assigns columnInfo and proxyState, from the
 * context read from BaseRealm.f. The static copyOrUpdate, copy and update move values from a plain
 * object into managed ones, while the two insertOrUpdate overloads write straight to the native
 * table by row index. Each family threads a caller-supplied map keyed by the source object, so a
 * source already handled in that pass is not written twice.
 */
package io.realm;

import hik.pm.service.coredata.smartlock.database.NetBoxCapabilityRealmTable;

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
 * Realm proxy for {@link NetBoxCapabilityRealmTable}, reading and writing its fields through a table row.
 */
public class NetBoxCapabilityRealmTableRealmProxy extends NetBoxCapabilityRealmTable
    implements RealmObjectProxy, NetBoxCapabilityRealmTableRealmProxyInterface {

    /**
     * Holds one long per persisted field; each is set once in the constructor and read by every
     * accessor and by insertOrUpdate to address the matching column. The seventeen fields mirror
     * the seventeen columns declared in createSchemaInfo, so adding a model field means adding an
     * index here, a name in fieldNames, a column in createSchemaInfo and lines in every copy
     * routine, toString included.
     */
    static final class NetBoxCapabilityRealmTableColumnInfo extends ColumnInfo {
        long serialNoIndex;
        long isSupportTemporaryPasswordIndex;
        long isSupportAddDetectorIndex;
        long isSupportDetectorMatchedIndex;
        long isSupportRelateDetectorCfgIndex;
        long isSupportUserInfoIndex;
        long isSupportSilentModeCfgIndex;
        long isSupportDelVerifyModeIndex;
        long isSupportLateWarningCfgIndex;
        long isSupportSmartLockStatusIndex;
        long versionIndex;
        long isSupportVoicePromptCfgIndex;
        long isSupportFingerprintCfgIndex;
        long isSupportDetectorStatusIndex;
        long isSupportAudioOutVolumeCfgIndex;
        long mOutputVolumeMaxIndex;
        long mOutputVolumeMinIndex;

        NetBoxCapabilityRealmTableColumnInfo(OsSchemaInfo schemaInfo) {
            // The count passed to the base class equals the number of index fields set below; keep
            // it in step when a column is added or removed.
            super(17);
            // The class name looked up here must match the one given to the builder in
            // createSchemaInfo and returned by getSimpleClassName.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.a("NetBoxCapabilityRealmTable");
            // Each index comes from a(...) with the literal column name, so these strings must
            // spell the names exactly as createSchemaInfo declares them.
            this.serialNoIndex = a("serialNo", objectSchemaInfo);
            this.isSupportTemporaryPasswordIndex = a("isSupportTemporaryPassword", objectSchemaInfo);
            this.isSupportAddDetectorIndex = a("isSupportAddDetector", objectSchemaInfo);
            this.isSupportDetectorMatchedIndex = a("isSupportDetectorMatched", objectSchemaInfo);
            this.isSupportRelateDetectorCfgIndex = a("isSupportRelateDetectorCfg", objectSchemaInfo);
            this.isSupportUserInfoIndex = a("isSupportUserInfo", objectSchemaInfo);
            this.isSupportSilentModeCfgIndex = a("isSupportSilentModeCfg", objectSchemaInfo);
            this.isSupportDelVerifyModeIndex = a("isSupportDelVerifyMode", objectSchemaInfo);
            this.isSupportLateWarningCfgIndex = a("isSupportLateWarningCfg", objectSchemaInfo);
            this.isSupportSmartLockStatusIndex = a("isSupportSmartLockStatus", objectSchemaInfo);
            this.versionIndex = a("version", objectSchemaInfo);
            this.isSupportVoicePromptCfgIndex = a("isSupportVoicePromptCfg", objectSchemaInfo);
            this.isSupportFingerprintCfgIndex = a("isSupportFingerprintCfg", objectSchemaInfo);
            this.isSupportDetectorStatusIndex = a("isSupportDetectorStatus", objectSchemaInfo);
            this.isSupportAudioOutVolumeCfgIndex = a("isSupportAudioOutVolumeCfg", objectSchemaInfo);
            this.mOutputVolumeMaxIndex = a("mOutputVolumeMax", objectSchemaInfo);
            this.mOutputVolumeMinIndex = a("mOutputVolumeMin", objectSchemaInfo);
        }

        @Override
        protected final void a(ColumnInfo src, ColumnInfo dst) {
            final NetBoxCapabilityRealmTableColumnInfo srcInfo = (NetBoxCapabilityRealmTableColumnInfo) src;
            final NetBoxCapabilityRealmTableColumnInfo dstInfo = (NetBoxCapabilityRealmTableColumnInfo) dst;
            dstInfo.serialNoIndex = srcInfo.serialNoIndex;
            dstInfo.isSupportTemporaryPasswordIndex = srcInfo.isSupportTemporaryPasswordIndex;
            dstInfo.isSupportAddDetectorIndex = srcInfo.isSupportAddDetectorIndex;
            dstInfo.isSupportDetectorMatchedIndex = srcInfo.isSupportDetectorMatchedIndex;
            dstInfo.isSupportRelateDetectorCfgIndex = srcInfo.isSupportRelateDetectorCfgIndex;
            dstInfo.isSupportUserInfoIndex = srcInfo.isSupportUserInfoIndex;
            dstInfo.isSupportSilentModeCfgIndex = srcInfo.isSupportSilentModeCfgIndex;
            dstInfo.isSupportDelVerifyModeIndex = srcInfo.isSupportDelVerifyModeIndex;
            dstInfo.isSupportLateWarningCfgIndex = srcInfo.isSupportLateWarningCfgIndex;
            dstInfo.isSupportSmartLockStatusIndex = srcInfo.isSupportSmartLockStatusIndex;
            dstInfo.versionIndex = srcInfo.versionIndex;
            dstInfo.isSupportVoicePromptCfgIndex = srcInfo.isSupportVoicePromptCfgIndex;
            dstInfo.isSupportFingerprintCfgIndex = srcInfo.isSupportFingerprintCfgIndex;
            dstInfo.isSupportDetectorStatusIndex = srcInfo.isSupportDetectorStatusIndex;
            dstInfo.isSupportAudioOutVolumeCfgIndex = srcInfo.isSupportAudioOutVolumeCfgIndex;
            dstInfo.mOutputVolumeMaxIndex = srcInfo.mOutputVolumeMaxIndex;
            dstInfo.mOutputVolumeMinIndex = srcInfo.mOutputVolumeMinIndex;
        }
    }

    /**
     * Built once at class initialisation; this initializer sits before the static block, so it
     * runs first in textual order.
     */
    private static final OsObjectSchemaInfo schemaInfo = createSchemaInfo();
    private static final List<String> fieldNames;

    static {
        // Names in the same order as the columns declared in createSchemaInfo; the list is wrapped
        // as unmodifiable, so add or remove on it throws UnsupportedOperationException.
        List<String> names = new ArrayList<String>(17);
        names.add("serialNo");
        names.add("isSupportTemporaryPassword");
        names.add("isSupportAddDetector");
        names.add("isSupportDetectorMatched");
        names.add("isSupportRelateDetectorCfg");
        names.add("isSupportUserInfo");
        names.add("isSupportSilentModeCfg");
        names.add("isSupportDelVerifyMode");
        names.add("isSupportLateWarningCfg");
        names.add("isSupportSmartLockStatus");
        names.add("version");
        names.add("isSupportVoicePromptCfg");
        names.add("isSupportFingerprintCfg");
        names.add("isSupportDetectorStatus");
        names.add("isSupportAudioOutVolumeCfg");
        names.add("mOutputVolumeMax");
        names.add("mOutputVolumeMin");
        fieldNames = Collections.unmodifiableList(names);
    }

    private static OsObjectSchemaInfo createSchemaInfo() {
        // The 17 here matches the seventeen builder calls below; the trailing 0 is passed as
        // given.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("NetBoxCapabilityRealmTable", 17, 0);
        // serialNo is the only column whose three boolean arguments are all true; elsewhere in
        // this class it is the key used to find and create rows and the field whose setter refuses
        // changes.
        builder.a("serialNo", RealmFieldType.STRING, true, true, true);
        builder.a("isSupportTemporaryPassword", RealmFieldType.INTEGER, false, false, true);
        builder.a("isSupportAddDetector", RealmFieldType.INTEGER, false, false, true);
        builder.a("isSupportDetectorMatched", RealmFieldType.INTEGER, false, false, true);
        builder.a("isSupportRelateDetectorCfg", RealmFieldType.INTEGER, false, false, true);
        builder.a("isSupportUserInfo", RealmFieldType.INTEGER, false, false, true);
        builder.a("isSupportSilentModeCfg", RealmFieldType.INTEGER, false, false, true);
        builder.a("isSupportDelVerifyMode", RealmFieldType.INTEGER, false, false, true);
        builder.a("isSupportLateWarningCfg", RealmFieldType.INTEGER, false, false, true);
        builder.a("isSupportSmartLockStatus", RealmFieldType.INTEGER, false, false, true);
        // version is the only column with all three flags false, and also the only field whose
        // setters and insert paths accept null, sending it to a separate call instead of the
        // string write.
        builder.a("version", RealmFieldType.STRING, false, false, false);
        // Every integer column takes false, false, true; the model holds these as int and the
        // getters narrow the row value with an (int) cast.
        builder.a("isSupportVoicePromptCfg", RealmFieldType.INTEGER, false, false, true);
        builder.a("isSupportFingerprintCfg", RealmFieldType.INTEGER, false, false, true);
        builder.a("isSupportDetectorStatus", RealmFieldType.INTEGER, false, false, true);
        builder.a("isSupportAudioOutVolumeCfg", RealmFieldType.INTEGER, false, false, true);
        builder.a("mOutputVolumeMax", RealmFieldType.INTEGER, false, false, true);
        builder.a("mOutputVolumeMin", RealmFieldType.INTEGER, false, false, true);
        return builder.a();
    }

    public static OsObjectSchemaInfo getSchemaInfo() {
        // Returns the instance built once at class load, so every caller shares it.
        return schemaInfo;
    }

    public static NetBoxCapabilityRealmTableColumnInfo createColumnInfo(OsSchemaInfo osSchemaInfo) {
        // Builds a new column-info object on each call, resolving all indices against the schema
        // passed in.
        return new NetBoxCapabilityRealmTableColumnInfo(osSchemaInfo);
    }

    /**
     * Assigned only by av_; it is null until then, so any accessor called earlier fails with
     * NullPointerException.
     */
    private NetBoxCapabilityRealmTableColumnInfo columnInfo;
    /**
     * Same lifetime as columnInfo; aw_ hands it out, and equals, hashCode, toString and every
     * accessor read through it.
     */
    private ProxyState<NetBoxCapabilityRealmTable> proxyState;

    NetBoxCapabilityRealmTableRealmProxy() {
        proxyState.f();
    }

    @Override
    public void av_() {
        if (this.proxyState != null) {
            return;
        }
        final BaseRealm.RealmObjectContext context = BaseRealm.f.get();
        // The cast throws ClassCastException if the context holds column info for a different
        // model class.
        this.columnInfo = (NetBoxCapabilityRealmTableColumnInfo) context.c();
        this.proxyState = new ProxyState<NetBoxCapabilityRealmTable>(this);
        proxyState.a(context.a());
        proxyState.a(context.b());
        proxyState.a(context.d());
        proxyState.a(context.e());
    }

    @Override
    public String realmGet$serialNo() {
        // Like every getter in this class, it runs proxyState.a().e() before reading; the string
        // cell at serialNoIndex is read with l().
        proxyState.a().e();
        return proxyState.b().l(columnInfo.serialNoIndex);
    }

    @Override
    public void realmSet$serialNo(String value) {
        if (proxyState.e()) {
            // Primary Key
            // primary key 无需操作
        } else {
            proxyState.a().e();
            throw new RealmException("Primary key field 'serialNo' cannot be changed after object was created.");
        }
    }

    @Override
    public int realmGet$isSupportTemporaryPassword() {
        proxyState.a().e();
        return (int) proxyState.b().g(columnInfo.isSupportTemporaryPasswordIndex);
    }

    @Override
    public void realmSet$isSupportTemporaryPassword(int value) {
        if (proxyState.e()) {
            if (!proxyState.c()) {
                return;
            }
            Row row = proxyState.b();
            // The int widens to long for the write and the getter narrows it back, so any int
            // value round-trips unchanged.
            row.b().a(columnInfo.isSupportTemporaryPasswordIndex, row.c(), value, true);
        } else {
            proxyState.a().e();
            proxyState.b().a(columnInfo.isSupportTemporaryPasswordIndex, value);
        }
    }

    @Override
    public int realmGet$isSupportAddDetector() {
        proxyState.a().e();
        return (int) proxyState.b().g(columnInfo.isSupportAddDetectorIndex);
    }

    @Override
    public void realmSet$isSupportAddDetector(int value) {
        if (proxyState.e()) {
            if (!proxyState.c()) {
                return;
            }
            Row row = proxyState.b();
            row.b().a(columnInfo.isSupportAddDetectorIndex, row.c(), value, true);
        } else {
            proxyState.a().e();
            proxyState.b().a(columnInfo.isSupportAddDetectorIndex, value);
        }
    }

    @Override
    public int realmGet$isSupportDetectorMatched() {
        proxyState.a().e();
        return (int) proxyState.b().g(columnInfo.isSupportDetectorMatchedIndex);
    }

    @Override
    public void realmSet$isSupportDetectorMatched(int value) {
        if (proxyState.e()) {
            if (!proxyState.c()) {
                return;
            }
            Row row = proxyState.b();
            row.b().a(columnInfo.isSupportDetectorMatchedIndex, row.c(), value, true);
        } else {
            proxyState.a().e();
            proxyState.b().a(columnInfo.isSupportDetectorMatchedIndex, value);
        }
    }

    @Override
    public int realmGet$isSupportRelateDetectorCfg() {
        proxyState.a().e();
        return (int) proxyState.b().g(columnInfo.isSupportRelateDetectorCfgIndex);
    }

    @Override
    public void realmSet$isSupportRelateDetectorCfg(int value) {
        if (proxyState.e()) {
            if (!proxyState.c()) {
                return;
            }
            Row row = proxyState.b();
            row.b().a(columnInfo.isSupportRelateDetectorCfgIndex, row.c(), value, true);
        } else {
            proxyState.a().e();
            proxyState.b().a(columnInfo.isSupportRelateDetectorCfgIndex, value);
        }
    }

    @Override
    public int realmGet$isSupportUserInfo() {
        proxyState.a().e();
        return (int) proxyState.b().g(columnInfo.isSupportUserInfoIndex);
    }

    @Override
    public void realmSet$isSupportUserInfo(int value) {
        if (proxyState.e()) {
            if (!proxyState.c()) {
                return;
            }
            Row row = proxyState.b();
            row.b().a(columnInfo.isSupportUserInfoIndex, row.c(), value, true);
        } else {
            proxyState.a().e();
            proxyState.b().a(columnInfo.isSupportUserInfoIndex, value);
        }
    }

    @Override
    public int realmGet$isSupportSilentModeCfg() {
        proxyState.a().e();
        return (int) proxyState.b().g(columnInfo.isSupportSilentModeCfgIndex);
    }

    @Override
    public void realmSet$isSupportSilentModeCfg(int value) {
        if (proxyState.e()) {
            if (!proxyState.c()) {
                return;
            }
            Row row = proxyState.b();
            row.b().a(columnInfo.isSupportSilentModeCfgIndex, row.c(), value, true);
        } else {
            proxyState.a().e();
            proxyState.b().a(columnInfo.isSupportSilentModeCfgIndex, value);
        }
    }

    @Override
    public int realmGet$isSupportDelVerifyMode() {
        proxyState.a().e();
        return (int) proxyState.b().g(columnInfo.isSupportDelVerifyModeIndex);
    }

    @Override
    public void realmSet$isSupportDelVerifyMode(int value) {
        if (proxyState.e()) {
            if (!proxyState.c()) {
                return;
            }
            Row row = proxyState.b();
            row.b().a(columnInfo.isSupportDelVerifyModeIndex, row.c(), value, true);
        } else {
            proxyState.a().e();
            proxyState.b().a(columnInfo.isSupportDelVerifyModeIndex, value);
        }
    }

    @Override
    public int realmGet$isSupportLateWarningCfg() {
        proxyState.a().e();
        return (int) proxyState.b().g(columnInfo.isSupportLateWarningCfgIndex);
    }

    @Override
    public void realmSet$isSupportLateWarningCfg(int value) {
        if (proxyState.e()) {
            if (!proxyState.c()) {
                return;
            }
            Row row = proxyState.b();
            row.b().a(columnInfo.isSupportLateWarningCfgIndex, row.c(), value, true);
        } else {
            proxyState.a().e();
            proxyState.b().a(columnInfo.isSupportLateWarningCfgIndex, value);
        }
    }

    @Override
    public int realmGet$isSupportSmartLockStatus() {
        proxyState.a().e();
        return (int) proxyState.b().g(columnInfo.isSupportSmartLockStatusIndex);
    }

    @Override
    public void realmSet$isSupportSmartLockStatus(int value) {
        if (proxyState.e()) {
            if (!proxyState.c()) {
                return;
            }
            Row row = proxyState.b();
            row.b().a(columnInfo.isSupportSmartLockStatusIndex, row.c(), value, true);
        } else {
            proxyState.a().e();
            proxyState.b().a(columnInfo.isSupportSmartLockStatusIndex, value);
        }
    }

    @Override
    public String realmGet$version() {
        proxyState.a().e();
        return proxyState.b().l(columnInfo.versionIndex);
    }

    @Override
    public void realmSet$version(String value) {
        if (proxyState.e()) {
            if (!proxyState.c()) {
                return;
            }
            Row row = proxyState.b();
            if (value == null) {
                row.b().a(columnInfo.versionIndex, row.c(), true);
            } else {
                row.b().a(columnInfo.versionIndex, row.c(), value, true);
            }
        } else {
            proxyState.a().e();
            if (value == null) {
                // A null version is routed to c() at versionIndex rather than handed to the string
                // write.
                proxyState.b().c(columnInfo.versionIndex);
            } else {
                proxyState.b().a(columnInfo.versionIndex, value);
            }
        }
    }

    @Override
    public int realmGet$isSupportVoicePromptCfg() {
        proxyState.a().e();
        return (int) proxyState.b().g(columnInfo.isSupportVoicePromptCfgIndex);
    }

    @Override
    public void realmSet$isSupportVoicePromptCfg(int value) {
        if (proxyState.e()) {
            if (!proxyState.c()) {
                return;
            }
            Row row = proxyState.b();
            row.b().a(columnInfo.isSupportVoicePromptCfgIndex, row.c(), value, true);
        } else {
            proxyState.a().e();
            proxyState.b().a(columnInfo.isSupportVoicePromptCfgIndex, value);
        }
    }

    @Override
    public int realmGet$isSupportFingerprintCfg() {
        proxyState.a().e();
        return (int) proxyState.b().g(columnInfo.isSupportFingerprintCfgIndex);
    }

    @Override
    public void realmSet$isSupportFingerprintCfg(int value) {
        if (proxyState.e()) {
            if (!proxyState.c()) {
                return;
            }
            Row row = proxyState.b();
            row.b().a(columnInfo.isSupportFingerprintCfgIndex, row.c(), value, true);
        } else {
            proxyState.a().e();
            proxyState.b().a(columnInfo.isSupportFingerprintCfgIndex, value);
        }
    }

    @Override
    public int realmGet$isSupportDetectorStatus() {
        proxyState.a().e();
        return (int) proxyState.b().g(columnInfo.isSupportDetectorStatusIndex);
    }

    @Override
    public void realmSet$isSupportDetectorStatus(int value) {
        if (proxyState.e()) {
            if (!proxyState.c()) {
                return;
            }
            Row row = proxyState.b();
            row.b().a(columnInfo.isSupportDetectorStatusIndex, row.c(), value, true);
        } else {
            proxyState.a().e();
            proxyState.b().a(columnInfo.isSupportDetectorStatusIndex, value);
        }
    }

    @Override
    public int realmGet$isSupportAudioOutVolumeCfg() {
        proxyState.a().e();
        return (int) proxyState.b().g(columnInfo.isSupportAudioOutVolumeCfgIndex);
    }

    @Override
    public void realmSet$isSupportAudioOutVolumeCfg(int value) {
        if (proxyState.e()) {
            if (!proxyState.c()) {
                return;
            }
            Row row = proxyState.b();
            row.b().a(columnInfo.isSupportAudioOutVolumeCfgIndex, row.c(), value, true);
        } else {
            proxyState.a().e();
            proxyState.b().a(columnInfo.isSupportAudioOutVolumeCfgIndex, value);
        }
    }

    @Override
    public int realmGet$mOutputVolumeMax() {
        proxyState.a().e();
        return (int) proxyState.b().g(columnInfo.mOutputVolumeMaxIndex);
    }

    @Override
    public void realmSet$mOutputVolumeMax(int value) {
        if (proxyState.e()) {
            if (!proxyState.c()) {
                return;
            }
            Row row = proxyState.b();
            row.b().a(columnInfo.mOutputVolumeMaxIndex, row.c(), value, true);
        } else {
            proxyState.a().e();
            proxyState.b().a(columnInfo.mOutputVolumeMaxIndex, value);
        }
    }

    @Override
    public int realmGet$mOutputVolumeMin() {
        proxyState.a().e();
        return (int) proxyState.b().g(columnInfo.mOutputVolumeMinIndex);
    }

    @Override
    public void realmSet$mOutputVolumeMin(int value) {
        if (proxyState.e()) {
            if (!proxyState.c()) {
                return;
            }
            Row row = proxyState.b();
            row.b().a(columnInfo.mOutputVolumeMinIndex, row.c(), value, true);
        } else {
            proxyState.a().e();
            proxyState.b().a(columnInfo.mOutputVolumeMinIndex, value);
        }
    }

    /**
     * Returns a managed object holding the values of object. An incoming proxy whose state holds a
     * realm is checked first: a different c value throws IllegalArgumentException, and equal g()
     * values return object itself. Otherwise a cached result is reused, and the method either
     * updates the existing row with the same serialNo or creates a new one through copy.
     */
    public static NetBoxCapabilityRealmTable copyOrUpdate(Realm realm, NetBoxCapabilityRealmTable object, boolean update,
            Map<RealmModel, RealmObjectProxy> cache) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.aw_().a() != null) {
                BaseRealm otherRealm = proxy.aw_().a();
                // Checked before the g() comparison, so a proxy with a different c value is
                // rejected even when the two g() strings match.
                if (otherRealm.c != realm.c) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // Equal g() values return the original object with nothing copied.
                if (otherRealm.g().equals(realm.g())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.f.get();
        // The cache maps source objects to results already produced in this pass; a hit returns
        // that result without touching the table.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (NetBoxCapabilityRealmTable) cachedRealmObject;
        }
        NetBoxCapabilityRealmTableRealmProxy realmObject = null;
        boolean canUpdate;
        // The table is searched only when update is set; with update false the method goes
        // straight to copy, which creates a new row.
        if (update) {
            Table table = realm.b(NetBoxCapabilityRealmTable.class);
            // Looks up the row whose serialNo column equals the source key, using the column index
            // from the realm's current column info rather than this proxy's field; -1 means no
            // match.
            long rowIndex = table.a(((NetBoxCapabilityRealmTableColumnInfo) realm.k().c(NetBoxCapabilityRealmTable.class)).serialNoIndex,
                    ((NetBoxCapabilityRealmTableRealmProxyInterface) object).realmGet$serialNo());
            // Example: update is true and no row has serialNo "X", so rowIndex is -1, canUpdate
            // stays false and the object is passed to copy with update still true.
            if (rowIndex == -1L) {
                canUpdate = false;
            } else {
                try {
                    // The context is loaded with the found row and column info just before the
                    // proxy is constructed; the finally block makes objectContext.f() run whether
                    // or not construction throws.
                    objectContext.a(realm, table.e(rowIndex), realm.k().c(NetBoxCapabilityRealmTable.class), false,
                            Collections.emptyList());
                    realmObject = new NetBoxCapabilityRealmTableRealmProxy();
                    // Cached as soon as the proxy exists and before any field is updated, so later
                    // lookups of the same source in this pass get this proxy.
                    cache.put(object, realmObject);
                } finally {
                    objectContext.f();
                }
                // Reached only when a row was found, where update is already true, so the found
                // proxy goes to update.
                canUpdate = update;
            }
        } else {
            canUpdate = update;
        }
        // realmObject is non-null only when canUpdate is true, so update never receives null from
        // this line.
        return canUpdate ? update(realm, realmObject, object, cache) : copy(realm, object, update, cache);
    }

    /**
     * Creates a new row keyed by the source's serialNo, then copies the other sixteen fields into
     * it through the managed object's setters, reading each value from the source's getters.
     */
    public static NetBoxCapabilityRealmTable copy(Realm realm, NetBoxCapabilityRealmTable newObject, boolean update,
            Map<RealmModel, RealmObjectProxy> cache) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (NetBoxCapabilityRealmTable) cachedRealmObject;
        }
        NetBoxCapabilityRealmTableRealmProxyInterface realmObjectSource = (NetBoxCapabilityRealmTableRealmProxyInterface) newObject;
        // The key goes in only through this creating call; calling realmSet$serialNo on the new
        // object would throw RealmException on the branch where its proxyState.e() is false.
        NetBoxCapabilityRealmTable realmObject = (NetBoxCapabilityRealmTable) realm.a(NetBoxCapabilityRealmTable.class,
                realmObjectSource.realmGet$serialNo(), false, Collections.emptyList());
        // Registered before the field copies, so the same source seen again in this pass maps to
        // this object instead of producing a second row.
        cache.put(newObject, (RealmObjectProxy) realmObject);
        NetBoxCapabilityRealmTableRealmProxyInterface realmObjectCopy = (NetBoxCapabilityRealmTableRealmProxyInterface) realmObject;
        realmObjectCopy.realmSet$isSupportTemporaryPassword(realmObjectSource.realmGet$isSupportTemporaryPassword());
        realmObjectCopy.realmSet$isSupportAddDetector(realmObjectSource.realmGet$isSupportAddDetector());
        realmObjectCopy.realmSet$isSupportDetectorMatched(realmObjectSource.realmGet$isSupportDetectorMatched());
        realmObjectCopy.realmSet$isSupportRelateDetectorCfg(realmObjectSource.realmGet$isSupportRelateDetectorCfg());
        realmObjectCopy.realmSet$isSupportUserInfo(realmObjectSource.realmGet$isSupportUserInfo());
        realmObjectCopy.realmSet$isSupportSilentModeCfg(realmObjectSource.realmGet$isSupportSilentModeCfg());
        realmObjectCopy.realmSet$isSupportDelVerifyMode(realmObjectSource.realmGet$isSupportDelVerifyMode());
        realmObjectCopy.realmSet$isSupportLateWarningCfg(realmObjectSource.realmGet$isSupportLateWarningCfg());
        realmObjectCopy.realmSet$isSupportSmartLockStatus(realmObjectSource.realmGet$isSupportSmartLockStatus());
        // version may be null; realmSet$version handles null on both of its branches, so no
        // special case is needed here.
        realmObjectCopy.realmSet$version(realmObjectSource.realmGet$version());
        realmObjectCopy.realmSet$isSupportVoicePromptCfg(realmObjectSource.realmGet$isSupportVoicePromptCfg());
        realmObjectCopy.realmSet$isSupportFingerprintCfg(realmObjectSource.realmGet$isSupportFingerprintCfg());
        realmObjectCopy.realmSet$isSupportDetectorStatus(realmObjectSource.realmGet$isSupportDetectorStatus());
        realmObjectCopy.realmSet$isSupportAudioOutVolumeCfg(realmObjectSource.realmGet$isSupportAudioOutVolumeCfg());
        realmObjectCopy.realmSet$mOutputVolumeMax(realmObjectSource.realmGet$mOutputVolumeMax());
        realmObjectCopy.realmSet$mOutputVolumeMin(realmObjectSource.realmGet$mOutputVolumeMin());
        return realmObject;
    }

    /**
     * Writes object into the table directly and returns its row index, without building a managed
     * object. A proxy whose state holds a realm with an equal g() value returns its row's c() and
     * writes nothing. Otherwise the row with the same serialNo is reused or a new one is created,
     * and every other column is overwritten from the source.
     */
    public static long insertOrUpdate(Realm realm, NetBoxCapabilityRealmTable object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.aw_().a() != null && proxy.aw_().a().g().equals(realm.g())) {
                return proxy.aw_().b().c();
            }
        }
        Table table = realm.b(NetBoxCapabilityRealmTable.class);
        // The native pointer and the column info are read once and reused for all the column
        // writes below.
        long tableNativePtr = table.getNativePtr();
        NetBoxCapabilityRealmTableColumnInfo columnInfo = (NetBoxCapabilityRealmTableColumnInfo) realm.k()
                .c(NetBoxCapabilityRealmTable.class);
        long pkColumnIndex = columnInfo.serialNoIndex;
        NetBoxCapabilityRealmTableRealmProxyInterface source = (NetBoxCapabilityRealmTableRealmProxyInterface) object;
        String primaryKeyValue = source.realmGet$serialNo();
        long rowIndex;
        // A null key skips the search and counts as not found, so a new row is requested with a
        // null key.
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
        } else {
            rowIndex = -1L;
        }
        // Example: serialNo "A" already at row 4 gives rowIndex 4 and that row is overwritten; if
        // "A" is absent, -1 leads to a new row and its index is used instead.
        if (rowIndex == -1L) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
        }
        // The row index is cached, keyed by the source object, before any column is written.
        cache.put(object, rowIndex);
        // Each nativeSetLong passes the int widened to long with a false flag, where the proxy
        // setters pass true.
        Table.nativeSetLong(tableNativePtr, columnInfo.isSupportTemporaryPasswordIndex, rowIndex,
                source.realmGet$isSupportTemporaryPassword(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.isSupportAddDetectorIndex, rowIndex,
                source.realmGet$isSupportAddDetector(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.isSupportDetectorMatchedIndex, rowIndex,
                source.realmGet$isSupportDetectorMatched(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.isSupportRelateDetectorCfgIndex, rowIndex,
                source.realmGet$isSupportRelateDetectorCfg(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.isSupportUserInfoIndex, rowIndex,
                source.realmGet$isSupportUserInfo(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.isSupportSilentModeCfgIndex, rowIndex,
                source.realmGet$isSupportSilentModeCfg(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.isSupportDelVerifyModeIndex, rowIndex,
                source.realmGet$isSupportDelVerifyMode(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.isSupportLateWarningCfgIndex, rowIndex,
                source.realmGet$isSupportLateWarningCfg(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.isSupportSmartLockStatusIndex, rowIndex,
                source.realmGet$isSupportSmartLockStatus(), false);
        String versionValue = source.realmGet$version();
        // version is the only column that may be null; null goes to nativeSetNull rather than
        // nativeSetString.
        if (versionValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.versionIndex, rowIndex, versionValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.versionIndex, rowIndex, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.isSupportVoicePromptCfgIndex, rowIndex,
                source.realmGet$isSupportVoicePromptCfg(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.isSupportFingerprintCfgIndex, rowIndex,
                source.realmGet$isSupportFingerprintCfg(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.isSupportDetectorStatusIndex, rowIndex,
                source.realmGet$isSupportDetectorStatus(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.isSupportAudioOutVolumeCfgIndex, rowIndex,
                source.realmGet$isSupportAudioOutVolumeCfg(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.mOutputVolumeMaxIndex, rowIndex,
                source.realmGet$mOutputVolumeMax(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.mOutputVolumeMinIndex, rowIndex,
                source.realmGet$mOutputVolumeMin(), false);
        // The index returned is the same one stored in the cache for this object.
        return rowIndex;
    }

    /**
     * Batch form of insertOrUpdate: the table, pointer and column info are fetched once before the
     * loop, then each object goes through the same find-or-create-and-write steps as the
     * single-object version, except that the row index lands only in cache.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.b(NetBoxCapabilityRealmTable.class);
        long tableNativePtr = table.getNativePtr();
        NetBoxCapabilityRealmTableColumnInfo columnInfo = (NetBoxCapabilityRealmTableColumnInfo) realm.k()
                .c(NetBoxCapabilityRealmTable.class);
        long pkColumnIndex = columnInfo.serialNoIndex;
        while (objects.hasNext()) {
            // The cast throws ClassCastException if the iterator yields another model type.
            NetBoxCapabilityRealmTable object = (NetBoxCapabilityRealmTable) objects.next();
            // An object already in cache, from earlier in this iterator or from an earlier call
            // sharing the map, is skipped, so a duplicate entry is written only once.
            if (cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy) {
                RealmObjectProxy proxy = (RealmObjectProxy) object;
                if (proxy.aw_().a() != null && proxy.aw_().a().g().equals(realm.g())) {
                    // A proxy whose state holds a realm with an equal g() value is recorded under
                    // its own row index and its columns are left untouched.
                    cache.put(object, proxy.aw_().b().c());
                    continue;
                }
            }
            NetBoxCapabilityRealmTableRealmProxyInterface source = (NetBoxCapabilityRealmTableRealmProxyInterface) object;
            String primaryKeyValue = source.realmGet$serialNo();
            long rowIndex;
            if (primaryKeyValue != null) {
                rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
            } else {
                rowIndex = -1L;
            }
            if (rowIndex == -1L) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
            }
            cache.put(object, rowIndex);
            Table.nativeSetLong(tableNativePtr, columnInfo.isSupportTemporaryPasswordIndex, rowIndex,
                    source.realmGet$isSupportTemporaryPassword(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.isSupportAddDetectorIndex, rowIndex,
                    source.realmGet$isSupportAddDetector(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.isSupportDetectorMatchedIndex, rowIndex,
                    source.realmGet$isSupportDetectorMatched(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.isSupportRelateDetectorCfgIndex, rowIndex,
                    source.realmGet$isSupportRelateDetectorCfg(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.isSupportUserInfoIndex, rowIndex,
                    source.realmGet$isSupportUserInfo(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.isSupportSilentModeCfgIndex, rowIndex,
                    source.realmGet$isSupportSilentModeCfg(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.isSupportDelVerifyModeIndex, rowIndex,
                    source.realmGet$isSupportDelVerifyMode(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.isSupportLateWarningCfgIndex, rowIndex,
                    source.realmGet$isSupportLateWarningCfg(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.isSupportSmartLockStatusIndex, rowIndex,
                    source.realmGet$isSupportSmartLockStatus(), false);
            String versionValue = source.realmGet$version();
            if (versionValue != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.versionIndex, rowIndex, versionValue, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.versionIndex, rowIndex, false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.isSupportVoicePromptCfgIndex, rowIndex,
                    source.realmGet$isSupportVoicePromptCfg(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.isSupportFingerprintCfgIndex, rowIndex,
                    source.realmGet$isSupportFingerprintCfg(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.isSupportDetectorStatusIndex, rowIndex,
                    source.realmGet$isSupportDetectorStatus(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.isSupportAudioOutVolumeCfgIndex, rowIndex,
                    source.realmGet$isSupportAudioOutVolumeCfg(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.mOutputVolumeMaxIndex, rowIndex,
                    source.realmGet$mOutputVolumeMax(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.mOutputVolumeMinIndex, rowIndex,
                    source.realmGet$mOutputVolumeMin(), false);
        }
    }

    /**
     * Overwrites every field except serialNo in realmObject with the value from newObject and
     * returns realmObject. The key is left alone because copyOrUpdate found this row by that same
     * serialNo, and its setter would either ignore or reject the value.
     */
    static NetBoxCapabilityRealmTable update(Realm realm, NetBoxCapabilityRealmTable realmObject,
            NetBoxCapabilityRealmTable newObject, Map<RealmModel, RealmObjectProxy> cache) {
        NetBoxCapabilityRealmTableRealmProxyInterface realmObjectTarget = (NetBoxCapabilityRealmTableRealmProxyInterface) realmObject;
        NetBoxCapabilityRealmTableRealmProxyInterface realmObjectSource = (NetBoxCapabilityRealmTableRealmProxyInterface) newObject;
        realmObjectTarget.realmSet$isSupportTemporaryPassword(realmObjectSource.realmGet$isSupportTemporaryPassword());
        realmObjectTarget.realmSet$isSupportAddDetector(realmObjectSource.realmGet$isSupportAddDetector());
        realmObjectTarget.realmSet$isSupportDetectorMatched(realmObjectSource.realmGet$isSupportDetectorMatched());
        realmObjectTarget.realmSet$isSupportRelateDetectorCfg(realmObjectSource.realmGet$isSupportRelateDetectorCfg());
        realmObjectTarget.realmSet$isSupportUserInfo(realmObjectSource.realmGet$isSupportUserInfo());
        realmObjectTarget.realmSet$isSupportSilentModeCfg(realmObjectSource.realmGet$isSupportSilentModeCfg());
        realmObjectTarget.realmSet$isSupportDelVerifyMode(realmObjectSource.realmGet$isSupportDelVerifyMode());
        realmObjectTarget.realmSet$isSupportLateWarningCfg(realmObjectSource.realmGet$isSupportLateWarningCfg());
        realmObjectTarget.realmSet$isSupportSmartLockStatus(realmObjectSource.realmGet$isSupportSmartLockStatus());
        // A null version from newObject reaches realmSet$version, which handles null on both of
        // its branches.
        realmObjectTarget.realmSet$version(realmObjectSource.realmGet$version());
        realmObjectTarget.realmSet$isSupportVoicePromptCfg(realmObjectSource.realmGet$isSupportVoicePromptCfg());
        realmObjectTarget.realmSet$isSupportFingerprintCfg(realmObjectSource.realmGet$isSupportFingerprintCfg());
        realmObjectTarget.realmSet$isSupportDetectorStatus(realmObjectSource.realmGet$isSupportDetectorStatus());
        realmObjectTarget.realmSet$isSupportAudioOutVolumeCfg(realmObjectSource.realmGet$isSupportAudioOutVolumeCfg());
        realmObjectTarget.realmSet$mOutputVolumeMax(realmObjectSource.realmGet$mOutputVolumeMax());
        realmObjectTarget.realmSet$mOutputVolumeMin(realmObjectSource.realmGet$mOutputVolumeMin());
        return realmObject;
    }

    @SuppressWarnings("ArrayToString")
    @Override
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("NetBoxCapabilityRealmTable = proxy[");
        stringBuilder.append("{serialNo:");
        stringBuilder.append(realmGet$serialNo());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isSupportTemporaryPassword:");
        stringBuilder.append(realmGet$isSupportTemporaryPassword());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isSupportAddDetector:");
        stringBuilder.append(realmGet$isSupportAddDetector());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isSupportDetectorMatched:");
        stringBuilder.append(realmGet$isSupportDetectorMatched());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isSupportRelateDetectorCfg:");
        stringBuilder.append(realmGet$isSupportRelateDetectorCfg());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isSupportUserInfo:");
        stringBuilder.append(realmGet$isSupportUserInfo());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isSupportSilentModeCfg:");
        stringBuilder.append(realmGet$isSupportSilentModeCfg());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isSupportDelVerifyMode:");
        stringBuilder.append(realmGet$isSupportDelVerifyMode());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isSupportLateWarningCfg:");
        stringBuilder.append(realmGet$isSupportLateWarningCfg());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isSupportSmartLockStatus:");
        stringBuilder.append(realmGet$isSupportSmartLockStatus());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{version:");
        // A null version prints as the text null.
        stringBuilder.append(realmGet$version() != null ? realmGet$version() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isSupportVoicePromptCfg:");
        stringBuilder.append(realmGet$isSupportVoicePromptCfg());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isSupportFingerprintCfg:");
        stringBuilder.append(realmGet$isSupportFingerprintCfg());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isSupportDetectorStatus:");
        stringBuilder.append(realmGet$isSupportDetectorStatus());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isSupportAudioOutVolumeCfg:");
        stringBuilder.append(realmGet$isSupportAudioOutVolumeCfg());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{mOutputVolumeMax:");
        stringBuilder.append(realmGet$mOutputVolumeMax());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{mOutputVolumeMin:");
        stringBuilder.append(realmGet$mOutputVolumeMin());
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
        String realmName = proxyState.a().g();
        String tableName = proxyState.b().b().h();
        long rowIndex = proxyState.b().c();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        NetBoxCapabilityRealmTableRealmProxy aNetBoxCapabilityRealmTable = (NetBoxCapabilityRealmTableRealmProxy)o;

        String path = proxyState.a().g();
        String otherPath = aNetBoxCapabilityRealmTable.proxyState.a().g();
        // Null-aware comparison: both null passes, exactly one null fails.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.b().b().h();
        String otherTableName = aNetBoxCapabilityRealmTable.proxyState.b().b().h();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Row indices are compared last, after both string checks pass.
        if (proxyState.b().c() != aNetBoxCapabilityRealmTable.proxyState.b().c()) return false;

        return true;
    }

    /**
     * Returns the same literal used for the schema in createSchemaInfo and for the column-info
     * lookup in the nested constructor.
     */
    public static String getSimpleClassName() {
        return "NetBoxCapabilityRealmTable";
    }

}

/*
 * Maps SmartLockCapabilityRealmTable objects onto a Realm table of sixteen columns whose primary
 * key is the serialNo string. Each proxy instance is bound to one row through proxyState and
 * columnInfo, which av_ fills from the shared context, and the realmGet$/realmSet$ accessors read
 * and write that row by the column indices held in SmartLockCapabilityRealmTableColumnInfo. The
 * static methods build the expected schema and move plain objects in. copyOrUpdate chooses between
 * updateFields on a row found by serialNo and copy into a new row, while insert and insertList
 * write columns directly through native Table calls and record row indices in a caller-supplied
 * cache. equals and hashCode identify an object by the string from proxyState.a().g(), the table
 * name and the row index, never by field values.
 */
package io.realm;

import hik.pm.service.coredata.smartlock.database.SmartLockCapabilityRealmTable;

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

public class SmartLockCapabilityRealmTableRealmProxy extends SmartLockCapabilityRealmTable
        implements RealmObjectProxy, SmartLockCapabilityRealmTableRealmProxyInterface {

    /**
     * Built once during class initialisation by createExpectedObjectSchemaInfo and handed out
     * unchanged by getExpectedObjectSchemaInfo, so every caller shares this one instance.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();



    /**
     * Reads the primary key string at serialNoIndex from the bound row. Like every accessor here
     * it first calls proxyState.a().e() and dereferences proxyState and columnInfo; av_ is the
     * only place in this class that assigns those two fields, so calling an accessor before av_
     * throws NullPointerException.
     */
    @Override
    public String realmGet$serialNo()
    {
        proxyState.a().e();
        return (String) proxyState.b().l(columnInfo.serialNoIndex);
    }

    /**
     * The primary key is fixed once the row exists. When proxyState.e() holds, the call returns
     * without writing anything; otherwise, after proxyState.a().e(), it always throws
     * RealmException. For this reason copy passes serialNo to realm.a when the row is created, and
     * neither copy nor updateFields calls this setter.
     */
    @Override
    public void realmSet$serialNo(String value)
    {
        if (proxyState.e())
        {
            return;
        }
        proxyState.a().e();
        throw new RealmException("Primary key field 'serialNo' cannot be changed after object was created.");
    }










    /**
     * Reads the column at temporaryPasswordIndex, whose schema name is isSupportTemporaryPassword,
     * and casts the result to int. The index fields drop the isSupport prefix, so search for the
     * schema name when you trace a column.
     */
    @Override
    public int realmGet$isSupportTemporaryPassword()
    {
        proxyState.a().e();
        return (int) proxyState.b().g(columnInfo.temporaryPasswordIndex);
    }

    /**
     * This is the pattern that every int setter in the class follows. When proxyState.e() holds,
     * the value is written only if proxyState.c() also holds, and it goes through the row's table
     * object row.b() with the row index row.c() and a trailing true. If c() is false, the value is
     * dropped without any error. In the other case, proxyState.a().e() runs first, as in the
     * getters, and then the row is written directly by column index.
     */
    @Override
    public void realmSet$isSupportTemporaryPassword(int value)
    {
        if (proxyState.e())
        {
            if (proxyState.c())
            {
                final io.realm.internal.Row row = proxyState.b();
                row.b().a(columnInfo.temporaryPasswordIndex, row.c(), value, true);
            }
            return;
        }
        proxyState.a().e();
        proxyState.b().a(columnInfo.temporaryPasswordIndex, value);
    }







    /**
     * Reads isSupportUserInfo through userInfoIndex; the value is whatever int was last written
     * there, and this getter does no range check.
     */
    @Override
    public int realmGet$isSupportUserInfo()
    {
        proxyState.a().e();
        return (int) proxyState.b().g(columnInfo.userInfoIndex);
    }

    /**
     * Uses the same two-path write as realmSet$isSupportTemporaryPassword, but targets
     * userInfoIndex.
     */
    @Override
    public void realmSet$isSupportUserInfo(int value)
    {
        if (proxyState.e())
        {
            if (proxyState.c())
            {
                final io.realm.internal.Row row = proxyState.b();
                row.b().a(columnInfo.userInfoIndex, row.c(), value, true);
            }
            return;
        }
        proxyState.a().e();
        proxyState.b().a(columnInfo.userInfoIndex, value);
    }







    /**
     * Reads the isSupportSilentModeCfg column through silentModeCfgIndex.
     */
    @Override
    public int realmGet$isSupportSilentModeCfg()
    {
        proxyState.a().e();
        return (int) proxyState.b().g(columnInfo.silentModeCfgIndex);
    }

    /**
     * Writes to silentModeCfgIndex with the same two paths. If proxyState.e() holds but
     * proxyState.c() does not, the value is discarded rather than rejected.
     */
    @Override
    public void realmSet$isSupportSilentModeCfg(int value)
    {
        if (proxyState.e())
        {
            if (proxyState.c())
            {
                final io.realm.internal.Row row = proxyState.b();
                row.b().a(columnInfo.silentModeCfgIndex, row.c(), value, true);
            }
            return;
        }
        proxyState.a().e();
        proxyState.b().a(columnInfo.silentModeCfgIndex, value);
    }








    /**
     * Reads the isSupportDelVerifyMode column through delVerifyModeIndex.
     */
    @Override
    public int realmGet$isSupportDelVerifyMode()
    {
        proxyState.a().e();
        return (int) proxyState.b().g(columnInfo.delVerifyModeIndex);
    }

    /**
     * Writes to delVerifyModeIndex. The int goes into the column as-is, so any value, including a
     * negative one, is stored unchanged.
     */
    @Override
    public void realmSet$isSupportDelVerifyMode(int value)
    {
        if (proxyState.e())
        {
            if (proxyState.c())
            {
                final io.realm.internal.Row row = proxyState.b();
                row.b().a(columnInfo.delVerifyModeIndex, row.c(), value, true);
            }
            return;
        }
        proxyState.a().e();
        proxyState.b().a(columnInfo.delVerifyModeIndex, value);
    }








    /**
     * Reads the isSupportLateWarningCfg column through lateWarningCfgIndex.
     */
    @Override
    public int realmGet$isSupportLateWarningCfg()
    {
        proxyState.a().e();
        return (int) proxyState.b().g(columnInfo.lateWarningCfgIndex);
    }

    /**
     * Writes to lateWarningCfgIndex, following the same order as the other setters: the
     * proxyState.e() branch first, and the proxyState.a().e() call only on the direct path.
     */
    @Override
    public void realmSet$isSupportLateWarningCfg(int value)
    {
        if (proxyState.e())
        {
            if (proxyState.c())
            {
                final io.realm.internal.Row row = proxyState.b();
                row.b().a(columnInfo.lateWarningCfgIndex, row.c(), value, true);
            }
            return;
        }
        proxyState.a().e();
        proxyState.b().a(columnInfo.lateWarningCfgIndex, value);
    }







    /**
     * Reads the isSupportSmartLockStatus column through smartLockStatusIndex.
     */
    @Override
    public int realmGet$isSupportSmartLockStatus()
    {
        proxyState.a().e();
        return (int) proxyState.b().g(columnInfo.smartLockStatusIndex);
    }

    /**
     * Writes to smartLockStatusIndex with the standard two-path int write.
     */
    @Override
    public void realmSet$isSupportSmartLockStatus(int value)
    {
        if (proxyState.e())
        {
            if (proxyState.c())
            {
                final io.realm.internal.Row row = proxyState.b();
                row.b().a(columnInfo.smartLockStatusIndex, row.c(), value, true);
            }
            return;
        }
        proxyState.a().e();
        proxyState.b().a(columnInfo.smartLockStatusIndex, value);
    }








    /**
     * Reads the isSupportBluetoothCfg column through bluetoothCfgIndex.
     */
    @Override
    public int realmGet$isSupportBluetoothCfg()
    {
        proxyState.a().e();
        return (int) proxyState.b().g(columnInfo.bluetoothCfgIndex);
    }

    /**
     * Writes to bluetoothCfgIndex with the standard two-path int write.
     */
    @Override
    public void realmSet$isSupportBluetoothCfg(int value)
    {
        if (proxyState.e())
        {
            if (proxyState.c())
            {
                final io.realm.internal.Row row = proxyState.b();
                row.b().a(columnInfo.bluetoothCfgIndex, row.c(), value, true);
            }
            return;
        }
        proxyState.a().e();
        proxyState.b().a(columnInfo.bluetoothCfgIndex, value);
    }






    /**
     * version is one of three nullable string columns, along with startTime and endTime;
     * createExpectedObjectSchemaInfo gives them the last flag false. This getter can therefore
     * return null, and callers such as toString and insert check for it.
     */
    @Override
    public String realmGet$version()
    {
        proxyState.a().e();
        return (String) proxyState.b().l(columnInfo.versionIndex);
    }

    /**
     * A null value is never handed to the string write. On the first path it uses the
     * three-argument row.b().a(index, row.c(), true), and on the direct path it uses
     * proxyState.b().c(index). A non-null string takes the same two paths as the int setters.
     */
    @Override
    public void realmSet$version(String value)
    {
        if (proxyState.e())
        {
            if (proxyState.c())
            {
                final io.realm.internal.Row row = proxyState.b();
                if (value == null)
                {
                    row.b().a(columnInfo.versionIndex, row.c(), true);
                    return;
                }
                row.b().a(columnInfo.versionIndex, row.c(), value, true);
            }
            return;
        }
        proxyState.a().e();
        if (value == null)
        {
            proxyState.b().c(columnInfo.versionIndex);
            return;
        }
        proxyState.b().a(columnInfo.versionIndex, value);
    }






    /**
     * Reads detectorSize through detectorSizeIndex. It is a plain int column like the isSupport
     * ones, with the last schema flag true.
     */
    @Override
    public int realmGet$detectorSize()
    {
        proxyState.a().e();
        return (int) proxyState.b().g(columnInfo.detectorSizeIndex);
    }

    /**
     * Writes to detectorSizeIndex with the standard two-path int write.
     */
    @Override
    public void realmSet$detectorSize(int value)
    {
        if (proxyState.e())
        {
            if (proxyState.c())
            {
                final io.realm.internal.Row row = proxyState.b();
                row.b().a(columnInfo.detectorSizeIndex, row.c(), value, true);
            }
            return;
        }
        proxyState.a().e();
        proxyState.b().a(columnInfo.detectorSizeIndex, value);
    }








    /**
     * Reads the isSupportVoicePromptCfg column through voicePromptCfgIndex.
     */
    @Override
    public int realmGet$isSupportVoicePromptCfg()
    {
        proxyState.a().e();
        return (int) proxyState.b().g(columnInfo.voicePromptCfgIndex);
    }

    /**
     * Writes to voicePromptCfgIndex with the standard two-path int write.
     */
    @Override
    public void realmSet$isSupportVoicePromptCfg(int value)
    {
        if (proxyState.e())
        {
            if (proxyState.c())
            {
                final io.realm.internal.Row row = proxyState.b();
                row.b().a(columnInfo.voicePromptCfgIndex, row.c(), value, true);
            }
            return;
        }
        proxyState.a().e();
        proxyState.b().a(columnInfo.voicePromptCfgIndex, value);
    }








    /**
     * Reads the isSupportFingerprintCfg column through fingerprintCfgIndex.
     */
    @Override
    public int realmGet$isSupportFingerprintCfg()
    {
        proxyState.a().e();
        return (int) proxyState.b().g(columnInfo.fingerprintCfgIndex);
    }

    /**
     * Writes to fingerprintCfgIndex with the standard two-path int write.
     */
    @Override
    public void realmSet$isSupportFingerprintCfg(int value)
    {
        if (proxyState.e())
        {
            if (proxyState.c())
            {
                final io.realm.internal.Row row = proxyState.b();
                row.b().a(columnInfo.fingerprintCfgIndex, row.c(), value, true);
            }
            return;
        }
        proxyState.a().e();
        proxyState.b().a(columnInfo.fingerprintCfgIndex, value);
    }








    /**
     * Reads the isSupportDetectorStatus column through detectorStatusIndex.
     */
    @Override
    public int realmGet$isSupportDetectorStatus()
    {
        proxyState.a().e();
        return (int) proxyState.b().g(columnInfo.detectorStatusIndex);
    }

    /**
     * Writes to detectorStatusIndex with the standard two-path int write.
     */
    @Override
    public void realmSet$isSupportDetectorStatus(int value)
    {
        if (proxyState.e())
        {
            if (proxyState.c())
            {
                final io.realm.internal.Row row = proxyState.b();
                row.b().a(columnInfo.detectorStatusIndex, row.c(), value, true);
            }
            return;
        }
        proxyState.a().e();
        proxyState.b().a(columnInfo.detectorStatusIndex, value);
    }










    /**
     * Reads the isSupportAudioOutVolumeCfg column through audioOutVolumeCfgIndex.
     */
    @Override
    public int realmGet$isSupportAudioOutVolumeCfg()
    {
        proxyState.a().e();
        return (int) proxyState.b().g(columnInfo.audioOutVolumeCfgIndex);
    }

    /**
     * Writes to audioOutVolumeCfgIndex with the standard two-path int write.
     */
    @Override
    public void realmSet$isSupportAudioOutVolumeCfg(int value)
    {
        if (proxyState.e())
        {
            if (proxyState.c())
            {
                final io.realm.internal.Row row = proxyState.b();
                row.b().a(columnInfo.audioOutVolumeCfgIndex, row.c(), value, true);
            }
            return;
        }
        proxyState.a().e();
        proxyState.b().a(columnInfo.audioOutVolumeCfgIndex, value);
    }






    /**
     * Reads the nullable startTime string. It is stored as text, and nothing here parses it or
     * checks its format.
     */
    @Override
    public String realmGet$startTime()
    {
        proxyState.a().e();
        return (String) proxyState.b().l(columnInfo.startTimeIndex);
    }

    /**
     * Handles null the same way as realmSet$version, but targets startTimeIndex.
     */
    @Override
    public void realmSet$startTime(String value)
    {
        if (proxyState.e())
        {
            if (proxyState.c())
            {
                final io.realm.internal.Row row = proxyState.b();
                if (value == null)
                {
                    row.b().a(columnInfo.startTimeIndex, row.c(), true);
                    return;
                }
                row.b().a(columnInfo.startTimeIndex, row.c(), value, true);
            }
            return;
        }
        proxyState.a().e();
        if (value == null)
        {
            proxyState.b().c(columnInfo.startTimeIndex);
            return;
        }
        proxyState.b().a(columnInfo.startTimeIndex, value);
    }






    /**
     * Reads the nullable endTime string. No ordering against startTime is enforced anywhere in
     * this class.
     */
    @Override
    public String realmGet$endTime()
    {
        proxyState.a().e();
        return (String) proxyState.b().l(columnInfo.endTimeIndex);
    }

    /**
     * Handles null the same way as realmSet$version, but targets endTimeIndex.
     */
    @Override
    public void realmSet$endTime(String value)
    {
        if (proxyState.e())
        {
            if (proxyState.c())
            {
                final io.realm.internal.Row row = proxyState.b();
                if (value == null)
                {
                    row.b().a(columnInfo.endTimeIndex, row.c(), true);
                    return;
                }
                row.b().a(columnInfo.endTimeIndex, row.c(), value, true);
            }
            return;
        }
        proxyState.a().e();
        if (value == null)
        {
            proxyState.b().c(columnInfo.endTimeIndex);
            return;
        }
        proxyState.b().a(columnInfo.endTimeIndex, value);
    }






    /**
     * Holds the sixteen property names in the same order as createExpectedObjectSchemaInfo, with
     * serialNo first. The list is wrapped unmodifiable, so callers get
     * UnsupportedOperationException if they try to change it.
     */
    private static final List<String> FIELD_NAMES;
    static
    {
        List<String> fieldNames = new ArrayList<>(16);
        fieldNames.add("serialNo");
        fieldNames.add("isSupportTemporaryPassword");
        fieldNames.add("isSupportUserInfo");
        fieldNames.add("isSupportSilentModeCfg");
        fieldNames.add("isSupportDelVerifyMode");
        fieldNames.add("isSupportLateWarningCfg");
        fieldNames.add("isSupportSmartLockStatus");
        fieldNames.add("isSupportBluetoothCfg");
        fieldNames.add("version");
        fieldNames.add("detectorSize");
        fieldNames.add("isSupportVoicePromptCfg");
        fieldNames.add("isSupportFingerprintCfg");
        fieldNames.add("isSupportDetectorStatus");
        fieldNames.add("isSupportAudioOutVolumeCfg");
        fieldNames.add("startTime");
        fieldNames.add("endTime");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * Holds the column indices used by every accessor. It is assigned only in av_, from
     * context.c().
     */
    private SmartLockCapabilityRealmTableColumnInfo columnInfo;
    /**
     * Binds this proxy to its realm and row. It stays null until av_ runs, and aw_ exposes it so
     * that copyOrUpdate, insert and insertList can check whether an object already belongs to the
     * target realm.
     */
    private ProxyState<SmartLockCapabilityRealmTable> proxyState;

    SmartLockCapabilityRealmTableRealmProxy()
    {
        proxyState.f();
    }

    /**
     * Runs its setup only once: as soon as proxyState is non-null, later calls return at once, so
     * the first call's context wins. It reads the context from BaseRealm.f.get(), the same object
     * that copyOrUpdate fills through objectContext.a before constructing a proxy and clears
     * through objectContext.f in its finally. An av_ call made inside that window therefore sees
     * the row chosen there.
     */
    @Override
    public void av_()
    {
        if (this.proxyState != null)
        {
            return;
        }

        final BaseRealm.RealmObjectContext context = BaseRealm.f.get();
        // If the context was populated for a different model, this cast throws ClassCastException
        // before proxyState is set.
        this.columnInfo = (SmartLockCapabilityRealmTableColumnInfo) context.c();
        this.proxyState = new ProxyState<>(this);
        // context.c() has already gone to columnInfo, so only the remaining four context values
        // are passed into the new ProxyState, in the order a, b, d, e.
        proxyState.a(context.a());
        proxyState.a(context.b());
        proxyState.a(context.d());
        proxyState.a(context.e());
    }

    /**
     * Declares sixteen properties, matching FIELD_NAMES and the super(16) in the column info. Only
     * serialNo has all three boolean flags true. The int columns have the flags false, false,
     * true, and the three nullable strings have all three false, which matches the null handling
     * in their setters and in insert.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("SmartLockCapabilityRealmTable", 16, 0);
        builder.a("serialNo", RealmFieldType.STRING, true, true, true);
        builder.a("isSupportTemporaryPassword", RealmFieldType.INTEGER, false, false, true);
        builder.a("isSupportUserInfo", RealmFieldType.INTEGER, false, false, true);
        builder.a("isSupportSilentModeCfg", RealmFieldType.INTEGER, false, false, true);
        builder.a("isSupportDelVerifyMode", RealmFieldType.INTEGER, false, false, true);
        builder.a("isSupportLateWarningCfg", RealmFieldType.INTEGER, false, false, true);
        builder.a("isSupportSmartLockStatus", RealmFieldType.INTEGER, false, false, true);
        builder.a("isSupportBluetoothCfg", RealmFieldType.INTEGER, false, false, true);
        builder.a("version", RealmFieldType.STRING, false, false, false);
        builder.a("detectorSize", RealmFieldType.INTEGER, false, false, true);
        builder.a("isSupportVoicePromptCfg", RealmFieldType.INTEGER, false, false, true);
        builder.a("isSupportFingerprintCfg", RealmFieldType.INTEGER, false, false, true);
        builder.a("isSupportDetectorStatus", RealmFieldType.INTEGER, false, false, true);
        builder.a("isSupportAudioOutVolumeCfg", RealmFieldType.INTEGER, false, false, true);
        builder.a("startTime", RealmFieldType.STRING, false, false, false);
        builder.a("endTime", RealmFieldType.STRING, false, false, false);
        return builder.a();
    }

    /**
     * Returns the cached schema built at class initialisation, with no rebuild on each call.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo()
    {
        return expectedObjectSchemaInfo;
    }

    /**
     * Builds a fresh column info per call; it resolves the indices from schemaInfo in its
     * constructor.
     */
    public static SmartLockCapabilityRealmTableColumnInfo createColumnInfo(OsSchemaInfo schemaInfo)
    {
        return new SmartLockCapabilityRealmTableColumnInfo(schemaInfo);
    }

    /**
     * Returns a managed object for object. It returns object itself if it already belongs to the
     * same realm, a cached result if this call chain has already handled it, the existing row
     * updated through updateFields when update is true and serialNo matches a row, and otherwise a
     * new row from copy. For example, with update true and serialNo "A1" stored at row 7, a proxy
     * is bound to row 7 and overwritten; if "A1" is missing, the lookup gives -1, update becomes
     * false, and copy creates the row.
     */
    public static SmartLockCapabilityRealmTable copyOrUpdate(Realm realm, SmartLockCapabilityRealmTable object, boolean update, Map<RealmModel,RealmObjectProxy> cache)
    {
        if (object instanceof RealmObjectProxy)
        {
            RealmObjectProxy cachedRealmObject = (RealmObjectProxy) object;
            if (cachedRealmObject.aw_().a() != null)
            {
                BaseRealm realm$ = cachedRealmObject.aw_().a();
                // Compares the c fields of the source's realm and the target realm. A mismatch
                // throws IllegalArgumentException rather than copying.
                if (realm$.c != realm.c)
                {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other" +
                            " threads cannot be copied into this Realm instance.");
                }
                // When the two realms return equal g() strings, the object is returned unchanged
                // and no field is written.
                if (realm$.g().equals(realm.g()))
                {
                    return object;
                }
            }
        }
        BaseRealm.RealmObjectContext objectContext = BaseRealm.f.get();
        // The cache is keyed by the source object, so passing the same source twice in one call
        // chain yields the same managed object.
        RealmObjectProxy cachedRealmObject = (RealmObjectProxy)cache.get(object);
        if (cachedRealmObject != null)
        {
            return (SmartLockCapabilityRealmTable) cachedRealmObject;
        }

        SmartLockCapabilityRealmTableRealmProxy realmObject = null;
        if (update) {
            Table table = realm.b(SmartLockCapabilityRealmTable.class);
            long pkColumnIndex = ((SmartLockCapabilityRealmTableColumnInfo) realm.k().c(SmartLockCapabilityRealmTable.class)).serialNoIndex;
            String value = ((SmartLockCapabilityRealmTableRealmProxyInterface) object).realmGet$serialNo();
            // Looks up the row by primary key. -1 means no row holds this serialNo.
            long rowIndex = table.a(pkColumnIndex, value);
            if (rowIndex == -1L) {
                update = false;
            } else {
                try {
                    // Fills objectContext with the found row and this class's column info before
                    // constructing the proxy, so av_ can pick them up. The finally always calls
                    // objectContext.f(), even if construction throws.
                    objectContext.a(realm, table.e(rowIndex), realm.k().c(SmartLockCapabilityRealmTable.class), false, Collections.<String> emptyList());
                    realmObject = new io.realm.SmartLockCapabilityRealmTableRealmProxy();
                    // Records the new proxy before updateFields runs, so any later lookup of
                    // object in this cache finds it.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.f();
                }
            }
        }

        // update can have been flipped to false above, so a missing key falls through to copy with
        // update false.
        return (update) ? updateFields(realm, realmObject, object, cache) : copy(realm, object, update, cache);
    }

    /**
     * Creates a new row keyed by the source's serialNo, then copies the other fifteen fields one
     * by one through the setters. A hit in the cache returns the earlier copy instead of creating
     * a second row.
     */
    public static SmartLockCapabilityRealmTable copy(Realm realm, SmartLockCapabilityRealmTable newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache)
    {
        RealmObjectProxy cachedRealmObject = (RealmObjectProxy) cache.get(newObject);
        if (cachedRealmObject != null)
        {
            return (SmartLockCapabilityRealmTable) cachedRealmObject;
        }

        // The primary key is supplied here because realmSet$serialNo refuses to change it later.
        SmartLockCapabilityRealmTable realmObject = realm.a(
                SmartLockCapabilityRealmTable.class,
                ((SmartLockCapabilityRealmTableRealmProxyInterface) newObject).realmGet$serialNo(),
                false,
                Collections.<String>emptyList());
        // The new object is cached before the fields are written, so a lookup of newObject in the
        // same cache returns it even if a setter below throws.
        cache.put(newObject, (RealmObjectProxy) realmObject);
        SmartLockCapabilityRealmTableRealmProxyInterface realmObjectSource = (SmartLockCapabilityRealmTableRealmProxyInterface) newObject;
        SmartLockCapabilityRealmTableRealmProxyInterface realmObjectCopy = (SmartLockCapabilityRealmTableRealmProxyInterface) realmObject;

        realmObjectCopy.realmSet$isSupportTemporaryPassword(realmObjectSource.realmGet$isSupportTemporaryPassword());
        realmObjectCopy.realmSet$isSupportUserInfo(realmObjectSource.realmGet$isSupportUserInfo());
        realmObjectCopy.realmSet$isSupportSilentModeCfg(realmObjectSource.realmGet$isSupportSilentModeCfg());
        realmObjectCopy.realmSet$isSupportDelVerifyMode(realmObjectSource.realmGet$isSupportDelVerifyMode());
        realmObjectCopy.realmSet$isSupportLateWarningCfg(realmObjectSource.realmGet$isSupportLateWarningCfg());
        realmObjectCopy.realmSet$isSupportSmartLockStatus(realmObjectSource.realmGet$isSupportSmartLockStatus());
        realmObjectCopy.realmSet$isSupportBluetoothCfg(realmObjectSource.realmGet$isSupportBluetoothCfg());
        realmObjectCopy.realmSet$version(realmObjectSource.realmGet$version());
        realmObjectCopy.realmSet$detectorSize(realmObjectSource.realmGet$detectorSize());
        realmObjectCopy.realmSet$isSupportVoicePromptCfg(realmObjectSource.realmGet$isSupportVoicePromptCfg());
        realmObjectCopy.realmSet$isSupportFingerprintCfg(realmObjectSource.realmGet$isSupportFingerprintCfg());
        realmObjectCopy.realmSet$isSupportDetectorStatus(realmObjectSource.realmGet$isSupportDetectorStatus());
        realmObjectCopy.realmSet$isSupportAudioOutVolumeCfg(realmObjectSource.realmGet$isSupportAudioOutVolumeCfg());
        realmObjectCopy.realmSet$startTime(realmObjectSource.realmGet$startTime());
        realmObjectCopy.realmSet$endTime(realmObjectSource.realmGet$endTime());
        return realmObject;
    }

    /**
     * Writes object straight into the table through native setters and returns its row index. No
     * proxy is created and nothing is returned for reading.
     */
    public static long insert(Realm realm, SmartLockCapabilityRealmTable object, Map<RealmModel, Long> cache) {
        // An object already managed by a realm with an equal g() string is not rewritten; only its
        // current row index is returned.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).aw_().a() != null && ((RealmObjectProxy)object).aw_().a().g().equals(realm.g())) {
            return ((RealmObjectProxy)object).aw_().b().c();
        }
        Table table = realm.b(SmartLockCapabilityRealmTable.class);
        long tableNativePtr = table.getNativePtr();
        SmartLockCapabilityRealmTableColumnInfo columnInfo = (SmartLockCapabilityRealmTableColumnInfo) realm.k().c(SmartLockCapabilityRealmTable.class);
        long pkColumnIndex = columnInfo.serialNoIndex;
        long rowIndex = -1L;
        Object primaryKeyValue = ((SmartLockCapabilityRealmTableRealmProxyInterface) object).realmGet$serialNo();
        // A null serialNo skips the search, so rowIndex stays -1 and the next step creates a row
        // with a null key.
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, (String) primaryKeyValue);
        }
        // An existing row with the same serialNo is reused and overwritten. Only a missing key
        // creates a row, so inserting "A1" twice leaves one row holding the second object's
        // values.
        if (rowIndex == -1L) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
        }
        // Records source object → row index so that callers can map objects to rows after the
        // insert.
        cache.put(object, rowIndex);
        Table.nativeSetLong(tableNativePtr, columnInfo.temporaryPasswordIndex, rowIndex, ((SmartLockCapabilityRealmTableRealmProxyInterface) object).realmGet$isSupportTemporaryPassword(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.userInfoIndex, rowIndex, ((SmartLockCapabilityRealmTableRealmProxyInterface) object).realmGet$isSupportUserInfo(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.silentModeCfgIndex, rowIndex, ((SmartLockCapabilityRealmTableRealmProxyInterface) object).realmGet$isSupportSilentModeCfg(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.delVerifyModeIndex, rowIndex, ((SmartLockCapabilityRealmTableRealmProxyInterface) object).realmGet$isSupportDelVerifyMode(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.lateWarningCfgIndex, rowIndex, ((SmartLockCapabilityRealmTableRealmProxyInterface) object).realmGet$isSupportLateWarningCfg(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.smartLockStatusIndex, rowIndex, ((SmartLockCapabilityRealmTableRealmProxyInterface) object).realmGet$isSupportSmartLockStatus(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.bluetoothCfgIndex, rowIndex, ((SmartLockCapabilityRealmTableRealmProxyInterface) object).realmGet$isSupportBluetoothCfg(), false);
        // Each nullable string is written through nativeSetString when present and nativeSetNull
        // when absent. insertList repeats the same pattern for version, startTime and endTime.
        String realmGet$version = ((SmartLockCapabilityRealmTableRealmProxyInterface) object).realmGet$version();
        if (realmGet$version != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.versionIndex, rowIndex, realmGet$version, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.versionIndex, rowIndex, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.detectorSizeIndex, rowIndex, ((SmartLockCapabilityRealmTableRealmProxyInterface) object).realmGet$detectorSize(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.voicePromptCfgIndex, rowIndex, ((SmartLockCapabilityRealmTableRealmProxyInterface) object).realmGet$isSupportVoicePromptCfg(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.fingerprintCfgIndex, rowIndex, ((SmartLockCapabilityRealmTableRealmProxyInterface) object).realmGet$isSupportFingerprintCfg(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.detectorStatusIndex, rowIndex, ((SmartLockCapabilityRealmTableRealmProxyInterface) object).realmGet$isSupportDetectorStatus(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.audioOutVolumeCfgIndex, rowIndex, ((SmartLockCapabilityRealmTableRealmProxyInterface) object).realmGet$isSupportAudioOutVolumeCfg(), false);
        String realmGet$startTime = ((SmartLockCapabilityRealmTableRealmProxyInterface) object).realmGet$startTime();
        if (realmGet$startTime != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.startTimeIndex, rowIndex, realmGet$startTime, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.startTimeIndex, rowIndex, false);
        }
        String realmGet$endTime = ((SmartLockCapabilityRealmTableRealmProxyInterface) object).realmGet$endTime();
        if (realmGet$endTime != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.endTimeIndex, rowIndex, realmGet$endTime, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.endTimeIndex, rowIndex, false);
        }
        return rowIndex;
    }

    /**
     * Applies insert's per-object logic to every object from the iterator, but it resolves the
     * table, native pointer and column indices once before the loop. It returns nothing; the row
     * indices end up in cache.
     */
    public static void insertList(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.b(SmartLockCapabilityRealmTable.class);
        long tableNativePtr = table.getNativePtr();
        SmartLockCapabilityRealmTableColumnInfo columnInfo = (SmartLockCapabilityRealmTableColumnInfo) realm.k().c(SmartLockCapabilityRealmTable.class);
        long pkColumnIndex = columnInfo.serialNoIndex;
        SmartLockCapabilityRealmTable object = null;
        while (objects.hasNext()) {
            object = (SmartLockCapabilityRealmTable) objects.next();
            // Objects already in cache are skipped, so an object that appears twice in the
            // iterator is written only once.
            if(!cache.containsKey(object)) {
                // A managed object from the same realm only has its existing row index recorded,
                // and continue skips writing its columns.
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).aw_().a() != null && ((RealmObjectProxy)object).aw_().a().g().equals(realm.g())) {
                    cache.put(object, ((RealmObjectProxy)object).aw_().b().c());
                    continue;
                }
                long rowIndex = -1L;
                Object primaryKeyValue = ((SmartLockCapabilityRealmTableRealmProxyInterface) object).realmGet$serialNo();
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, (String) primaryKeyValue);
                }
                if (rowIndex == -1L) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
                }
                cache.put(object, rowIndex);
                Table.nativeSetLong(tableNativePtr, columnInfo.temporaryPasswordIndex, rowIndex, ((SmartLockCapabilityRealmTableRealmProxyInterface) object).realmGet$isSupportTemporaryPassword(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.userInfoIndex, rowIndex, ((SmartLockCapabilityRealmTableRealmProxyInterface) object).realmGet$isSupportUserInfo(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.silentModeCfgIndex, rowIndex, ((SmartLockCapabilityRealmTableRealmProxyInterface) object).realmGet$isSupportSilentModeCfg(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.delVerifyModeIndex, rowIndex, ((SmartLockCapabilityRealmTableRealmProxyInterface) object).realmGet$isSupportDelVerifyMode(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.lateWarningCfgIndex, rowIndex, ((SmartLockCapabilityRealmTableRealmProxyInterface) object).realmGet$isSupportLateWarningCfg(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.smartLockStatusIndex, rowIndex, ((SmartLockCapabilityRealmTableRealmProxyInterface) object).realmGet$isSupportSmartLockStatus(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.bluetoothCfgIndex, rowIndex, ((SmartLockCapabilityRealmTableRealmProxyInterface) object).realmGet$isSupportBluetoothCfg(), false);
                String realmGet$version = ((SmartLockCapabilityRealmTableRealmProxyInterface) object).realmGet$version();
                if (realmGet$version != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.versionIndex, rowIndex, realmGet$version, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.versionIndex, rowIndex, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.detectorSizeIndex, rowIndex, ((SmartLockCapabilityRealmTableRealmProxyInterface) object).realmGet$detectorSize(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.voicePromptCfgIndex, rowIndex, ((SmartLockCapabilityRealmTableRealmProxyInterface) object).realmGet$isSupportVoicePromptCfg(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.fingerprintCfgIndex, rowIndex, ((SmartLockCapabilityRealmTableRealmProxyInterface) object).realmGet$isSupportFingerprintCfg(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.detectorStatusIndex, rowIndex, ((SmartLockCapabilityRealmTableRealmProxyInterface) object).realmGet$isSupportDetectorStatus(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.audioOutVolumeCfgIndex, rowIndex, ((SmartLockCapabilityRealmTableRealmProxyInterface) object).realmGet$isSupportAudioOutVolumeCfg(), false);
                String realmGet$startTime = ((SmartLockCapabilityRealmTableRealmProxyInterface) object).realmGet$startTime();
                if (realmGet$startTime != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.startTimeIndex, rowIndex, realmGet$startTime, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.startTimeIndex, rowIndex, false);
                }
                String realmGet$endTime = ((SmartLockCapabilityRealmTableRealmProxyInterface) object).realmGet$endTime();
                if (realmGet$endTime != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.endTimeIndex, rowIndex, realmGet$endTime, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.endTimeIndex, rowIndex, false);
                }
            }
        }
    }

    /**
     * Copies the fifteen non-key fields from newObject onto realmObject through its setters and
     * returns the same realmObject reference. serialNo is left alone because the row was found by
     * it and realmSet$serialNo would throw.
     */
    static SmartLockCapabilityRealmTable updateFields(Realm realm, SmartLockCapabilityRealmTable realmObject, SmartLockCapabilityRealmTable newObject, Map<RealmModel, RealmObjectProxy> cache)
    {

        SmartLockCapabilityRealmTableRealmProxyInterface realmObjectTarget = (SmartLockCapabilityRealmTableRealmProxyInterface) realmObject;
        SmartLockCapabilityRealmTableRealmProxyInterface realmObjectSource = (SmartLockCapabilityRealmTableRealmProxyInterface) newObject;
        realmObjectTarget.realmSet$isSupportTemporaryPassword(realmObjectSource.realmGet$isSupportTemporaryPassword());
        realmObjectTarget.realmSet$isSupportUserInfo(realmObjectSource.realmGet$isSupportUserInfo());
        realmObjectTarget.realmSet$isSupportSilentModeCfg(realmObjectSource.realmGet$isSupportSilentModeCfg());
        realmObjectTarget.realmSet$isSupportDelVerifyMode(realmObjectSource.realmGet$isSupportDelVerifyMode());
        realmObjectTarget.realmSet$isSupportLateWarningCfg(realmObjectSource.realmGet$isSupportLateWarningCfg());
        realmObjectTarget.realmSet$isSupportSmartLockStatus(realmObjectSource.realmGet$isSupportSmartLockStatus());
        realmObjectTarget.realmSet$isSupportBluetoothCfg(realmObjectSource.realmGet$isSupportBluetoothCfg());
        realmObjectTarget.realmSet$version(realmObjectSource.realmGet$version());
        realmObjectTarget.realmSet$detectorSize(realmObjectSource.realmGet$detectorSize());
        realmObjectTarget.realmSet$isSupportVoicePromptCfg(realmObjectSource.realmGet$isSupportVoicePromptCfg());
        realmObjectTarget.realmSet$isSupportFingerprintCfg(realmObjectSource.realmGet$isSupportFingerprintCfg());
        realmObjectTarget.realmSet$isSupportDetectorStatus(realmObjectSource.realmGet$isSupportDetectorStatus());
        realmObjectTarget.realmSet$isSupportAudioOutVolumeCfg(realmObjectSource.realmGet$isSupportAudioOutVolumeCfg());
        realmObjectTarget.realmSet$startTime(realmObjectSource.realmGet$startTime());
        realmObjectTarget.realmSet$endTime(realmObjectSource.realmGet$endTime());
        return realmObject;
    }

    /**
     * Produces text such as SmartLockCapabilityRealmTable =
     * proxy[{serialNo:A1},{isSupportTemporaryPassword:1},…,{endTime:null}], with the fields in
     * schema order and a null string shown as null. An object that fails RealmObject.isValid
     * yields only "Invalid object", and no getter is called.
     */
    @Override
    public String toString()
    {
        if (!RealmObject.isValid(this))
        {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("SmartLockCapabilityRealmTable = proxy[");
        stringBuilder.append("{serialNo:");
        stringBuilder.append(realmGet$serialNo());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isSupportTemporaryPassword:");
        stringBuilder.append(realmGet$isSupportTemporaryPassword());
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
        stringBuilder.append("{isSupportBluetoothCfg:");
        stringBuilder.append(realmGet$isSupportBluetoothCfg());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{version:");
        stringBuilder.append(realmGet$version() != null ? realmGet$version() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{detectorSize:");
        stringBuilder.append(realmGet$detectorSize());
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
        stringBuilder.append("{startTime:");
        stringBuilder.append(realmGet$startTime() != null ? realmGet$startTime() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{endTime:");
        stringBuilder.append(realmGet$endTime() != null ? realmGet$endTime() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Exposes the binding state that copyOrUpdate, insert and insertList inspect to decide whether
     * an object already lives in the target realm.
     */
    @Override
    public ProxyState<?> aw_() {
        return proxyState;
    }

    /**
     * Hashes the same three values that equals compares, so equal proxies always hash equally. For
     * example, with both strings null and rowIndex 5, the result goes 17 → 527 → 16337 → 506452.
     * The row index is folded by XOR of its two halves, so 4294967297 contributes 0, the same as
     * row 0.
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

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass() must match exactly, so a plain SmartLockCapabilityRealmTable never equals a
        // proxy, even when they hold the same values.
        if (o == null || getClass() != o.getClass()) return false;

        SmartLockCapabilityRealmTableRealmProxy aSmartLockCapabilityRealmTable = (SmartLockCapabilityRealmTableRealmProxy)o;

        String path = proxyState.a().g();
        String otherPath = aSmartLockCapabilityRealmTable.proxyState.a().g();
        // The comparison is null-safe: two null path strings count as equal, while null against a
        // non-null path fails.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.b().b().h();
        String otherTableName = aSmartLockCapabilityRealmTable.proxyState.b().b().h();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Two proxies on the same row of the same table compare equal even if they are different
        // instances.
        if (proxyState.b().c() != aSmartLockCapabilityRealmTable.proxyState.b().c()) return false;

        return true;
    }

    /**
     * Returns the same name used by the schema builder and by the column info lookup.
     */
    public static String getTableName() {
        return "SmartLockCapabilityRealmTable";
    }

    /**
     * Holds one column index per property, resolved by name from the runtime schema. Code reads
     * the indices instead of assuming declaration order, so columns may sit in any physical order.
     */
    static final class SmartLockCapabilityRealmTableColumnInfo extends ColumnInfo {
        long serialNoIndex;
        long temporaryPasswordIndex;
        long userInfoIndex;
        long silentModeCfgIndex;
        long delVerifyModeIndex;
        long lateWarningCfgIndex;
        long smartLockStatusIndex;
        long bluetoothCfgIndex;
        long versionIndex;
        long detectorSizeIndex;
        long voicePromptCfgIndex;
        long fingerprintCfgIndex;
        long detectorStatusIndex;
        long audioOutVolumeCfgIndex;
        long startTimeIndex;
        long endTimeIndex;

        /**
         * super(16) matches the sixteen lookups below. Each a(name, objectSchemaInfo) call takes
         * the schema name, so temporaryPasswordIndex is found under isSupportTemporaryPassword.
         */
        SmartLockCapabilityRealmTableColumnInfo(OsSchemaInfo schemaInfo)
        {
            super(16);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.a("SmartLockCapabilityRealmTable");
            this.serialNoIndex = a("serialNo", objectSchemaInfo);
            this.temporaryPasswordIndex = a("isSupportTemporaryPassword", objectSchemaInfo);
            this.userInfoIndex = a("isSupportUserInfo", objectSchemaInfo);
            this.silentModeCfgIndex = a("isSupportSilentModeCfg", objectSchemaInfo);
            this.delVerifyModeIndex = a("isSupportDelVerifyMode", objectSchemaInfo);
            this.lateWarningCfgIndex = a("isSupportLateWarningCfg", objectSchemaInfo);
            this.smartLockStatusIndex = a("isSupportSmartLockStatus", objectSchemaInfo);
            this.bluetoothCfgIndex = a("isSupportBluetoothCfg", objectSchemaInfo);
            this.versionIndex = a("version", objectSchemaInfo);
            this.detectorSizeIndex = a("detectorSize", objectSchemaInfo);
            this.voicePromptCfgIndex = a("isSupportVoicePromptCfg", objectSchemaInfo);
            this.fingerprintCfgIndex = a("isSupportFingerprintCfg", objectSchemaInfo);
            this.detectorStatusIndex = a("isSupportDetectorStatus", objectSchemaInfo);
            this.audioOutVolumeCfgIndex = a("isSupportAudioOutVolumeCfg", objectSchemaInfo);
            this.startTimeIndex = a("startTime", objectSchemaInfo);
            this.endTimeIndex = a("endTime", objectSchemaInfo);
        }

        /**
         * Copies all sixteen indices from src to dst. Both arguments are cast to this class, so
         * passing column info for another model throws ClassCastException.
         */
        @Override
        protected final void a(ColumnInfo src, ColumnInfo dst){
            final SmartLockCapabilityRealmTableColumnInfo srcInfo = (SmartLockCapabilityRealmTableColumnInfo) src;
            final SmartLockCapabilityRealmTableColumnInfo dstInfo = (SmartLockCapabilityRealmTableColumnInfo) dst;
            dstInfo.serialNoIndex = srcInfo.serialNoIndex;
            dstInfo.temporaryPasswordIndex = srcInfo.temporaryPasswordIndex;
            dstInfo.userInfoIndex = srcInfo.userInfoIndex;
            dstInfo.silentModeCfgIndex = srcInfo.silentModeCfgIndex;
            dstInfo.delVerifyModeIndex = srcInfo.delVerifyModeIndex;
            dstInfo.lateWarningCfgIndex = srcInfo.lateWarningCfgIndex;
            dstInfo.smartLockStatusIndex = srcInfo.smartLockStatusIndex;
            dstInfo.bluetoothCfgIndex = srcInfo.bluetoothCfgIndex;
            dstInfo.versionIndex = srcInfo.versionIndex;
            dstInfo.detectorSizeIndex = srcInfo.detectorSizeIndex;
            dstInfo.voicePromptCfgIndex = srcInfo.voicePromptCfgIndex;
            dstInfo.fingerprintCfgIndex = srcInfo.fingerprintCfgIndex;
            dstInfo.detectorStatusIndex = srcInfo.detectorStatusIndex;
            dstInfo.audioOutVolumeCfgIndex = srcInfo.audioOutVolumeCfgIndex;
            dstInfo.startTimeIndex = srcInfo.startTimeIndex;
            dstInfo.endTimeIndex = srcInfo.endTimeIndex;
        }
    }
}

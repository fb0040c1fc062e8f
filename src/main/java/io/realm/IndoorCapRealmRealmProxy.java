/*
 * Maps the IndoorCapRealm model onto a stored table of seventeen columns: a string key column
 * serialNo, two more string columns (version and supportDetectorList) that insert can set to null,
 * thirteen integer columns and one boolean. Each instance is a managed view whose getters and
 * setters read and write its row through proxyState, using the column indices held in columnInfo.
 * av_ fills both from the context returned by BaseRealm.f.get(). The static copyOrUpdate, copy,
 * update, insert and insertList methods move an unmanaged IndoorCapRealm's values into a Realm.
 * They match rows by the serialNo key and use a caller-supplied identity cache so that one source
 * object yields one result. Accessor names differ from the column names they touch, and the copy
 * paths pair each getter with the setter of the same column; equality and hashing go by realm
 * path, table name and row index.
 */
package io.realm;

import hik.pm.service.cd.visualintercom.database.IndoorCapRealm;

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

public class IndoorCapRealmRealmProxy extends IndoorCapRealm implements
        RealmObjectProxy, IndoorCapRealmRealmProxyInterface {

    /**
     * Built once when the class loads and handed out unchanged by getExpectedObjectSchemaInfo, so
     * every caller receives this same instance.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Holds the position of each of the seventeen columns, resolved by column name when the object
     * is built, so that accessors can address cells by index instead of by name.
     */
    static final class IndoorCapRealmColumnInfo extends ColumnInfo {
        long serialNoIndex;
        long versionIndex;
        long sceneNumMinIndex;
        long sceneNumMaxIndex;
        long sceneNameMinIndex;
        long sceneNameMaxIndex;
        long roomNumMinIndex;
        long roomNumMaxIndex;
        long roomNameMinIndex;
        long roomNameMaxIndex;
        long deviceInRoomNumMaxIndex;
        long deviceNameMinIndex;
        long deviceNameMaxIndex;
        long buttonNameMinIndex;
        long buttonNameMaxIndex;
        long isSupportAreaNameModifyIndex;
        long supportDetectorListIndex;

        /**
         * Sizes the base for 17 columns and records each index that addColumnDetails returns for
         * the given name; the order of these calls matches the schema builder and the fieldNames
         * list.
         */
        IndoorCapRealmColumnInfo(OsSchemaInfo schemaInfo) {
            super(17);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.a("IndoorCapRealm");
            this.serialNoIndex = addColumnDetails("serialNo", objectSchemaInfo);
            this.versionIndex = addColumnDetails("version", objectSchemaInfo);
            this.sceneNumMinIndex = addColumnDetails("sceneNumMin", objectSchemaInfo);
            this.sceneNumMaxIndex = addColumnDetails("sceneNumMax", objectSchemaInfo);
            this.sceneNameMinIndex = addColumnDetails("sceneNameMin", objectSchemaInfo);
            this.sceneNameMaxIndex = addColumnDetails("sceneNameMax", objectSchemaInfo);
            this.roomNumMinIndex = addColumnDetails("roomNumMin", objectSchemaInfo);
            this.roomNumMaxIndex = addColumnDetails("roomNumMax", objectSchemaInfo);
            this.roomNameMinIndex = addColumnDetails("roomNameMin", objectSchemaInfo);
            this.roomNameMaxIndex = addColumnDetails("roomNameMax", objectSchemaInfo);
            this.deviceInRoomNumMaxIndex = addColumnDetails("deviceInRoomNumMax", objectSchemaInfo);
            this.deviceNameMinIndex = addColumnDetails("deviceNameMin", objectSchemaInfo);
            this.deviceNameMaxIndex = addColumnDetails("deviceNameMax", objectSchemaInfo);
            this.buttonNameMinIndex = addColumnDetails("buttonNameMin", objectSchemaInfo);
            this.buttonNameMaxIndex = addColumnDetails("buttonNameMax", objectSchemaInfo);
            this.isSupportAreaNameModifyIndex = addColumnDetails("isSupportAreaNameModify", objectSchemaInfo);
            this.supportDetectorListIndex = addColumnDetails("supportDetectorList", objectSchemaInfo);
        }

        /**
         * Copies every index from src to dst. Both arguments are cast to IndoorCapRealmColumnInfo,
         * so any other ColumnInfo subclass throws ClassCastException. A column added to this class
         * must also be copied here, or dst keeps its old index for it.
         */
        @Override
        protected final void a(
                final ColumnInfo src, final ColumnInfo dst) {
            final IndoorCapRealmColumnInfo srcInfo = (IndoorCapRealmColumnInfo) src;
            final IndoorCapRealmColumnInfo dstInfo = (IndoorCapRealmColumnInfo) dst;
            dstInfo.serialNoIndex = srcInfo.serialNoIndex;
            dstInfo.versionIndex = srcInfo.versionIndex;
            dstInfo.sceneNumMinIndex = srcInfo.sceneNumMinIndex;
            dstInfo.sceneNumMaxIndex = srcInfo.sceneNumMaxIndex;
            dstInfo.sceneNameMinIndex = srcInfo.sceneNameMinIndex;
            dstInfo.sceneNameMaxIndex = srcInfo.sceneNameMaxIndex;
            dstInfo.roomNumMinIndex = srcInfo.roomNumMinIndex;
            dstInfo.roomNumMaxIndex = srcInfo.roomNumMaxIndex;
            dstInfo.roomNameMinIndex = srcInfo.roomNameMinIndex;
            dstInfo.roomNameMaxIndex = srcInfo.roomNameMaxIndex;
            dstInfo.deviceInRoomNumMaxIndex = srcInfo.deviceInRoomNumMaxIndex;
            dstInfo.deviceNameMinIndex = srcInfo.deviceNameMinIndex;
            dstInfo.deviceNameMaxIndex = srcInfo.deviceNameMaxIndex;
            dstInfo.buttonNameMinIndex = srcInfo.buttonNameMinIndex;
            dstInfo.buttonNameMaxIndex = srcInfo.buttonNameMaxIndex;
            dstInfo.isSupportAreaNameModifyIndex = srcInfo.isSupportAreaNameModifyIndex;
            dstInfo.supportDetectorListIndex = srcInfo.supportDetectorListIndex;
        }
    }

    /**
     * Assigned only in av_; every getter and setter dereferences it, so av_ has to have run before
     * any accessor is called.
     */
    private IndoorCapRealmColumnInfo columnInfo;
    /**
     * Assigned in av_ together with columnInfo; aw_ exposes it, and copyOrUpdate, insert,
     * insertList, hashCode and equals read it either directly or through aw_.
     */
    private ProxyState<IndoorCapRealm> proxyState;

    IndoorCapRealmRealmProxy() {
        proxyState.f();
    }

    /**
     * Runs at most once per instance: the null check turns later calls into no-ops, so the column
     * info and proxy state set by the first call stay for the object's lifetime.
     */
    @Override
    public void av_() {
        if (proxyState != null) {
            return;
        }
        // The context supplies both the column info, cast to this model's type, and four values
        // passed in order to the new ProxyState. copyOrUpdate works with this same
        // BaseRealm.f.get() context when it builds a proxy.
        final BaseRealm.RealmObjectContext context = BaseRealm.f.get();
        columnInfo = (IndoorCapRealmColumnInfo) context.c();
        proxyState = new ProxyState<IndoorCapRealm>(this);
        proxyState.a(context.a());
        proxyState.a(context.b());
        proxyState.a(context.d());
        proxyState.a(context.e());
    }

    /**
     * Reads the serialNo key column, not a column called name. copyOrUpdate, copy, insert and
     * insertList all take the primary key value from this getter.
     */
    @Override
    @SuppressWarnings("cast")
    public String getName() {
        proxyState.a().e();
        return (java.lang.String) proxyState.b().l(columnInfo.serialNoIndex);
    }

    /**
     * Never writes anything. When proxyState.e() is true it returns silently; otherwise it throws
     * RealmException. The serialNo value is therefore fixed only when copy or insert creates the
     * row.
     */
    @Override
    public void setSerialNoField(String value) {
        if (proxyState.e()) {
            // Primary Key
            return;
        }
        proxyState.a().e();
        throw new RealmException("Primary key field 'serialNo' cannot be changed after object was created.");
    }

    /**
     * Reads the version column. copy and update pass its value to setName, which writes that same
     * column.
     */
    @Override
    @SuppressWarnings("cast")
    public String getCode() {
        proxyState.a().e();
        return (java.lang.String) proxyState.b().l(columnInfo.versionIndex);
    }

    /**
     * Writes the version column. In the e() branch it returns early when proxyState.c() is false,
     * and otherwise writes through the row's table with a trailing true argument. In the other
     * branch a null value goes through c(index) and any other value through a(index, value).
     */
    @Override
    public void setName(String value) {
        if (proxyState.e()) {
            if (!proxyState.c()) {
                return;
            }
            final Row row = proxyState.b();
            if (value == null) {
                row.b().a(columnInfo.versionIndex, row.c(), true);
            } else {
                row.b().a(columnInfo.versionIndex, row.c(), value, true);
            }
            return;
        }
        proxyState.a().e();
        if (value == null) {
            proxyState.b().c(columnInfo.versionIndex);
        } else {
            proxyState.b().a(columnInfo.versionIndex, value);
        }
    }

    /**
     * Reads sceneNumMin as a long and narrows it to int, keeping only the low 32 bits; a stored
     * 4294967297 would come back as 1.
     */
    @Override
    public int getCapacity() {
        proxyState.a().e();
        return (int) proxyState.b().g(columnInfo.sceneNumMinIndex);
    }

    /**
     * Writes sceneNumMin. The int widens to long without loss, and both branches follow the same
     * shape as setName, minus the null case, because an int cannot be null.
     */
    @Override
    public void setCapacity(int value) {
        if (proxyState.e()) {
            if (!proxyState.c()) {
                return;
            }
            final Row row = proxyState.b();
            row.b().a(columnInfo.sceneNumMinIndex, row.c(), value, true);
            return;
        }
        proxyState.a().e();
        proxyState.b().a(columnInfo.sceneNumMinIndex, value);
    }

    /**
     * Reads sceneNumMax; the setter that writes this same column is setChannelNum.
     */
    @Override
    public int getZoneNum() {
        proxyState.a().e();
        return (int) proxyState.b().g(columnInfo.sceneNumMaxIndex);
    }

    /**
     * Writes sceneNumMax, the column getZoneNum reads, so copy and update pair this setter with
     * getZoneNum.
     */
    @Override
    public void setChannelNum(int value) {
        if (proxyState.e()) {
            if (!proxyState.c()) {
                return;
            }
            final Row row = proxyState.b();
            row.b().a(columnInfo.sceneNumMaxIndex, row.c(), value, true);
            return;
        }
        proxyState.a().e();
        proxyState.b().a(columnInfo.sceneNumMaxIndex, value);
    }

    /**
     * Reads sceneNameMin, the column that setZoneNum writes.
     */
    @Override
    public int getChannelNum() {
        proxyState.a().e();
        return (int) proxyState.b().g(columnInfo.sceneNameMinIndex);
    }

    /**
     * Writes sceneNameMin, the column getChannelNum reads; copy and update pair the two
     * accordingly.
     */
    @Override
    public void setZoneNum(int value) {
        if (proxyState.e()) {
            if (!proxyState.c()) {
                return;
            }
            final Row row = proxyState.b();
            row.b().a(columnInfo.sceneNameMinIndex, row.c(), value, true);
            return;
        }
        proxyState.a().e();
        proxyState.b().a(columnInfo.sceneNameMinIndex, value);
    }

    /**
     * Reads sceneNameMax. setRelayNum writes the same column, so this pair round-trips a value
     * unchanged.
     */
    @Override
    public int getRelayNum() {
        proxyState.a().e();
        return (int) proxyState.b().g(columnInfo.sceneNameMaxIndex);
    }

    @Override
    public void setRelayNum(int value) {
        if (proxyState.e()) {
            if (!proxyState.c()) {
                return;
            }
            final Row row = proxyState.b();
            row.b().a(columnInfo.sceneNameMaxIndex, row.c(), value, true);
            return;
        }
        proxyState.a().e();
        proxyState.b().a(columnInfo.sceneNameMaxIndex, value);
    }

    /**
     * Reads roomNumMin, narrowed to int like every integer getter here; setInputNum writes the
     * same column.
     */
    @Override
    public int getInputNum() {
        proxyState.a().e();
        return (int) proxyState.b().g(columnInfo.roomNumMinIndex);
    }

    @Override
    public void setInputNum(int value) {
        if (proxyState.e()) {
            if (!proxyState.c()) {
                return;
            }
            final Row row = proxyState.b();
            row.b().a(columnInfo.roomNumMinIndex, row.c(), value, true);
            return;
        }
        proxyState.a().e();
        proxyState.b().a(columnInfo.roomNumMinIndex, value);
    }

    /**
     * Reads roomNumMax; setOutputNum writes the same column.
     */
    @Override
    public int getOutputNum() {
        proxyState.a().e();
        return (int) proxyState.b().g(columnInfo.roomNumMaxIndex);
    }

    @Override
    public void setOutputNum(int value) {
        if (proxyState.e()) {
            if (!proxyState.c()) {
                return;
            }
            final Row row = proxyState.b();
            row.b().a(columnInfo.roomNumMaxIndex, row.c(), value, true);
            return;
        }
        proxyState.a().e();
        proxyState.b().a(columnInfo.roomNumMaxIndex, value);
    }

    /**
     * Reads roomNameMin; setKeypadNum writes the same column.
     */
    @Override
    public int getKeypadNum() {
        proxyState.a().e();
        return (int) proxyState.b().g(columnInfo.roomNameMinIndex);
    }

    @Override
    public void setKeypadNum(int value) {
        if (proxyState.e()) {
            if (!proxyState.c()) {
                return;
            }
            final Row row = proxyState.b();
            row.b().a(columnInfo.roomNameMinIndex, row.c(), value, true);
            return;
        }
        proxyState.a().e();
        proxyState.b().a(columnInfo.roomNameMinIndex, value);
    }

    /**
     * Reads roomNameMax; setSirenNum writes the same column.
     */
    @Override
    public int getSirenNum() {
        proxyState.a().e();
        return (int) proxyState.b().g(columnInfo.roomNameMaxIndex);
    }

    @Override
    public void setSirenNum(int value) {
        if (proxyState.e()) {
            if (!proxyState.c()) {
                return;
            }
            final Row row = proxyState.b();
            row.b().a(columnInfo.roomNameMaxIndex, row.c(), value, true);
            return;
        }
        proxyState.a().e();
        proxyState.b().a(columnInfo.roomNameMaxIndex, value);
    }

    /**
     * Reads deviceInRoomNumMax; setUserNum writes the same column.
     */
    @Override
    public int getUserNum() {
        proxyState.a().e();
        return (int) proxyState.b().g(columnInfo.deviceInRoomNumMaxIndex);
    }

    @Override
    public void setUserNum(int value) {
        if (proxyState.e()) {
            if (!proxyState.c()) {
                return;
            }
            final Row row = proxyState.b();
            row.b().a(columnInfo.deviceInRoomNumMaxIndex, row.c(), value, true);
            return;
        }
        proxyState.a().e();
        proxyState.b().a(columnInfo.deviceInRoomNumMaxIndex, value);
    }

    /**
     * Reads deviceNameMin; setPartitionNum writes the same column.
     */
    @Override
    public int getPartitionNum() {
        proxyState.a().e();
        return (int) proxyState.b().g(columnInfo.deviceNameMinIndex);
    }

    @Override
    public void setPartitionNum(int value) {
        if (proxyState.e()) {
            if (!proxyState.c()) {
                return;
            }
            final Row row = proxyState.b();
            row.b().a(columnInfo.deviceNameMinIndex, row.c(), value, true);
            return;
        }
        proxyState.a().e();
        proxyState.b().a(columnInfo.deviceNameMinIndex, value);
    }

    /**
     * Reads deviceNameMax; setPhoneNum writes the same column.
     */
    @Override
    public int getPhoneNum() {
        proxyState.a().e();
        return (int) proxyState.b().g(columnInfo.deviceNameMaxIndex);
    }

    @Override
    public void setPhoneNum(int value) {
        if (proxyState.e()) {
            if (!proxyState.c()) {
                return;
            }
            final Row row = proxyState.b();
            row.b().a(columnInfo.deviceNameMaxIndex, row.c(), value, true);
            return;
        }
        proxyState.a().e();
        proxyState.b().a(columnInfo.deviceNameMaxIndex, value);
    }

    /**
     * Reads buttonNameMin; setRepeaterNum writes the same column.
     */
    @Override
    public int getRepeaterNum() {
        proxyState.a().e();
        return (int) proxyState.b().g(columnInfo.buttonNameMinIndex);
    }

    @Override
    public void setRepeaterNum(int value) {
        if (proxyState.e()) {
            if (!proxyState.c()) {
                return;
            }
            final Row row = proxyState.b();
            row.b().a(columnInfo.buttonNameMinIndex, row.c(), value, true);
            return;
        }
        proxyState.a().e();
        proxyState.b().a(columnInfo.buttonNameMinIndex, value);
    }

    /**
     * Reads buttonNameMax; setVolumeMax writes the same column.
     */
    @Override
    public int getVolumeMax() {
        proxyState.a().e();
        return (int) proxyState.b().g(columnInfo.buttonNameMaxIndex);
    }

    @Override
    public void setVolumeMax(int value) {
        if (proxyState.e()) {
            if (!proxyState.c()) {
                return;
            }
            final Row row = proxyState.b();
            row.b().a(columnInfo.buttonNameMaxIndex, row.c(), value, true);
            return;
        }
        proxyState.a().e();
        proxyState.b().a(columnInfo.buttonNameMaxIndex, value);
    }

    /**
     * Reads the boolean column isSupportAreaNameModify through h(index), with no narrowing.
     */
    @Override
    public boolean isEnabled() {
        proxyState.a().e();
        return proxyState.b().h(columnInfo.isSupportAreaNameModifyIndex);
    }

    /**
     * Writes isSupportAreaNameModify, the column isEnabled reads, using the same two-branch shape
     * as the integer setters.
     */
    @Override
    public void setEnabled(boolean value) {
        if (proxyState.e()) {
            if (!proxyState.c()) {
                return;
            }
            final Row row = proxyState.b();
            row.b().a(columnInfo.isSupportAreaNameModifyIndex, row.c(), value, true);
            return;
        }
        proxyState.a().e();
        proxyState.b().a(columnInfo.isSupportAreaNameModifyIndex, value);
    }

    /**
     * Reads supportDetectorList, not serialNo. It can return null, because insert and setCode both
     * store null in that column.
     */
    @Override
    @SuppressWarnings("cast")
    public String getSerialNo() {
        proxyState.a().e();
        return (java.lang.String) proxyState.b().l(columnInfo.supportDetectorListIndex);
    }

    /**
     * Writes supportDetectorList, the column getSerialNo reads. A null value takes the
     * null-writing calls in each branch instead of the value-writing ones.
     */
    @Override
    public void setCode(String value) {
        if (proxyState.e()) {
            if (!proxyState.c()) {
                return;
            }
            final Row row = proxyState.b();
            if (value == null) {
                row.b().a(columnInfo.supportDetectorListIndex, row.c(), true);
            } else {
                row.b().a(columnInfo.supportDetectorListIndex, row.c(), value, true);
            }
            return;
        }
        proxyState.a().e();
        if (value == null) {
            proxyState.b().c(columnInfo.supportDetectorListIndex);
        } else {
            proxyState.b().a(columnInfo.supportDetectorListIndex, value);
        }
    }

    /**
     * Passes the table name, 17 and 0 to the builder, then makes one builder.a call per field with
     * its type and three flags. serialNo is the only field with all three flags true; version and
     * supportDetectorList pass false for all three, while each integer and the boolean pass false,
     * false, true.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("IndoorCapRealm", 17, 0);
        builder.a("serialNo", RealmFieldType.STRING, true, true, true);
        builder.a("version", RealmFieldType.STRING, false, false, false);
        builder.a("sceneNumMin", RealmFieldType.INTEGER, false, false, true);
        builder.a("sceneNumMax", RealmFieldType.INTEGER, false, false, true);
        builder.a("sceneNameMin", RealmFieldType.INTEGER, false, false, true);
        builder.a("sceneNameMax", RealmFieldType.INTEGER, false, false, true);
        builder.a("roomNumMin", RealmFieldType.INTEGER, false, false, true);
        builder.a("roomNumMax", RealmFieldType.INTEGER, false, false, true);
        builder.a("roomNameMin", RealmFieldType.INTEGER, false, false, true);
        builder.a("roomNameMax", RealmFieldType.INTEGER, false, false, true);
        builder.a("deviceInRoomNumMax", RealmFieldType.INTEGER, false, false, true);
        builder.a("deviceNameMin", RealmFieldType.INTEGER, false, false, true);
        builder.a("deviceNameMax", RealmFieldType.INTEGER, false, false, true);
        builder.a("buttonNameMin", RealmFieldType.INTEGER, false, false, true);
        builder.a("buttonNameMax", RealmFieldType.INTEGER, false, false, true);
        builder.a("isSupportAreaNameModify", RealmFieldType.BOOLEAN, false, false, true);
        builder.a("supportDetectorList", RealmFieldType.STRING, false, false, false);
        return builder.a();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Each call builds a fresh column info, resolving every index again from the schema it is
     * given.
     */
    public static IndoorCapRealmColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new IndoorCapRealmColumnInfo(schemaInfo);
    }

    /**
     * Returns the argument unchanged when it is already a proxy whose realm has the same g() as
     * this realm. It throws IllegalArgumentException when that realm's c field differs from this
     * one's. Otherwise it consults the cache, then either updates an existing row with the same
     * serialNo or copies into a new object.
     */
    public static IndoorCapRealm copyOrUpdate(Realm realm, IndoorCapRealm object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.aw_().a() != null) {
                BaseRealm otherRealm = proxy.aw_().a();
                // This check comes before the g() comparison, so an object whose realm has a
                // different c is rejected rather than returned as it is.
                if (otherRealm.c != realm.c) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other" +
                            " threads cannot be copied into this Realm instance.");
                }
                if (otherRealm.g().equals(realm.g())) {
                    return object;
                }
            }
        }
        BaseRealm.RealmObjectContext objectContext = BaseRealm.f.get();
        // A cache hit returns the proxy already produced for this source object earlier in the
        // same operation, so repeated references share one result.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (IndoorCapRealm) cachedRealmObject;
        }
        IndoorCapRealm realmObject = null;
        boolean canUpdate = update;
        // canUpdate starts as update and drops to false when no row holds the key. With update
        // true and an unknown serialNo, the call therefore still ends in copy, which receives the
        // original update flag.
        if (canUpdate) {
            Table table = realm.b(IndoorCapRealm.class);
            long pkColumnIndex = ((IndoorCapRealmColumnInfo) realm.k().c(IndoorCapRealm.class)).serialNoIndex;
            long rowIndex = table.a(pkColumnIndex, ((IndoorCapRealmRealmProxyInterface) object).getName());
            if (rowIndex == Table.NO_MATCH) {
                canUpdate = false;
            } else {
                try {
                    // The proxy is constructed between objectContext.a and objectContext.f. av_
                    // reads the same BaseRealm.f.get() context, and the finally block calls f even
                    // when construction throws.
                    objectContext.a(realm, table.e(rowIndex), realm.k().c(IndoorCapRealm.class), false, Collections.<String> emptyList());
                    realmObject = new io.realm.IndoorCapRealmRealmProxy();
                    // The new proxy is cached before update copies any fields, so a later lookup
                    // of this source finds it.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.f();
                }
            }
        }

        // For example, update true with key "A" already stored leads to update on that row, while
        // update false always leads to copy.
        return (canUpdate) ? update(realm, realmObject, object, cache) : copy(realm, object, update, cache);
    }

    /**
     * Creates the managed object through realm.a, using the source's serialNo as its key, caches
     * it, then copies the sixteen non-key columns. A cache hit returns the earlier result without
     * touching the realm.
     */
    public static IndoorCapRealm copy(Realm realm, IndoorCapRealm newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (IndoorCapRealm) cachedRealmObject;
        }

        IndoorCapRealm realmObject = (IndoorCapRealm) realm.a(IndoorCapRealm.class, ((IndoorCapRealmRealmProxyInterface) newObject).getName(), false, Collections.<String>emptyList());
        // Caching before the field copies means any later lookup of the same source in this cache
        // returns this object.
        cache.put(newObject, (RealmObjectProxy) realmObject);

        IndoorCapRealmRealmProxyInterface realmObjectSource = (IndoorCapRealmRealmProxyInterface) newObject;
        IndoorCapRealmRealmProxyInterface realmObjectCopy = (IndoorCapRealmRealmProxyInterface) realmObject;

        // Each line pairs a getter and a setter that address one column. For example, getZoneNum
        // and setChannelNum both use sceneNumMax, so the source's sceneNumMax lands in the copy's
        // sceneNumMax; renaming one side alone would move data between columns.
        realmObjectCopy.setName(realmObjectSource.getCode());
        realmObjectCopy.setCapacity(realmObjectSource.getCapacity());
        realmObjectCopy.setChannelNum(realmObjectSource.getZoneNum());
        realmObjectCopy.setZoneNum(realmObjectSource.getChannelNum());
        realmObjectCopy.setRelayNum(realmObjectSource.getRelayNum());
        realmObjectCopy.setInputNum(realmObjectSource.getInputNum());
        realmObjectCopy.setOutputNum(realmObjectSource.getOutputNum());
        realmObjectCopy.setKeypadNum(realmObjectSource.getKeypadNum());
        realmObjectCopy.setSirenNum(realmObjectSource.getSirenNum());
        realmObjectCopy.setUserNum(realmObjectSource.getUserNum());
        realmObjectCopy.setPartitionNum(realmObjectSource.getPartitionNum());
        realmObjectCopy.setPhoneNum(realmObjectSource.getPhoneNum());
        realmObjectCopy.setRepeaterNum(realmObjectSource.getRepeaterNum());
        realmObjectCopy.setVolumeMax(realmObjectSource.getVolumeMax());
        realmObjectCopy.setEnabled(realmObjectSource.isEnabled());
        realmObjectCopy.setCode(realmObjectSource.getSerialNo());

        return realmObject;
    }


    /**
     * Writes one object straight into the table through native calls and returns its row index,
     * without creating a proxy. An object already managed by a realm whose g() matches this one
     * just returns its current row index.
     */
    public static long insert(Realm realm, IndoorCapRealm object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).aw_().a() != null
                && ((RealmObjectProxy) object).aw_().a().g().equals(realm.g())) {
            return ((RealmObjectProxy) object).aw_().b().c();
        }
        Table table = realm.b(IndoorCapRealm.class);
        long tableNativePtr = table.getNativePtr();
        IndoorCapRealmColumnInfo columnInfo = (IndoorCapRealmColumnInfo) realm.k().c(IndoorCapRealm.class);
        long pkColumnIndex = columnInfo.serialNoIndex;
        String primaryKeyValue = ((IndoorCapRealmRealmProxyInterface) object).getName();
        long rowIndex = Table.NO_MATCH;
        // A null key skips the search, so rowIndex stays NO_MATCH and a new row is created with a
        // null key.
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
        }
        // A row found by key is overwritten rather than duplicated: inserting two objects both
        // keyed "A" leaves one row holding the second object's values.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
        }
        // The row index is cached before the fields are written, mapping the source object to its
        // row for the caller.
        cache.put(object, rowIndex);
        // Holds the version value from getCode; null is written with nativeSetNull and anything
        // else with nativeSetString, and supportDetectorList follows the same rule below.
        String realmGet$code = ((IndoorCapRealmRealmProxyInterface) object).getCode();
        if (realmGet$code != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.versionIndex, rowIndex, realmGet$code, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.versionIndex, rowIndex, false);
        }
        // The int getters widen to long for nativeSetLong, so every stored value reads back
        // unchanged through the narrowing getters.
        Table.nativeSetLong(tableNativePtr, columnInfo.sceneNumMinIndex, rowIndex, ((IndoorCapRealmRealmProxyInterface) object).getCapacity(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.sceneNumMaxIndex, rowIndex, ((IndoorCapRealmRealmProxyInterface) object).getZoneNum(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.sceneNameMinIndex, rowIndex, ((IndoorCapRealmRealmProxyInterface) object).getChannelNum(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.sceneNameMaxIndex, rowIndex, ((IndoorCapRealmRealmProxyInterface) object).getRelayNum(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.roomNumMinIndex, rowIndex, ((IndoorCapRealmRealmProxyInterface) object).getInputNum(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.roomNumMaxIndex, rowIndex, ((IndoorCapRealmRealmProxyInterface) object).getOutputNum(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.roomNameMinIndex, rowIndex, ((IndoorCapRealmRealmProxyInterface) object).getKeypadNum(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.roomNameMaxIndex, rowIndex, ((IndoorCapRealmRealmProxyInterface) object).getSirenNum(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.deviceInRoomNumMaxIndex, rowIndex, ((IndoorCapRealmRealmProxyInterface) object).getUserNum(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.deviceNameMinIndex, rowIndex, ((IndoorCapRealmRealmProxyInterface) object).getPartitionNum(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.deviceNameMaxIndex, rowIndex, ((IndoorCapRealmRealmProxyInterface) object).getPhoneNum(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.buttonNameMinIndex, rowIndex, ((IndoorCapRealmRealmProxyInterface) object).getRepeaterNum(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.buttonNameMaxIndex, rowIndex, ((IndoorCapRealmRealmProxyInterface) object).getVolumeMax(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isSupportAreaNameModifyIndex, rowIndex, ((IndoorCapRealmRealmProxyInterface) object).isEnabled(), false);
        String realmGet$serialNo = ((IndoorCapRealmRealmProxyInterface) object).getSerialNo();
        if (realmGet$serialNo != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.supportDetectorListIndex, rowIndex, realmGet$serialNo, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.supportDetectorListIndex, rowIndex, false);
        }
        return rowIndex;
    }

    /**
     * Runs the same per-object steps as insert, but looks up the table, native pointer and column
     * info once before the loop. Objects already in the cache are skipped, so a source object that
     * appears twice is written once. Managed objects of the same realm only record their existing
     * row index.
     */
    public static void insertList(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.b(IndoorCapRealm.class);
        long tableNativePtr = table.getNativePtr();
        IndoorCapRealmColumnInfo columnInfo = (IndoorCapRealmColumnInfo) realm.k().c(IndoorCapRealm.class);
        long pkColumnIndex = columnInfo.serialNoIndex;
        IndoorCapRealm object = null;
        while (objects.hasNext()) {
            // The cast throws ClassCastException if the iterator yields any other model type.
            object = (IndoorCapRealm) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).aw_().a() != null && ((RealmObjectProxy) object).aw_().a().g().equals(realm.g())) {
                    cache.put(object, ((RealmObjectProxy) object).aw_().b().c());
                    continue;
                }
                String primaryKeyValue = ((IndoorCapRealmRealmProxyInterface) object).getName();
                long rowIndex = Table.NO_MATCH;
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
                }
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
                }
                cache.put(object, rowIndex);
                String realmGet$code = ((IndoorCapRealmRealmProxyInterface) object).getCode();
                if (realmGet$code != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.versionIndex, rowIndex, realmGet$code, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.versionIndex, rowIndex, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.sceneNumMinIndex, rowIndex, ((IndoorCapRealmRealmProxyInterface) object).getCapacity(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.sceneNumMaxIndex, rowIndex, ((IndoorCapRealmRealmProxyInterface) object).getZoneNum(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.sceneNameMinIndex, rowIndex, ((IndoorCapRealmRealmProxyInterface) object).getChannelNum(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.sceneNameMaxIndex, rowIndex, ((IndoorCapRealmRealmProxyInterface) object).getRelayNum(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.roomNumMinIndex, rowIndex, ((IndoorCapRealmRealmProxyInterface) object).getInputNum(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.roomNumMaxIndex, rowIndex, ((IndoorCapRealmRealmProxyInterface) object).getOutputNum(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.roomNameMinIndex, rowIndex, ((IndoorCapRealmRealmProxyInterface) object).getKeypadNum(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.roomNameMaxIndex, rowIndex, ((IndoorCapRealmRealmProxyInterface) object).getSirenNum(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.deviceInRoomNumMaxIndex, rowIndex, ((IndoorCapRealmRealmProxyInterface) object).getUserNum(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.deviceNameMinIndex, rowIndex, ((IndoorCapRealmRealmProxyInterface) object).getPartitionNum(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.deviceNameMaxIndex, rowIndex, ((IndoorCapRealmRealmProxyInterface) object).getPhoneNum(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.buttonNameMinIndex, rowIndex, ((IndoorCapRealmRealmProxyInterface) object).getRepeaterNum(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.buttonNameMaxIndex, rowIndex, ((IndoorCapRealmRealmProxyInterface) object).getVolumeMax(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.isSupportAreaNameModifyIndex, rowIndex, ((IndoorCapRealmRealmProxyInterface) object).isEnabled(), false);
                String realmGet$serialNo = ((IndoorCapRealmRealmProxyInterface) object).getSerialNo();
                if (realmGet$serialNo != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.supportDetectorListIndex, rowIndex, realmGet$serialNo, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.supportDetectorListIndex, rowIndex, false);
                }
            }
        }
    }

    /**
     * Overwrites every non-key column of realmObject with newObject's values, using the same
     * getter and setter pairing as copy. serialNo is left as it is, and the cache is neither read
     * nor written here.
     */
    static IndoorCapRealm update(Realm realm, IndoorCapRealm realmObject, IndoorCapRealm newObject, Map<RealmModel, RealmObjectProxy> cache) {
        IndoorCapRealmRealmProxyInterface realmObjectTarget = (IndoorCapRealmRealmProxyInterface) realmObject;
        IndoorCapRealmRealmProxyInterface realmObjectSource = (IndoorCapRealmRealmProxyInterface) newObject;
        realmObjectTarget.setName(realmObjectSource.getCode());
        realmObjectTarget.setCapacity(realmObjectSource.getCapacity());
        realmObjectTarget.setChannelNum(realmObjectSource.getZoneNum());
        realmObjectTarget.setZoneNum(realmObjectSource.getChannelNum());
        realmObjectTarget.setRelayNum(realmObjectSource.getRelayNum());
        realmObjectTarget.setInputNum(realmObjectSource.getInputNum());
        realmObjectTarget.setOutputNum(realmObjectSource.getOutputNum());
        realmObjectTarget.setKeypadNum(realmObjectSource.getKeypadNum());
        realmObjectTarget.setSirenNum(realmObjectSource.getSirenNum());
        realmObjectTarget.setUserNum(realmObjectSource.getUserNum());
        realmObjectTarget.setPartitionNum(realmObjectSource.getPartitionNum());
        realmObjectTarget.setPhoneNum(realmObjectSource.getPhoneNum());
        realmObjectTarget.setRepeaterNum(realmObjectSource.getRepeaterNum());
        realmObjectTarget.setVolumeMax(realmObjectSource.getVolumeMax());
        realmObjectTarget.setEnabled(realmObjectSource.isEnabled());
        realmObjectTarget.setCode(realmObjectSource.getSerialNo());
        return realmObject;
    }

    /**
     * Returns "Invalid object" when RealmObject.isValid fails. Otherwise it labels each value with
     * its column name in schema order, reading it through the getter for that column; for example
     * the {sceneNumMax:...} entry comes from getZoneNum.
     */
    @Override
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("IndoorCapRealm = proxy[");
        stringBuilder.append("{serialNo:");
        // StringBuilder.append prints "null" for a null String, so serialNo needs no explicit
        // check, unlike the two string columns below.
        stringBuilder.append(getName());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{version:");
        stringBuilder.append(getCode() != null ? getCode() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{sceneNumMin:");
        stringBuilder.append(getCapacity());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{sceneNumMax:");
        stringBuilder.append(getZoneNum());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{sceneNameMin:");
        stringBuilder.append(getChannelNum());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{sceneNameMax:");
        stringBuilder.append(getRelayNum());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{roomNumMin:");
        stringBuilder.append(getInputNum());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{roomNumMax:");
        stringBuilder.append(getOutputNum());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{roomNameMin:");
        stringBuilder.append(getKeypadNum());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{roomNameMax:");
        stringBuilder.append(getSirenNum());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{deviceInRoomNumMax:");
        stringBuilder.append(getUserNum());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{deviceNameMin:");
        stringBuilder.append(getPartitionNum());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{deviceNameMax:");
        stringBuilder.append(getPhoneNum());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{buttonNameMin:");
        stringBuilder.append(getRepeaterNum());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{buttonNameMax:");
        stringBuilder.append(getVolumeMax());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isSupportAreaNameModify:");
        stringBuilder.append(isEnabled());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{supportDetectorList:");
        stringBuilder.append(getSerialNo() != null ? getSerialNo() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Returns the state set by av_, or null before av_ has run; copyOrUpdate, insert and
     * insertList read other proxies' state through this method.
     */
    @Override
    public ProxyState<?> aw_() {
        return proxyState;
    }

    /**
     * Combines realmName, tableName and rowIndex with the 17/31 scheme, so proxies for the same
     * row hash alike. For example, null names add 0 each and rowIndex 5 folds to 5, giving
     * 31*(31*17)+5 = 16342.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.a().g();
        String tableName = proxyState.b().b().h();
        long rowIndex = proxyState.b().c();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // XOR with the high half keeps the upper 32 bits of a long row index in the hash.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * True only for another IndoorCapRealmRealmProxy with the same path, table name and row index,
     * which keeps it consistent with hashCode. Because getClass must match exactly, a plain
     * IndoorCapRealm never equals a proxy.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        IndoorCapRealmRealmProxy aIndoorCapRealm = (IndoorCapRealmRealmProxy)o;

        String path = proxyState.a().g();
        String otherPath = aIndoorCapRealm.proxyState.a().g();
        // The null-aware comparison treats two null paths as equal and a null path against a
        // non-null one as different.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.b().b().h();
        String otherTableName = aIndoorCapRealm.proxyState.b().b().h();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (proxyState.b().c() != aIndoorCapRealm.proxyState.b().c()) return false;

        return true;
    }

    /**
     * Returns the same name that the schema builder and the column info constructor use.
     */
    public static String getSimpleTableName() {
        return "IndoorCapRealm";
    }

    /**
     * The seventeen column names in the same order as the schema and the column info. The list is
     * wrapped with unmodifiableList, so any attempt to change it throws
     * UnsupportedOperationException.
     */
    private static final List<String> fieldNames;
    static {
        List<String> fieldNames1 = new ArrayList<String>(17);
        fieldNames1.add("serialNo");
        fieldNames1.add("version");
        fieldNames1.add("sceneNumMin");
        fieldNames1.add("sceneNumMax");
        fieldNames1.add("sceneNameMin");
        fieldNames1.add("sceneNameMax");
        fieldNames1.add("roomNumMin");
        fieldNames1.add("roomNumMax");
        fieldNames1.add("roomNameMin");
        fieldNames1.add("roomNameMax");
        fieldNames1.add("deviceInRoomNumMax");
        fieldNames1.add("deviceNameMin");
        fieldNames1.add("deviceNameMax");
        fieldNames1.add("buttonNameMin");
        fieldNames1.add("buttonNameMax");
        fieldNames1.add("isSupportAreaNameModify");
        fieldNames1.add("supportDetectorList");
        fieldNames = Collections.unmodifiableList(fieldNames1);
    }
}

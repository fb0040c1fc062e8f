/*
 * Fetches a lock's live status, the capabilities of a net box and of a lock behind it, and pages
 * of the lock's open-door log, each as an RxJava Observable whose blocking request runs on the io
 * scheduler. Devices are looked up in NetBoxDeviceStore when a method is called rather than when
 * it is subscribed, and results are written back onto those shared device objects. Capabilities
 * are resolved through a chain of memory cache, Realm database and device request, and a database
 * row is accepted only when its stored version matches the device's current version. Realm access
 * is serialized on one monitor per instance. Open-door log pages accumulate in OpenDoorLogStore
 * under the requested day's string.
 */
package hik.pm.service.corebusiness.smartlock.business.detail

import hik.pm.frame.gaia.extensions.error.GaiaError
import hik.pm.service.corebusiness.smartlock.error.SmartLockException
import hik.pm.service.coredata.smartlock.database.NetBoxCapabilityRealmTable
import hik.pm.service.coredata.smartlock.database.RealmManager
import hik.pm.service.coredata.smartlock.entity.NetBoxAbility
import hik.pm.service.coredata.smartlock.entity.NetBoxDevice
import hik.pm.service.coredata.smartlock.entity.SmartLockAbility
import hik.pm.service.coredata.smartlock.entity.SmartLockDevice
import hik.pm.service.coredata.smartlock.entity.SmartLockStatus
import hik.pm.service.coredata.smartlock.entity.TemporaryPasswordCap
import hik.pm.service.coredata.smartlock.store.NetBoxDeviceStore
import hik.pm.service.coredata.smartlock.store.OpenDoorLogStore
import hik.pm.service.coredata.smartlock.util.FormatUtil
import hik.pm.service.corerequest.smartlock.param.OpenDoorConditionParam
import hik.pm.service.corerequest.smartlock.request.SmartDetectorRequest
import hik.pm.service.corerequest.smartlock.request.SmartLockControlRequest
import io.reactivex.Observable
import io.reactivex.functions.Function3
import io.reactivex.schedulers.Schedulers
import java.util.Calendar
import java.util.Date

internal class SmartLockDetailBusiness {

    /**
     * The devices are resolved once, at call time, so a later change in the store does not affect
     * an Observable that has already been built. The request itself runs only on subscription.
     */
    fun getSmartLockStatus(boxSerial: String, lockSerial: String): Observable<SmartLockStatus> {
        val netBoxDevice = NetBoxDeviceStore
            .getInstance()
            .getNetBoxDeviceWithDeviceSerial(boxSerial)
        val smartLockDevice = NetBoxDeviceStore.getInstance()
            .getSmartLockBySerial(boxSerial, lockSerial)

        return Observable.create<SmartLockStatus> { emitter ->
            val statusResponse = SmartLockControlRequest(netBoxDevice)
                .getLockStatus(lockSerial)
            if (statusResponse.isSuccess) {
                val smartLockStatus = statusResponse.data
                val smartLockDevice = smartLockDevice
                // On success, the status fields are copied onto the cached SmartLockDevice before
                // the status is emitted, so other readers of the store see the fresh values
                // without another request.
                smartLockDevice.electric = smartLockStatus.voltage
                smartLockDevice.strength = smartLockStatus.strength
                smartLockDevice.doorStatus = smartLockStatus.doorStatus
                smartLockDevice.isOnline = smartLockStatus.online
                smartLockDevice.defenceCtrl = smartLockStatus.defenceCtrl
                emitter.onNext(smartLockStatus)
                emitter.onComplete()
            } else {
                // On failure, the error reported by GaiaError.getCurrentError() is wrapped in a
                // SmartLockException and delivered as onError instead of an emission.
                val gaiaError = GaiaError.getCurrentError()
                emitter.onError(SmartLockException(gaiaError))
            }
        }.subscribeOn(Schedulers.io())
    }

    /**
     * concat subscribes to each source only after the previous one completes, and firstElement
     * stops at the first emission. A source that finds nothing just completes, which hands control
     * to the next source. An error from the device request reaches the subscriber.
     */
    fun getNetBoxAbility(boxSerial: String): Observable<NetBoxAbility> {
        val netBoxDevice = NetBoxDeviceStore
            .getInstance()
            .getNetBoxDeviceWithDeviceSerial(boxSerial)

        val fromCache = getNetBoxAbilityFromCache(netBoxDevice)
        val fromDatabase = getNetBoxAbilityFromDatabase(netBoxDevice)
        val fromDevice = getNetBoxAbilityFromDevice(netBoxDevice)

        // The first source that emits wins: memory, then database, then the device itself
        return Observable.concat(fromCache, fromDatabase, fromDevice)
            .firstElement().toObservable().subscribeOn(Schedulers.io())
    }

    /**
     * This source emits without completing, which is enough because firstElement disposes the
     * chain after the first item. A null in-memory ability completes empty so the database is
     * tried next.
     */
    private fun getNetBoxAbilityFromCache(netBoxDevice: NetBoxDevice): Observable<NetBoxAbility> {
        return Observable.create<NetBoxAbility> { emitter ->
            val netBoxAbility = netBoxDevice.netBoxAbility
            if (netBoxAbility == null) {
                emitter.onComplete()
            } else {
                emitter.onNext(netBoxAbility)
            }
        }.subscribeOn(Schedulers.io())
    }

    /**
     * A database row is used only when its version equals netBoxDevice.version. On a mismatch the
     * source completes empty, so the device is asked again and the stale row is overwritten. A
     * matching row is also put into the memory cache.
     */
    private fun getNetBoxAbilityFromDatabase(netBoxDevice: NetBoxDevice): Observable<NetBoxAbility> {
        return Observable.create<NetBoxAbility> { emitter ->
            val deviceSerial = netBoxDevice.deviceSerial
            val netBoxAbility = queryNetBoxAbility(deviceSerial)
            if (netBoxAbility == null) {
                emitter.onComplete()
            } else {
                if (netBoxAbility.version == netBoxDevice.version) {
                    netBoxDevice.netBoxAbility = netBoxAbility
                    emitter.onNext(netBoxAbility)
                } else {
                    emitter.onComplete()
                }
            }
        }.subscribeOn(Schedulers.io())
    }

    /**
     * Opens Realm, looks up the capability row by the "serialNo" field, converts it while Realm is
     * still open, and then closes Realm on both the found and the not-found paths. Returns null
     * when no row exists.
     */
    private fun queryNetBoxAbility(serialNo: String): NetBoxAbility? {
        synchronized(lock) {
            val realmManager = RealmManager.getInstance()
            realmManager.open()
            val realmObject = realmManager.createNetBoxAbilityDao().findById(
                "serialNo", serialNo
            )
            if (realmObject == null) {
                realmManager.close()
                return null
            }
            // The conversion happens before close() so that the returned NetBoxAbility does not
            // depend on an open Realm.
            val netBoxAbility = SmartLockConverter.toNetBoxAbility(realmObject as NetBoxCapabilityRealmTable)
            realmManager.close()
            return netBoxAbility
        }
    }

    /**
     * A fresh device reply carries no identity, so it is stamped with the box serial and current
     * version before it is saved. The version stamp is what later lets the database source accept
     * the row.
     */
    private fun getNetBoxAbilityFromDevice(netBoxDevice: NetBoxDevice): Observable<NetBoxAbility> {
        return Observable.create<NetBoxAbility> { emitter ->
            val netBoxAbilityResponse =
                SmartLockControlRequest(netBoxDevice).getNetBoxAbility()
            if (netBoxAbilityResponse.isSuccess) {
                val netBoxAbility = netBoxAbilityResponse.data
                netBoxAbility.serialNo = netBoxDevice.deviceSerial
                netBoxAbility.version = netBoxDevice.version
                // The ability is saved to Realm before it is placed in the memory cache and
                // emitted, so both later lookup layers can find it.
                saveNetBoxAbility(netBoxAbility)
                netBoxDevice.netBoxAbility = netBoxAbility
                emitter.onNext(netBoxAbility)
                emitter.onComplete()
            } else {
                emitter.onError(SmartLockException(GaiaError.getCurrentError()))
            }
        }.subscribeOn(Schedulers.io())
    }

    /**
     * Writes under the same monitor as the query methods, so an open/close pair never interleaves
     * with another one from this instance.
     */
    private fun saveNetBoxAbility(netBoxAbility: NetBoxAbility) {
        synchronized(lock) {
            val realmManager = RealmManager.getInstance()
            realmManager.open()
            realmManager.createNetBoxAbilityDao().addOrUpdate(SmartLockConverter.toNetBoxRealmTable(netBoxAbility))
            realmManager.close()
        }
    }

    /**
     * Same three-layer lookup as getNetBoxAbility, except that the database check compares against
     * the lock's version string and the device layer combines three requests.
     */
    fun getSmartLockAbility(boxSerial: String, lockSerial: String): Observable<SmartLockAbility> {
        val netBoxDevice = NetBoxDeviceStore.getInstance().getNetBoxDeviceWithDeviceSerial(
            boxSerial
        )
        val smartLockDevice = NetBoxDeviceStore.getInstance().getSmartLockBySerial(
            boxSerial, lockSerial
        )
        val fromCache = getSmartLockAbilityFromCache(smartLockDevice)
        val fromDatabase = getSmartLockAbilityFromDatabase(smartLockDevice)
        val fromDevice = getSmartLockAbilityFromDevice(netBoxDevice, smartLockDevice)
        // The first source that emits wins: memory, then database, then the device itself
        return Observable.concat(fromCache, fromDatabase, fromDevice)
            .firstElement().toObservable().subscribeOn(Schedulers.io())
    }

    /**
     * The result is emitted without onComplete; firstElement in getSmartLockAbility ends the chain
     * after this item.
     */
    private fun getSmartLockAbilityFromCache(smartLockDevice: SmartLockDevice): Observable<SmartLockAbility> {
        return Observable.create<SmartLockAbility> { emitter ->
            val smartLockAbility = smartLockDevice.smartLockAbility
            if (smartLockAbility == null) {
                emitter.onComplete()
            } else {
                emitter.onNext(smartLockAbility)
            }
        }.subscribeOn(Schedulers.io())
    }

    private fun getSmartLockAbilityFromDatabase(smartLockDevice: SmartLockDevice): Observable<SmartLockAbility> {
        return Observable.create<SmartLockAbility> { emitter ->
            val lockSerialNo = smartLockDevice.lockSerialNo
            val smartLockAbility = querySmartLockAbility(lockSerialNo)
            if (smartLockAbility == null) {
                emitter.onComplete()
            } else {
                // The stored version must equal the lock's current "major-minor-revise" string.
                // Any firmware change makes the cached row miss and forces a device query.
                if (smartLockAbility.version == getVersionString(smartLockDevice)
                ) {
                    smartLockDevice.smartLockAbility = smartLockAbility
                    emitter.onNext(smartLockAbility)
                } else {
                    emitter.onComplete()
                }
            }
        }.subscribeOn(Schedulers.io())
    }

    /**
     * Joins the three version parts with hyphens; for example, major 1, minor 2 and revise 3 give
     * "1-2-3". This value is both stored on save and compared on load.
     */
    private fun getVersionString(smartLockDevice: SmartLockDevice): String {
        return smartLockDevice.majorVersion.toString() + "-" +
                smartLockDevice.minorVersion + "-" + smartLockDevice.reviseVersion
    }

    /**
     * Same open/lookup/close pattern as queryNetBoxAbility, but the lock's row is looked up by its
     * lockSerialNo alone.
     */
    private fun querySmartLockAbility(lockSerialNo: String): SmartLockAbility? {
        synchronized(lock) {
            RealmManager.getInstance().open()
            val smartLockCapabilityRealmTable = RealmManager.getInstance()
                .createSmartLockAbilityDao()
                .findById(lockSerialNo)
            if (smartLockCapabilityRealmTable == null) {
                RealmManager.getInstance().close()
                return null
            }
            val smartLockAbility = SmartLockConverter
                .toSmartLockAbility(smartLockCapabilityRealmTable)
            RealmManager.getInstance().close()
            return smartLockAbility
        }
    }

    /**
     * Builds the lock ability from three parallel sources: the lock's ability, its
     * temporary-password window and its linked-detector count. zip waits for one item from each,
     * so an error from any of them fails the whole lookup.
     */
    private fun getSmartLockAbilityFromDevice(
        netBoxDevice: NetBoxDevice,
        smartLockDevice: SmartLockDevice
    ): Observable<SmartLockAbility> {
        val smartLockAbilityObservableNew = Observable.create<SmartLockAbility> { emitter ->
            val smartLockAbilityResponse =
                SmartLockControlRequest(netBoxDevice).getLockAbility(smartLockDevice.lockSerialNo)
            if (smartLockAbilityResponse.isSuccess) {
                val smartLockAbility = smartLockAbilityResponse.data
                // This source does not call onComplete after onNext; the single zipped result is
                // taken by the caller's firstElement.
                emitter.onNext(smartLockAbility)
            } else {
                emitter.onError(SmartLockException(GaiaError.getCurrentError()))
            }
        }.subscribeOn(Schedulers.io())
        val temporaryPasswordCapObservable = Observable.create<TemporaryPasswordCap> { emitter ->
            val temporaryPasswordCapResponse =
                (SmartLockControlRequest(netBoxDevice).getTemporaryPasswordCap
                (smartLockDevice.lockSerialNo))
            if (temporaryPasswordCapResponse.isSuccess) {
                emitter.onNext(temporaryPasswordCapResponse.data)
            } else {
                emitter.onError(SmartLockException(GaiaError.getCurrentError()))
            }
        }.subscribeOn(Schedulers.io())
        // The net box ability goes through its own cache, database and device chain. Its
        // capability flag decides whether the detector request is sent at all.
        val netBoxAbilityObservable = getNetBoxAbility(netBoxDevice.deviceSerial)
        // Detector count is only queried when the net box supports linked detectors
        val detectorSizeObservable =
            netBoxAbilityObservable
                .concatMap { netBoxAbility ->
                        Observable.create<Int> { emitter ->
                            if (netBoxAbility.isSupportRelateDetectorCfg == 1) {
                                // Only a flag value of exactly 1 triggers the detector request.
                                // Any other value takes the else branch.
                                val listResponse =
                                    SmartDetectorRequest(netBoxDevice)
                                        .sendXmlConfig(
                                            netBoxDevice.deviceSerial,
                                            smartLockDevice.lockSerialNo
                                        )
                                if (listResponse.isSuccess) {
                                    emitter.onNext(listResponse.data)
                                } else {
                                    emitter.onError(SmartLockException(GaiaError.getCurrentError()))
                                }


                            } else {
                                // A net box without linked-detector support reports a detector
                                // count of 0 instead of an error, so zip can still combine the
                                // results.
                                emitter.onNext(0)
                            }
                        }
                    }
          // The zipped function fills in the password start and end times and the detector count.
          // It then stamps the version string and the lock serial, saves the ability to Realm and
          // caches it on the device, in the same order as the net box path.
          return Observable.zip(smartLockAbilityObservableNew, temporaryPasswordCapObservable,
              detectorSizeObservable  ,
            Function3<SmartLockAbility, TemporaryPasswordCap, Int , SmartLockAbility>
            {
                    smartLockAbility, tempPasswordCap, detectorSize  ->
                smartLockAbility.startTime = tempPasswordCap.startTime
                smartLockAbility.endTime = tempPasswordCap.endTime
                    smartLockAbility.detectorSize = detectorSize
                smartLockAbility.version = getVersionString(smartLockDevice)
                smartLockAbility.serialNo = smartLockDevice.lockSerialNo
                saveSmartLockAbility(smartLockAbility)
                smartLockDevice.smartLockAbility = smartLockAbility
                smartLockAbility
            }).subscribeOn(Schedulers.io())
    }


    private fun saveSmartLockAbility(smartLockAbility: SmartLockAbility) {
        synchronized(lock) {
            val realmManager = RealmManager.getInstance()
            realmManager.open()
            realmManager.createSmartLockAbilityDao().addOrUpdate(SmartLockConverter.toSmartLockRealmTable(smartLockAbility))
            realmManager.close()
        }
    }

    /**
     * The paging parameters are computed eagerly at call time from the store's current position
     * for the day. Resubscribing the returned Observable therefore repeats the same page request
     * instead of advancing.
     */
    fun getCurrentOpenLog(boxSerial: String, lockSerial: String,
                          date: Date, hasLockInfo: Boolean, update: Boolean): Observable<OpenDoorLogStore.OpenDoorLogRecord> {
        val netBoxDevice = NetBoxDeviceStore.getInstance().getNetBoxDeviceWithDeviceSerial(
            boxSerial
        )
        val openDoorConditionParam = OpenDoorConditionParam()
        val smartLockDevice = NetBoxDeviceStore.getInstance().getSmartLockBySerial(
            boxSerial, lockSerial
        )
        // currentDateStr is the day key for the search id, the paging position and the stored
        // record, so every page of one day shares state in OpenDoorLogStore.
        val currentDateStr = FormatUtil.iso8861First(date)
        val searchId = OpenDoorLogStore.getInstance().getOpenDoorLogSearchId(currentDateStr)
        openDoorConditionParam.lockID = smartLockDevice.lockID
        openDoorConditionParam.searchID = searchId
        // Each request asks for up to 30 records, starting at result position 0. The paging moves
        // through the date cursor rather than through searchResultPosition.
        openDoorConditionParam.resultNum = 30
        openDoorConditionParam.searchResultPosition = 0
        val position = OpenDoorLogStore.getInstance().getOpenDoorLogPosition(currentDateStr)
        // A position of 0 means no records for this day are loaded yet, so the search date comes
        // from the requested date via iso8861Last2.
        if (position == 0) {
            openDoorConditionParam.date =
                FormatUtil.string2Date2(FormatUtil.iso8861Last2(date))
        } else {
            // Continue paging from one second before the last loaded record
            val openDoorLogRecord =
                OpenDoorLogStore.getInstance().getOpenDoorLogRecord(currentDateStr)
            if (openDoorLogRecord != null) {
                // position - 1 indexes the last record already appended for this day. This assumes
                // the stored list holds at least position entries.
                val openDoorInfo = openDoorLogRecord.recordList[position - 1]
                val dateTime = FormatUtil.string2Date3(openDoorInfo.logTime)
                if (dateTime != null) {
                    val calendar = Calendar.getInstance()
                    calendar.time = dateTime
                    // For example, a last logTime of 10:15:30 gives a cursor of 10:15:29, so the
                    // already-loaded record is not fetched again. If the record is missing or
                    // logTime fails to parse, the date is not assigned here.
                    calendar.add(Calendar.SECOND, -1)
                    openDoorConditionParam.date = calendar.time
                }
            }
        }
        return Observable.create<OpenDoorLogStore.OpenDoorLogRecord> { emitter ->
            val openDoorLogResponse = SmartLockControlRequest(netBoxDevice)
                .getOpenDoorLogs(openDoorConditionParam)
            if (openDoorLogResponse.isSuccess) {
                val openDoorLogResponse1 = openDoorLogResponse.data
                // The store key is built from currentDateStr rather than from the search date, so
                // pages stay under the requested day once paging has moved the date back.
                var openDoorLogRecord1 = OpenDoorLogStore.getInstance().getOpenDoorLogRecord(
                    currentDateStr
                )
                // The first successful page for a day creates the record and registers it in the
                // store. Later pages append to that same object.
                if (openDoorLogRecord1 == null) {
                    openDoorLogRecord1 = OpenDoorLogStore.OpenDoorLogRecord()
                    OpenDoorLogStore.getInstance().putOpenDoorLogRecord(
                        currentDateStr,
                        openDoorLogRecord1
                    )
                }
                // isNoMore is overwritten with each page's flag, while the record list keeps
                // growing. The position read on the next call reflects these appended entries.
                openDoorLogRecord1.isNoMore = openDoorLogResponse1.isNoMore
                openDoorLogRecord1.add(openDoorLogResponse1.openDoorInfoList)
                // The whole accumulated record for the day is emitted, not just the new page, and
                // it is the same instance held in the store.
                emitter.onNext(openDoorLogRecord1)
                emitter.onComplete()
            } else {
                emitter.onError(SmartLockException(GaiaError.getCurrentError()))
            }
        }.subscribeOn(Schedulers.io())
    }

    /**
     * The monitor for all Realm open/use/close sequences in this class. It is per instance, so it
     * serializes only calls made through the same SmartLockDetailBusiness object.
     */
    private val lock = Any()

}

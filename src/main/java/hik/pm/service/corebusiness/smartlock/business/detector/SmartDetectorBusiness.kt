/*
 * Runs the requests that link an alarm box's detectors to one of its smart locks, keeping local
 * caches in step. Each public call looks up the box (and lock or cached detector) from the stores
 * at once, on the caller's thread. It then wraps one or more SmartDetectorRequest calls in an
 * RxJava Observable that runs on the io scheduler. A failed response becomes a SmartLockException
 * built from GaiaError.currentError. getRelateDetectors refreshes the box's detector list and the
 * lock's linked sensor list, and makes sure the lock's detector count is in the Realm ability
 * table. addSensor pairs a detector, then rewrites the lock's whole link list, which is built from
 * that cached sensor list.
 */
package hik.pm.service.corebusiness.smartlock.business.detector

import hik.pm.frame.gaia.extensions.error.GaiaError
import hik.pm.service.cd.base.EntityDevice
import hik.pm.service.corebusiness.smartlock.error.SmartLockException
import hik.pm.service.coredata.smartlock.database.NetBoxCapabilityRealmTable
import hik.pm.service.coredata.smartlock.database.RealmManager
import hik.pm.service.coredata.smartlock.entity.NetBoxDevice
import hik.pm.service.coredata.smartlock.entity.SmartDetectorDevice
import hik.pm.service.coredata.smartlock.entity.SmartLockAbility
import hik.pm.service.coredata.smartlock.entity.SmartLockDevice
import hik.pm.service.coredata.smartlock.store.NetBoxDeviceStore
import hik.pm.service.coredata.smartlock.store.SmartLockStore
import hik.pm.service.corerequest.base.SCRResponse
import hik.pm.service.corerequest.smartlock.param.SmartDetectorParam
import hik.pm.service.corerequest.smartlock.request.SmartDetectorRequest

import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.schedulers.Schedulers

/**
 * Holds no fields, so every call reads its state from NetBoxDeviceStore, SmartLockStore and the
 * Realm tables.
 */
class SmartDetectorBusiness {
    fun setSmartLockDefenceCtrl(
        boxSerial: String,
        lockSerial: String,
        status: String,
    ): Observable<Boolean> {
        // Looked up when the method is called, not when the Observable is subscribed, so a later
        // store change is not seen.
        val device = NetBoxDeviceStore.getInstance().getNetBoxDeviceWithDeviceSerial(boxSerial)
        return Observable.create(ObservableOnSubscribe<Boolean> {
            val response = SmartDetectorRequest(
                device as EntityDevice
            ).addSmartLock(boxSerial, lockSerial, status)
            if (response.isSuccess) {
                it.onNext(true)
                it.onComplete()
            } else {
                it.onError(SmartLockException(GaiaError.currentError))
            }
        }).subscribeOn(Schedulers.io())
    }

    /**
     * Pairs the detector with the box, builds an XML list of the lock's cached sensors plus the
     * new one, and sends it through detectorRelateLock; emits true once the link request succeeds.
     */
    fun addSensor(
        boxSerial: String,
        lockSerial: String,
        detectorSerial: String,
        name: String,
    ): Observable<Boolean> {
        val b = NetBoxDeviceStore.getInstance().getNetBoxDeviceWithDeviceSerial(boxSerial)
        val c = NetBoxDeviceStore.getInstance().getSmartLockBySerial(boxSerial, lockSerial)
        return Observable.create(ObservableOnSubscribe<Int> {
            val request = SmartDetectorRequest(b as EntityDevice)
            val addResponse: SCRResponse<Int> = request.pairDetector(detectorSerial, name)
            // On success the box's reply data is used as the new detector's ID.
            if (addResponse.isSuccess) {
                it.onNext(addResponse.data)
            } else {
                // A failed pair may mean the detector is already on the box, so its ID is looked
                // up in the signal map by serial; only when no entry matches does the sensor add
                // fail.
                val response =
                    request.getSignalMap()
                var hasAdded = false
                var id = 0
                if (response.isSuccess) {
                    val list = response.data
                    if (list != null) {
                        for (device in list) {
                            if ((detectorSerial == device.detectorSerialNo)) {
                                hasAdded = true
                                id = device.detectorID
                                break
                            }
                        }
                    }
                    if (hasAdded) {
                        it.onNext(id)
                    } else {
                        it.onError(SmartLockException(GaiaError.currentError))
                    }
                } else {
                    it.onError(SmartLockException(GaiaError.currentError))
                }
            }
        }).map { integer: Int? ->
            val param = SmartDetectorParam()
            // The request replaces the lock's whole link list, so every cached sensor is written
            // again before the new one. Example: cached sensor ID 1 "A" named "door" and new ID 2
            // "B" named "hall" give two Action blocks, ID 1 first.
            var sml = ""
            // Comes from the SmartLockStore cache filled by fetchRelateDetectors, so an empty
            // cache sends only the new detector.
            val list = SmartLockStore.getInstance().getSmartSensorList(
                lockSerial
            )
            if (null != list && !list.isEmpty()) {
                for (smartSensor in list) {
                    val r =
                        ("<Action>\n<detectorID>" + smartSensor.detectorID + "</detectorID>\n"
                                + "<detectorSerialNo>" + escapeXml(smartSensor.detectorSerialNo) + "</detectorSerialNo>\n"
                                + "<detectorName>" + escapeXml(smartSensor.detectorName) + "</detectorName>\n" + "</Action>\n")
                    sml = sml + r
                }
            }
            sml = sml + ("<Action>\n<detectorID>" + integer + "</detectorID>\n"
                    + "<detectorSerialNo>" + escapeXml(detectorSerial) + "</detectorSerialNo>\n"
                    + "<detectorName>" + escapeXml(name) + "</detectorName>\n" + "</Action>\n")
            param.setParamXml(sml)
            param
        }.flatMap { t: SmartDetectorParam? ->
            this.detectorRelateLock(
                b,
                c,
                t!!
            )
        }.subscribeOn(Schedulers.io())
    }

    /**
     * 转义写入 XML 文本的字符
     */
    private fun escapeXml(value: String?): String? {
        if (value == null) {
            return null
        }
        // "&" must be replaced first. Otherwise the "&" in "&lt;" and the other entities would be
        // escaped again. Example: "a<b" becomes "a&lt;b", not "a&amp;lt;b".
        return value.replace("&", "&amp;")
            .replace("<", "&lt;")
            .replace(">", "&gt;")
            .replace("\"", "&quot;")
            .replace("'", "&apos;")
    }

    /**
     * Sends the Action list built by addSensor for the given box and lock serials; emits true and
     * completes on success.
     */
    private fun detectorRelateLock(
        product: NetBoxDevice,
        device: SmartLockDevice,
        param: SmartDetectorParam,
    ): Observable<Boolean> {
        return Observable.create(ObservableOnSubscribe<Boolean> {
            val request = SmartDetectorRequest(product as EntityDevice)
            val boxSerial = product.getDeviceSerial()
            val lockSerialNo = device.getLockSerialNo()
            val response = request.relateDetector(boxSerial, lockSerialNo, param)
            if (response.isSuccess) {
                it.onNext(true)
                it.onComplete()
            } else {
                it.onError(SmartLockException(GaiaError.currentError))
            }
        }).subscribeOn(Schedulers.io())
    }

    /**
     * zip subscribes to both sources, pairs their first items and keeps only the detector list, so
     * the result waits for the count sync as well. An error from either source ends the stream.
     */
    fun getRelateDetectors(
        boxSerial: String,
        lockSerial: String,
    ): Observable<List<SmartDetectorDevice>> {
        return Observable.zip<Boolean?, List<SmartDetectorDevice>, List<SmartDetectorDevice>>(
            syncLockDetectorSize(boxSerial, lockSerial),
            getRelateDetectorList(boxSerial, lockSerial), { _: Boolean?, detectors: List<SmartDetectorDevice> -> detectors }
        )
            .subscribeOn(Schedulers.computation())
    }

    /**
     * 获取关联的报警主机探测器列表
     *
     * 1、获取信号详细数据
     * 2、拉取门锁关联列表
     * 3、过滤门锁关联的列表
     */
    private fun getRelateDetectorList(
        boxSerial: String,
        lockSerial: String,
    ): Observable<List<SmartDetectorDevice>> {
        // Looked up eagerly, like the other device lookups in this class.
        val product = NetBoxDeviceStore.getInstance().getNetBoxDeviceWithDeviceSerial(boxSerial)
        return Observable.create(ObservableOnSubscribe<List<SmartDetectorDevice>> {
            val response = SmartDetectorRequest(product as EntityDevice).getSignalMap()
            if (response.isSuccess) {
                val datas = response.data
                // The box's cached detector list is removed and then replaced by the fresh signal
                // map, so stale entries do not stay.
                NetBoxDeviceStore.getInstance().removeSmartDetectorListByDeviceSerial(boxSerial)
                NetBoxDeviceStore.getInstance().putSmartDetectorList(boxSerial, datas)
                it.onNext(datas)
            } else {
                it.onError(SmartLockException(GaiaError.currentError))
            }
        })
            .flatMap { detectors: List<SmartDetectorDevice> ->
                if (detectors.isEmpty()) {
                    // With no detectors on the box the lock's link list is not fetched, and the
                    // lock's sensor cache is left as it is.
                    createNullObservable(
                        detectors
                    )
                } else fetchRelateDetectors(boxSerial, lockSerial, detectors)
            }.subscribeOn(Schedulers.io())
    }

    /**
     * Asks the box for the lock's linked detectors, keeps only those also in the box's signal map,
     * and stores the result as the lock's sensor list.
     */
    private fun fetchRelateDetectors(
        boxSerial: String,
        lockSerial: String,
        list: List<SmartDetectorDevice>,
    ): Observable<List<SmartDetectorDevice>> {
        val product = NetBoxDeviceStore.getInstance().getNetBoxDeviceWithDeviceSerial(boxSerial)
        return Observable.create(ObservableOnSubscribe<List<SmartDetectorDevice>> {
            val response = SmartDetectorRequest(product as EntityDevice).sendXmlConfigJna(boxSerial, lockSerial)
            if (response.isSuccess) {
                val smartList = response.data
                if (smartList != null && !smartList.isEmpty()) {
                    // The lock's list is passed first, so the kept objects come from the box
                    // signal map and follow its order. Example: box [A, B, C] and lock [C, B] give
                    // the box's B and C objects.
                    val relateList =
                        this.filterMatchingDetectors(
                            smartList,
                            list
                        )
                    SmartLockStore.getInstance().removeSmartSensorList(lockSerial)
                    SmartLockStore.getInstance().putSmartSensorList(lockSerial, relateList)
                    it.onNext(relateList)
                } else {
                    SmartLockStore.getInstance().removeSmartSensorList(lockSerial)
                    SmartLockStore.getInstance().putSmartSensorList(
                        lockSerial,
                        smartList
                    )
                    it.onNext(smartList)
                }
                it.onComplete()
            } else {
                it.onError(SmartLockException(GaiaError.currentError))
            }
        }).subscribeOn(Schedulers.io())
    }

    /**
     * Emits the given list without contacting the device; no onComplete is called, so zip in
     * getRelateDetectors relies on the single item.
     */
    private fun createNullObservable(list: List<SmartDetectorDevice>): Observable<List<SmartDetectorDevice>> {
        return Observable.create(ObservableOnSubscribe<List<SmartDetectorDevice>> { emitter ->
            emitter.onNext(list)
        }).subscribeOn(Schedulers.io())
    }

    /**
     * Adds each entry of matchingList once for every entry in detectorDeviceList with the same
     * serial, so the output never holds entries whose serials are absent there.
     */
    private fun filterMatchingDetectors(
        detectorDeviceList: List<SmartDetectorDevice>,
        matchingList: List<SmartDetectorDevice>,
    ): List<SmartDetectorDevice> {
        val result: MutableList<SmartDetectorDevice> = ArrayList()
        for (detector in matchingList) {
            for (device in detectorDeviceList) {
                if (detector.detectorSerialNo == device.detectorSerialNo) {
                    result.add(detector)
                }
            }
        }
        return result
    }

    /**
     * 删除关联探测器
     */
    fun deleteDetector(
        boxSerial: String,
        lockSerial: String,
        smartDetectorDevice: SmartDetectorDevice,
    ): Observable<Boolean> {
        // The remove request is built from the passed detector's serial, ID and name before
        // subscribing.
        val product = NetBoxDeviceStore.getInstance().getNetBoxDeviceWithDeviceSerial(boxSerial)
        val param = SmartDetectorParam()
        param.detectorSerialNo = smartDetectorDevice.getDetectorSerialNo()
        param.detectorID = smartDetectorDevice.getDetectorID()
        // The same addDetector request serves removal, chosen by this pairOperation value.
        param.pairOperation = "remove"
        param.detectorName = smartDetectorDevice.getDetectorName()
        return Observable.create(ObservableOnSubscribe<Boolean> {
            val request = SmartDetectorRequest(product as EntityDevice)
            val res = request.addDetector(boxSerial, lockSerial, param)
            if (res.isSuccess) {
                // The sensor leaves the lock's cache only after the device accepts the removal.
                SmartLockStore.getInstance().removeSmartSensor(
                    lockSerial,
                    smartDetectorDevice.getDetectorSerialNo()
                )
                it.onNext(true)
                it.onComplete()
            } else {
                it.onError(SmartLockException(GaiaError.currentError))
            }
        }).subscribeOn(Schedulers.io())
    }

    /**
     * 修改关联探测器名称
     */
    fun modifyDetectorName(
        boxSerial: String,
        smartLockSerial: String,
        smartDetectorSerial: String,
        newName: String,
    ): Observable<Boolean> {
        val product = NetBoxDeviceStore.getInstance().getNetBoxDeviceWithDeviceSerial(boxSerial)
        // Read from the lock's cached sensor list at call time; its ID and serial identify the
        // detector for the request.
        val matchingDetector = SmartLockStore.getInstance()
            .getSmartDetectorDeviceBySerial(smartLockSerial, smartDetectorSerial)
        val param = SmartDetectorParam()
        param.detectorSerialNo = matchingDetector.getDetectorSerialNo()
        param.detectorID = matchingDetector.getDetectorID()
        // Renaming resends the pairing with the "add" operation and the new name.
        param.pairOperation = "add"
        param.detectorName = newName
        return Observable.create(ObservableOnSubscribe<Boolean> {
            val request = SmartDetectorRequest(product as EntityDevice)
            val res = request.addDetector(boxSerial, smartLockSerial, param)
            if (res.isSuccess) {
                // Changes the cached object in place, so the store reflects the new name without a
                // reload.
                matchingDetector.setDetectorName(newName)
                it.onNext(true)
                it.onComplete()
            } else {
                it.onError(SmartLockException(GaiaError.currentError))
            }
        }).subscribeOn(Schedulers.io())
    }

    /**
     * Drops the lock's cached sensor list; a later addSensor then sends only the new detector
     * until getRelateDetectors refills it.
     */
    fun clearSmartSensorList(smartLockSerial: String) {
        SmartLockStore.getInstance().removeSmartSensorList(smartLockSerial)
    }
    // 获取锁支持根据设备能力获取支持的探测器数量
    /**
     * 从本地缓存中获取绑定探测器数量
     */
    private fun loadDetectorAbility(
        product: SmartLockDevice?,
        ability: SmartLockAbility?,
    ): Boolean {
        // Returns false without touching Realm when either argument is null.
        if (product == null || ability == null) {
            return false
        }
        // Every return after open closes the manager first, so open and close stay paired.
        RealmManager.getInstance().open()
        val dao = RealmManager.getInstance().createSmartLockAbilityDao()
        val entity = dao.findById(product.lockSerialNo)
        if (entity == null) {
            RealmManager.getInstance().close()
            return false
        }
        val detectorSize = entity.detectorSize
        // A stored size of zero or less counts as no record, which makes syncLockDetectorSize ask
        // the device.
        if (detectorSize <= 0) {
            RealmManager.getInstance().close()
            return false
        }
        // Writes the count into the passed ability object; true means this cached value was used.
        ability.detectorSize = detectorSize
        RealmManager.getInstance().close()
        return true
    }

    //监测器上报状态 - 是否支持
    /**
     * 获取报警主机是否支持实时上报探测器数据
     *
     * @param netSerial - 网关序列号
     * @return 能力表中的支持标志，无记录时为 0
     */
    fun getSupportDetectorStatus(netSerial: String): Int {
        // Delegates to queryDetectorStatusSupport, so any result is read from the local capability
        // table, not from the device.
        return queryDetectorStatusSupport(netSerial)
    }

    private fun queryDetectorStatusSupport(serial: String): Int {
        // Stays 0 when no capability row has this serial.
        var flag = 0
        RealmManager.getInstance().open()
        val entity =
            RealmManager.getInstance().createNetBoxAbilityDao().findById("serialNo", serial)
        if (entity != null) {
            flag = (entity as NetBoxCapabilityRealmTable).isSupportDetectorStatus
        }
        RealmManager.getInstance().close()
        return flag
    }

    //synchronize on/off lock detector size.
    private fun syncLockDetectorSize(boxSerial: String, lockSerial: String): Observable<Boolean> {
        // Box and lock are looked up at call time; the ability and Realm checks happen on
        // subscribe.
        val product = NetBoxDeviceStore.getInstance().getNetBoxDeviceWithDeviceSerial(boxSerial)
        val smartLockDevice =
            NetBoxDeviceStore.getInstance().getSmartLockBySerial(boxSerial, lockSerial)
        return Observable.create(ObservableOnSubscribe<Boolean> {
            // When the lock has no ability object a new one is made so loadDetectorAbility has a
            // target to fill.
            var ability = smartLockDevice.getSmartLockAbility()
            if (ability == null) {
                ability = SmartLockAbility()
            }
            val abilityLoadResult =
                this.loadDetectorAbility(smartLockDevice, ability)
            // The device is asked only when no positive count is cached, so after one successful
            // save later calls skip the request.
            if (!abilityLoadResult) {
                val request = SmartDetectorRequest(product as EntityDevice)
                val response = request.sendXmlConfig(boxSerial, lockSerial)

                if (response.isSuccess) {
                    // The reply text is parsed as an Int; a null or non-numeric reply throws here,
                    // and Observable.create passes that throw on as onError. Example: "8" saves 8
                    // under the lock serial.
                    saveDetectorSize(smartLockDevice.lockSerialNo,response.data?.toInt()!!)
                    it.onNext(true)
                    it.onComplete()
                } else {
                    it.onError(SmartLockException(GaiaError.currentError))
                }
            } else {
                // A cached count is enough; true is emitted without any request.
                it.onNext(true)
                it.onComplete()
            }
        }).subscribeOn(Schedulers.io())
    }

    /**
     * Opens Realm for one write and closes it again, the same way loadDetectorAbility does.
     */
    private fun saveDetectorSize(serial: String, size: Int) {
        RealmManager.getInstance().open()
        RealmManager.getInstance().createSmartLockAbilityDao()
            .addOrUpdate(serial, size)
        RealmManager.getInstance().close()
    }

}

/*
 * Wraps temporary-password requests to a lock behind a NetBox device in RxJava observables, and
 * keeps SmartLockStore's cached list in step with the device's answers. Each request runs inside
 * Observable.create, so nothing is sent until subscription. A failed response becomes a
 * SmartLockException carrying GaiaError's current error. getTimeRange instead reads the lock's
 * capability row from the Realm database synchronously.
 */
package hik.pm.service.corebusiness.smartlock.business.vistor

import hik.pm.service.corebusiness.smartlock.error.SmartLockException
import hik.pm.service.coredata.smartlock.database.RealmManager
import hik.pm.service.coredata.smartlock.database.SmartLockCapabilityRealmTable
import hik.pm.service.coredata.smartlock.entity.NetBoxDevice
import hik.pm.service.coredata.smartlock.entity.TemporaryPassword
import hik.pm.service.coredata.smartlock.store.NetBoxDeviceStore
import hik.pm.service.coredata.smartlock.store.SmartLockStore
import hik.pm.frame.gaia.extensions.error.GaiaError
import hik.pm.service.corerequest.smartlock.request.TemporaryPasswordRequest

import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.schedulers.Schedulers

class VisitorListBusiness {
    fun getVisitorList(boxSerialNo: String, lockSerial: String): Observable<List<TemporaryPassword>> {
        // The NetBox device is looked up when this method is called, not at subscription. The
        // subscribeOn(Schedulers.io()) below moves the blocking request off the subscribing
        // thread.
        val netBoxDevice = NetBoxDeviceStore.getInstance().getNetBoxDeviceWithDeviceSerial(boxSerialNo)
        return Observable.create<List<TemporaryPassword>> { emitter ->
            val response = TemporaryPasswordRequest(netBoxDevice).getTemporaryPasswords(lockSerial)
            if (response.isSuccess) {
                val data = response.data
                // The old cached list is cleared before the new one is stored, so entries no
                // longer on the device do not stay in the cache.
                SmartLockStore.getInstance().removeTemporaryPasswordList(lockSerial)
                SmartLockStore.getInstance().putTemporaryPasswordList(lockSerial, data)
                emitter.onNext(data)
            } else emitter.onError(SmartLockException(GaiaError.getCurrentError()))
        }.subscribeOn(Schedulers.io())
    }

    fun deleteVisitor(boxSerialNo: String, lockSerial: String, id: Int): Observable<Boolean> {
        val netBoxDevice = NetBoxDeviceStore.getInstance().getNetBoxDeviceWithDeviceSerial(boxSerialNo)
        return Observable.create(ObservableOnSubscribe<Boolean> { emitter ->
            val response = TemporaryPasswordRequest(netBoxDevice).operatePassword(lockSerial, id, "remove")
            if (response.isSuccess) {
                // The single entry leaves the cache only after the device confirms removal; on
                // failure the cache is left as it was.
                SmartLockStore.getInstance().removeTemporaryPassword(lockSerial, id)
                emitter.onNext(true)
            } else emitter.onError(SmartLockException(GaiaError.getCurrentError()))
        }).subscribeOn(Schedulers.io())
    }

    fun handleGenerateTemporaryPassword(netBoxDevice: NetBoxDevice, random: String, name: String,
                                        startTime: String, endTime: String, times: String, i: Int): Observable<Int> {
        // Unlike the other requests, this one sets no scheduler, so the network call runs on
        // whichever thread subscribes.
        return Observable.create<Int> { emitter ->
            val response = TemporaryPasswordRequest(netBoxDevice).addTemporaryPassword(
                    random, name, startTime, endTime, times, i)
            if (response.isSuccess) {
                // The Int carried by the response is emitted once, then the stream completes.
                emitter.onNext(response.data)
                emitter.onComplete()
            } else emitter.onError(SmartLockException(GaiaError.getCurrentError()))
        }
    }

    /**
     * Reads the lock's start and end time from the stored capability table.
     */
    fun getTimeRange(lockSerial: String): List<String> {
        val list: MutableList<String> = ArrayList()
        RealmManager.getInstance().open()
        val table = RealmManager.getInstance().createSmartLockAbilityDao().findById("serialNo", lockSerial)
        // If no capability row exists for lockSerial, the list comes back empty, so callers must
        // check its size before reading index 0 (start) and index 1 (end).
        if (null != table) {
            // The DAO result is cast to read the lock-specific startTime and endTime fields.
            val realmSmartLocCapabilityRealmTable = table as SmartLockCapabilityRealmTable
            val startTime = realmSmartLocCapabilityRealmTable.startTime
            val endTime = realmSmartLocCapabilityRealmTable.endTime
            list.add(startTime)
            list.add(endTime)
            RealmManager.getInstance().close()
        }
        return list
    }
}

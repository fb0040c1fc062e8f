/*
 * Reads and formats a device's storage. Listing and single-disk reads go over ISAPI XML through
 * Retrofit, while formatting and format progress go through EZOpenSDK, all keyed by deviceSerial
 * from SCRISAPIRequest. Format failures arrive as onError, but format-status failures arrive as
 * items with result false.
 */
package hik.pm.service.corerequest.universal.storage

import com.videogo.exception.BaseException
import com.videogo.openapi.EZOpenSDK
import hik.pm.service.cd.base.EntityDevice
import hik.pm.service.coredata.universal.Storage
import hik.pm.service.coredata.universal.StorageList
import hik.pm.service.corerequest.base.RequestException
import hik.pm.service.corerequest.base.SCRISAPIRequest
import hik.pm.service.ezviz.sdkextensions.error.EzvizSdkError
import hik.pm.service.isapi.api.ObservableHelper
import hik.pm.service.isapi.api.RetrofitXmlHelper
import hik.pm.service.isapi.error.HttpError
import hik.pm.service.isapi.utils.SimpleXmlUtils
import io.reactivex.Observable

class StorageRequest(device: EntityDevice?): SCRISAPIRequest(device), IStorageRequest {

    private val api = RetrofitXmlHelper.getInstance().createService(StorageApiService::class.java)

    /**
     * Parses the raw XML string here, so request or parse failures reach the caller as thrown
     * exceptions.
     */
    suspend fun getStorageList(): StorageList {
        return SimpleXmlUtils.fromXml(api.getStorageListCoroutine(deviceSerial), StorageList::class.java)
    }

    /**
     * Hits the same endpoint as getStorageList but returns the parsed list as an Observable.
     */
    fun getStorageListObservable(): Observable<StorageList> {
        return ObservableHelper.parseXmlWithHandler(api.getStorageList(deviceSerial), StorageList::class.java, null)
    }

    override fun getStorage(index: Int): Observable<Storage> {
        return ObservableHelper.parseXml(api.getStorageByIndex(deviceSerial, index), Storage::class.java)
    }

    /**
     * Runs the SDK format call on subscription; a false return becomes StorageError code 1.
     */
    override fun formatStorage2(index: Int): Observable<Boolean> {
        return Observable.create<Boolean> {
            try {
                val result = EZOpenSDK.getInstance().formatStorage(deviceSerial, index)
                if (result) {
                    it.onNext(true)
                } else {
                    it.onError(RequestException(StorageError.getInstance().getErrorPair(1)))
                }
            } catch (e: Exception) {
                val ex = RequestException(StorageError.getInstance().getErrorPair(1))
                // SDK exceptions keep their own error code through EzvizSdkError; any other
                // exception falls back to StorageError code 1.
                if (e is BaseException) {
                    it.onError(RequestException(EzvizSdkError.getInstance().getErrorPair(e.errorCode)))
                } else {
                    it.onError(ex)
                }
            }
        }
    }

    override fun getFormatStatus(index: Int): Observable<FormatQueryResult> {
        return Observable.create<FormatQueryResult> {
            try {
                val statusList = EZOpenSDK.getInstance().getStorageStatus(deviceSerial)
                // Only the storage status with the requested index is read.
                val storageStatus = statusList.firstOrNull { status -> status.index == index }
                val formatStatus = FormatStatus()
                // A missing entry or any nonzero status counts as still formatting; for example,
                // status 0 yields false.
                formatStatus.isFormating = storageStatus == null || (storageStatus.status != 0)
                // Progress is 0 when no entry matched the index.
                formatStatus.precent = storageStatus?.formatRate ?: 0
                val formatStatusPair = FormatQueryResult(true, formatStatus)
                it.onNext(formatStatusPair)
            } catch (e: Exception) {
                // Non-SDK failures default to HttpError code 1, while SDK failures use their own
                // code.
                var ex = RequestException(HttpError.getInstance().getErrorPair(1))
                if (e is BaseException) {
                    ex = RequestException(EzvizSdkError.getInstance().getErrorPair(e.errorCode))
                }
                // The failure is emitted as a normal item instead of through onError, so the
                // stream does not end with an error and subscribers must check result.
                val formatStatusPair = FormatQueryResult(false, null, ex)
                it.onNext(formatStatusPair)
            }
        }
    }

}

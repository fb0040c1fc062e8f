/*
 * Loads and saves the motion-detection areas of one camera channel and exposes each step as a
 * Resource through LiveData. initBusiness must run first: it stores the serial number and creates
 * the business object, and fetch and save do nothing while that object is null. setCameraNo uses
 * the stored serial number to look up the channel's devIndex in the local store. A fetch keeps the
 * returned info and turns its per-area flags into selected indexes. A save sends indexes back
 * together with that info. Every subscription goes into one CompositeDisposable, which is cleared
 * in onCleared.
 */
package hik.pm.business.frontback.device.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import hik.pm.frame.gaia.extensions.error.ErrorPair
import hik.pm.frame.gaia.extensions.result.Resource
import hik.pm.frame.gaia.log.GaiaLog
import hik.pm.service.corebusiness.frontback.MotionDetectionBusiness
import hik.pm.service.coredata.frontback.entity.MotionDetectionInfo
import hik.pm.service.coredata.frontback.store.FrontBackStore
import hik.pm.service.corerequest.base.RequestException
import hik.pm.service.isapi.base.BaseXmlObserver
import hik.pm.service.isapi.entity.XmlResponseStatus
import hik.pm.service.isapi.error.BaseHttpError

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class MotionDetectionViewModel : BaseObservableViewModel() {

    private val disposables = CompositeDisposable()
    private var business: MotionDetectionBusiness? = null

    private val detectionAreasLiveData = MutableLiveData<Resource<List<Int>>>()
    val detectionAreas: LiveData<Resource<List<Int>>>
        get() = detectionAreasLiveData

    private val saveResultLiveData = MutableLiveData<Resource<Boolean>>()
    val saveResult: LiveData<Resource<Boolean>>
        get() = saveResultLiveData

    /**
     * A successful fetch sets this, and a save passes it back to setMotionDetection, so it is
     * still null if a save runs before any fetch succeeds.
     */
    private var motionInfo: MotionDetectionInfo? = null
    var serialNumber = ""
        private set

    //通道
    private var cameraNo = 1

    //cameraNo对应的devIndex
    private var devIndex = ""

    /**
     * Reads serialNumber, so it finds a devIndex only after initBusiness. For -1 the lookup is
     * skipped and devIndex keeps its old value. If several cameras match, the last match wins, and
     * if none match, devIndex is unchanged.
     */
    fun setCameraNo(cameraNo: Int) {
        this.cameraNo = cameraNo
        if (this.cameraNo != -1) {
            val localDevInfo = FrontBackStore.instance.getDevice(serialNumber)
            localDevInfo?.cameras?.filter {
                it.cameraNo == this.cameraNo
            }?.forEach {
                devIndex = it.devIndex
            }
        }
    }

    fun initBusiness(serialNo: String?) {
        if (serialNo == null) {
            GaiaLog.debug(TAG, "initInfo 序列号不能为空")
            return
        }
        serialNumber = serialNo
        // If the constructor throws, the error is only logged and business keeps its previous
        // value.
        try {
            business = MotionDetectionBusiness(serialNo)
        } catch (e: Exception) {
            GaiaLog.error(TAG, "${e.message}")
        }
    }

    //获取移动侦测信息
    fun fetchMotionDetectionInfo() {
        business?.let {
            detectionAreasLiveData.value = Resource.loading()
            it.getMotionDetection(cameraNo, devIndex)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : BaseXmlObserver<MotionDetectionInfo>(null) {

                        override fun onSuccess(info: MotionDetectionInfo) {
                            this@MotionDetectionViewModel.motionInfo = info
                            // The mapping runs on the io scheduler, so loading stays posted until
                            // it delivers success on the main thread.
                            postSelectedAreas(info.detectionAreas)
                        }

                        override fun onFailure(baseHttpError: BaseHttpError) {
                            val errorPair = ErrorPair("", baseHttpError.errorCode.toInt(), baseHttpError.errorMessage)
                            detectionAreasLiveData.value = Resource.failed(errorPair)
                        }

                        override fun onStart(d: Disposable) {
                            disposables.add(d)
                        }
                    })
        }
    }

    fun saveDetectionAreas(array: IntArray) {
        business?.let {
            saveResultLiveData.value = Resource.loading()
            // Only cameraNo and the last fetched info go with the indexes here; unlike the fetch,
            // no devIndex is passed.
            val disposable = it.setMotionDetection(array.toList(), cameraNo, motionInfo)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            Consumer<XmlResponseStatus> {
                                saveResultLiveData.value = Resource.success(true)
                            },
                            Consumer<Throwable> {
                                if (it is RequestException) {
                                    saveResultLiveData.value = Resource.failed(it.errorPair)
                                } else {
                                    // Other throwables carry no error pair, so a fixed one with
                                    // code -1 is posted.
                                    val errorPair = ErrorPair("", -1, "请求失败")
                                    saveResultLiveData.value = Resource.failed(errorPair)
                                }
                            }
                    )
            disposables.add(disposable)
        }
    }

    private fun postSelectedAreas(detectionAreas: List<Int>) {
        val disposable = Flowable.just(detectionAreas)
                .map(SelectedStatusMapper)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    detectionAreasLiveData.value = Resource.success(it)
                })
        disposables.add(disposable)
    }

    override fun onCleared() {
        // Disposing pending work keeps callbacks from writing LiveData after the view model is
        // cleared.
        disposables.clear()
        super.onCleared()
    }

    companion object {
        private const val TAG = "MotionDetectionViewModel"
    }

}

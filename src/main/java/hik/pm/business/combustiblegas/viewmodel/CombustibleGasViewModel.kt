/*
 * Backs a detail screen for a gas detector or related camera device, identified by a serial
 * number. Construction reads the device from GasDetectorStore and sets the icon, name and
 * operability fields that the layout binds to. refreshDevice and getDetectorCap fetch fresh state
 * through GasDetectorBusiness and copy it into the observable fields on the main thread. The three
 * binding commands run the close-gas, close-fan and stop-sound requests and report each outcome
 * through one-shot LiveData events. Every subscription goes into one CompositeDisposable, which
 * dispose releases, and openVideoPage hands the device's first camera channel to the Augustus
 * video API.
 */
package hik.pm.business.combustiblegas.viewmodel

import android.app.Application
import android.content.Context
import android.text.TextUtils
import android.util.SparseArray
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import hik.pm.business.augustus.video.api.AugustusCameraInfo
import hik.pm.business.augustus.video.api.AugustusInfo
import hik.pm.business.augustus.video.api.IAugustusVideoApi
import hik.pm.business.combustiblegas.R
import hik.pm.business.combustiblegas.ktx.getErrorMessage
import hik.pm.business.combustiblegas.util.BindingAction
import hik.pm.business.combustiblegas.util.BindingCommand
import hik.pm.business.combustiblegas.util.Resource
import hik.pm.business.combustiblegas.util.SingleLiveEvent
import hik.pm.frame.gaia.core.Gaia
import hik.pm.service.cloud.device.model.safeSupportIndex
import hik.pm.service.cloud.device.model.UiDeliverStatus
import hik.pm.service.corebusiness.gasdetector.GasDetectorBusiness
import hik.pm.service.coredata.gasdetector.entity.DetectorStatus
import hik.pm.service.coredata.gasdetector.entity.GasDetector
import hik.pm.service.coredata.gasdetector.store.GasDetectorStore
import hik.pm.service.corerequest.base.RequestException
import hik.pm.service.ezviz.device.model.DeviceSubCategory
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 * The param map must hold an Application under "APPLICATION" and a String under "DEVICE_SERIAL"; a
 * missing or wrongly typed entry fails the cast during construction.
 */
class CombustibleGasViewModel(param: Map<*, *>) : ViewModel() {
    private val application: Application = param["APPLICATION"] as Application
    val deviceSerial: String = param["DEVICE_SERIAL"] as String
    /**
     * The store must already hold a device for this serial, otherwise the !! throws at
     * construction. This reference is captured once, while isAlarm, buildConcentrationText and
     * refreshDeviceName look the serial up again on each call.
     */
    private val gasDetector: GasDetector = GasDetectorStore.instance.getDevice(deviceSerial)!!
    val alarm: ObservableField<Boolean> = ObservableField()
    val concentrationText: ObservableField<String> = ObservableField()
    val deviceName: ObservableField<String> = ObservableField()
    private val business: GasDetectorBusiness

    /**
     * True only when the ezviz subcategory is COMBUSTIBLE_GAS_DETECTOR; a null ezviz device gives
     * false.
     */
    val isGasDetector: Boolean
    val abnormal: ObservableField<Boolean> = ObservableField(false)
    val operable: ObservableField<Boolean> = ObservableField(true)
    val notGasDetector: ObservableField<Boolean> = ObservableField(false)
    val offlineVisible: ObservableField<Boolean> = ObservableField(false)
    val defaultVisible: ObservableField<Boolean> = ObservableField(true)
    /**
     * Seeded from the stored device's flag; getDetectorCap re-reads the same flag after its
     * capability request succeeds.
     */
    val supportCloseFan: ObservableField<Boolean> = ObservableField(gasDetector.isSupportCloseFan)

    val deviceIcon: ObservableInt = ObservableInt()
    val deviceIconReflection: ObservableInt = ObservableInt()
    val normalStatus: ObservableField<Boolean> = ObservableField()

    private val disposables = CompositeDisposable()

    /**
     * Each result is a SingleLiveEvent exposed as read-only LiveData, so only this class posts,
     * and observers receive Resource.success(true) or Resource.error(message).
     */
    private val _loadResult = SingleLiveEvent<Resource<Boolean>>()
    val loadResult: LiveData<Resource<Boolean>>
        get() = _loadResult
    private val _firstResult = SingleLiveEvent<Resource<Boolean>>()
    val firstResult: LiveData<Resource<Boolean>>
        get() = _firstResult
    /**
     * firstBusy, secondBusy and thirdBusy are true while the matching request is in flight and are
     * reset to false in both the success and the error callback.
     */
    val firstBusy: ObservableField<Boolean> = ObservableField()

    val secondBusy = ObservableField<Boolean>()
    private val _thirdResult = SingleLiveEvent<Resource<Boolean>>()
    val thirdResult: LiveData<Resource<Boolean>>
        get() = _thirdResult
    val thirdBusy = ObservableField<Boolean>()

    private val _secondResult = SingleLiveEvent<Resource<Boolean>>()
    val secondResult: LiveData<Resource<Boolean>>
        get() = _secondResult


    /**
     * Bound from the layout: thirdCommand stops the sound, firstCommand closes the gas and
     * secondCommand closes the fan, each through its private run method.
     */
    val thirdCommand = BindingCommand<String>(object : BindingAction {
        override fun execute() {
            runThirdOperation()
        }
    })

    val firstCommand = BindingCommand<String>(object : BindingAction {
        override fun execute() {
            runFirstOperation()
        }
    })

    val secondCommand = BindingCommand<String>(object : BindingAction {
        override fun execute() {
            runSecondOperation()
        }
    })


    init {
        this.business = GasDetectorBusiness(deviceSerial)
        isGasDetector =
            gasDetector.getEzvizDevice()?.subCategory == DeviceSubCategory.COMBUSTIBLE_GAS_DETECTOR
        // Linkage cameras are marked not operable; any other subcategory, including a null ezviz
        // device, leaves operable true.
        operable.set(gasDetector.getEzvizDevice()?.subCategory != DeviceSubCategory.ANXIAO_LINKAGE_CAMERA)
        deviceName.set(gasDetector.getEzvizDevice()?.name)
        // Picks the icon and its reflection drawable per subcategory; for a subcategory not
        // listed, both ObservableInts keep their default of 0.
        when (gasDetector.getEzvizDevice().subCategory) {
            DeviceSubCategory.COMBUSTIBLE_GAS_DETECTOR -> {
                deviceIcon.set(R.drawable.business_cbd_device_combustiblegas)
                deviceIconReflection.set(R.drawable.business_cbd_device_combustiblegas_reflection)
            }
            DeviceSubCategory.VIDEO_SMOKE_DETECTOR -> {
                deviceIcon.set(R.drawable.business_cbd_device_video_smoke)
                deviceIconReflection.set(R.drawable.business_cbd_device_reflection_video_smoke)
            }
            DeviceSubCategory.ANXIAO_LINKAGE_CAMERA -> {
                deviceIcon.set(R.drawable.business_cbd_device_anxiao_linkage_camera)
                deviceIconReflection.set(R.drawable.business_cbd_device_reflection_anxiao_linkage_camera)
            }
            DeviceSubCategory.ANXIAO_INTELLIGENT_CAMERA -> {
                deviceIcon.set(R.drawable.business_cbd_device_anxiao_inteligent_camera)
                deviceIconReflection.set(R.drawable.business_cbd_device_reflection_anxiao_intelligent_camera)
            }
            else -> {
            }
        }
    }


    /**
     * Does nothing when buildAugustusInfo returns null. Otherwise the camera list is set on the
     * video API before the page starts, so the page opens with this device's camera.
     */
    fun openVideoPage(context: Context) {
        buildAugustusInfo()?.run {
            Gaia.getApi(IAugustusVideoApi::class.java).setPlayCameras(this)
            Gaia.getApi(IAugustusVideoApi::class.java).startVideoPage(context)
        }
    }

    /**
     * Builds a one-camera play list from the device's first channel; first() throws if cameraList
     * is empty. playbackTime is copied only when directPlay is 1 and the time is non-empty, so
     * directPlay 0 with any time leaves playbackTime at the AugustusInfo default.
     */
    private fun buildAugustusInfo(
        directPlay: Int = 0, playbackTime: String = ""
    ): AugustusInfo? {
        val deviceSerial = gasDetector.deviceSerial
        // 使用设备的第一个通道
        val channel = gasDetector.getEzvizDevice().cameraList.first()
        // Maps each video level to its quality name; a repeated level keeps the last name, because
        // SparseArray.put replaces the earlier entry.
        val cameraInfo = SparseArray<String>()
        for (ezVideoQualityInfo in channel.videoQualityInfos) {
            cameraInfo.put(ezVideoQualityInfo.videoLevel, ezVideoQualityInfo.videoQualityName)
        }

        var augustusCameraInfo = AugustusCameraInfo().apply {
            this.deviceSerial = deviceSerial
            deviceName = gasDetector.getEzvizDevice().name
            cameraNo = channel.cameraNo
            cameraName = channel.cameraName
            position = 0
            supportTalk = gasDetector.getCloudDevice().safeSupportIndex(1)
            videoLevel = channel.videoLevel.videoLevel
            videoQualities = cameraInfo
        }
        return AugustusInfo().apply {
            cameras = ArrayList<AugustusCameraInfo>().apply {
                add(augustusCameraInfo)
            }
            this.directPlay = directPlay
            if (directPlay == 1 && !TextUtils.isEmpty(playbackTime)) {
                this.playbackTime = playbackTime
            }
        }
    }

    /**
     * Results are observed on the main thread before the bound fields are touched, and each call
     * adds a new subscription to disposables. A failure posts an error carrying the
     * RequestException's message, or the generic request-failure string for any other throwable.
     */
    fun refreshDevice() {
        val disposable = business.getDetectorStatus()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : io.reactivex.functions.Consumer<GasDetector> {
                override
                fun accept(detector: GasDetector) {
                    // Alarm state and concentration are read from GasDetectorStore rather than
                    // from the emitted detector, while the status flags use the emitted detector's
                    // status.
                    alarm.set(isAlarm())
                    // ABNORMAL and EXPIRED both count as abnormal; NORMAL sets normalStatus, and
                    // any other status leaves both false.
                    abnormal.set(
                        detector.status == DetectorStatus.ABNORMAL
                                || detector.status == DetectorStatus.EXPIRED
                    )
                    normalStatus.set(detector.status == DetectorStatus.NORMAL)
                    offlineVisible.set(!isGasDetector)
                    // abnormal was set just above, so the !! reads a non-null value.
                    // notGasDetector and defaultVisible are both true only for a gas detector
                    // whose status is neither ABNORMAL nor EXPIRED.
                    notGasDetector.set(isGasDetector && !abnormal.get()!!)
                    concentrationText.set(buildConcentrationText())
                    defaultVisible.set(isGasDetector && !abnormal.get()!!)
                    _loadResult.postValue(Resource.success(true))
                }
            }, object : io.reactivex.functions.Consumer<Throwable> {
                override
                fun accept(e: Throwable) {
                    val id = R.string.business_cbd_kRequestDataFail
                    var errorMessage = application.getString(id)
                    if (e is RequestException) {
                        errorMessage = e.getErrorMessage()
                    }
                    _loadResult.postValue(Resource.error(errorMessage))
                }
            })
        disposables.add(disposable)
    }

    /**
     * The emitted Boolean is ignored, and supportCloseFan is refreshed from the stored detector's
     * flag instead. Errors are swallowed, leaving the previous value in place.
     */
    fun getDetectorCap() {
        val subscribe = business.isSupportCloseFan()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : io.reactivex.functions.Consumer<Boolean> {
                override
                fun accept(p: Boolean) {
                    supportCloseFan.set(gasDetector.isSupportCloseFan)
                }
            }, object : io.reactivex.functions.Consumer<Throwable> {
                override
                fun accept(p: Throwable?) {
                }
            })
        disposables.add(subscribe)
    }

    /**
     * Re-reads the store so that a name saved elsewhere is shown; a missing device sets the name
     * to null.
     */
    fun refreshDeviceName() {
        val device = GasDetectorStore.instance.getDevice(deviceSerial);
        deviceName.set(device?.getEzvizDevice()?.name)
    }

    /**
     * True only when the cloud device's uiStatus is Trusted.
     */
    fun isCloudTrusted() =
        gasDetector.getCloudDevice().uiStatus == UiDeliverStatus.Trusted

    /**
     * After the first call, repeated calls do nothing. Any subscription added to a disposed
     * CompositeDisposable is disposed immediately.
     */
    fun dispose() {
        if (!disposables.isDisposed) {
            disposables.dispose()
        }
    }

    /**
     * Null when the serial is no longer in the store.
     */
    private fun isAlarm(): Boolean? {
        val device = GasDetectorStore.instance.getDevice(deviceSerial);
        return device?.isAlarm;
    }

    /**
     * Appends "%LEL" to the string form of the stored concentration: 12 gives "12%LEL", and a
     * missing device gives "null%LEL".
     */
    private fun buildConcentrationText(): String {
        val device = GasDetectorStore.instance.getDevice(deviceSerial);
        val percent = "%LEL";
        return device?.gasConcentration.toString() + percent
    }

    /**
     * Sets firstBusy before the request, runs closeGas on the io scheduler and handles the outcome
     * on the main thread. Both callbacks post to _firstResult and clear firstBusy.
     */
    private fun runFirstOperation() {
        firstBusy.set(true)
        val disposable = business.closeGas()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : io.reactivex.functions.Consumer<Boolean> {
                override
                fun accept(p: Boolean) {
                    _firstResult.postValue(Resource.success(true))
                    firstBusy.set(false)
                }
            }, object : io.reactivex.functions.Consumer<Throwable> {
                override
                fun accept(e: Throwable) {
                    // A RequestException supplies its own message; any other error falls back to
                    // the generic operation-failure string.
                    val operationfail = R.string.business_cbd_kOperateFail
                    var errorMessage = application.getString(operationfail)
                    if (e is RequestException) {
                        errorMessage = e.getErrorMessage()
                    }
                    _firstResult.postValue(Resource.error(errorMessage))
                    firstBusy.set(false)
                }
            })
        disposables.add(disposable)
    }

    /**
     * Follows the same pattern as runFirstOperation, but calls closeFan, posts to _secondResult
     * and clears secondBusy.
     */
    private fun runSecondOperation() {
        secondBusy.set(true)
        val disposable = business.closeFan()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : io.reactivex.functions.Consumer<Boolean> {
                override
                fun accept(p: Boolean) {
                    _secondResult.postValue(Resource.success(true))
                    secondBusy.set(false)
                }
            }, object : io.reactivex.functions.Consumer<Throwable> {
                override
                fun accept(e: Throwable) {
                    val operationfail = R.string.business_cbd_kOperateFail
                    var errorMessage = application.getString(operationfail)
                    if (e is RequestException) {
                        errorMessage = e.getErrorMessage()
                    }
                    _secondResult.postValue(Resource.error(errorMessage))
                    secondBusy.set(false)
                }
            })
        disposables.add(disposable)
    }

    /**
     * Follows the same pattern as runFirstOperation, but calls stopSound, posts to _thirdResult
     * and clears thirdBusy.
     */
    private fun runThirdOperation() {
        thirdBusy.set(true)
        val disposable = business.stopSound()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : io.reactivex.functions.Consumer<Boolean> {
                override
                fun accept(p: Boolean) {
                    _thirdResult.postValue(Resource.success(true))
                    thirdBusy.set(false)
                }
            }, object : io.reactivex.functions.Consumer<Throwable> {
                override
                fun accept(e: Throwable) {
                    val operationfail = R.string.business_cbd_kOperateFail
                    var errorMessage = application.getString(operationfail)
                    if (e is RequestException) {
                        errorMessage = e.getErrorMessage()
                    }
                    _thirdResult.postValue(Resource.error(errorMessage))
                    thirdBusy.set(false)
                }
            })
        disposables.add(disposable)
    }


}

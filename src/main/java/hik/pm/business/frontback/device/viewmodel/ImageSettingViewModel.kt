/*
 * Backs an image-settings screen for one channel of a front-back device. At construction it reads
 * the device from FrontBackStore and fills data-binding fields from the device's stored image
 * capability. After that it sends changes through ImageChannelBusiness, or reads them back from
 * it. initData has to run first: it stores the Context used for flip text and starts the channel
 * and supplement-light sync. Each setter posts loading, then success or failure, to its own event,
 * and on failure resets the bound field by reading the device object again. Virtual devices get
 * fixed defaults, and initData and captureImage report success for them at once.
 */
package hik.pm.business.frontback.device.viewmodel

import android.content.Context
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import hik.pm.frame.gaia.extensions.error.ErrorPair
import hik.pm.frame.gaia.extensions.result.Resource
import hik.pm.frame.gaia.extensions.result.Status
import hik.pm.frame.gaia.log.GaiaLog
import hik.pm.service.cloud.device.HikCloudDeviceRepository
import hik.pm.service.corebusiness.frontback.ImageChannelBusiness
import hik.pm.service.coredata.frontback.entity.FrontBackDevice
import hik.pm.service.coredata.frontback.entity.ImageFlipStyle
import hik.pm.service.coredata.frontback.entity.SupplementLightMode
import hik.pm.service.coredata.frontback.store.FrontBackStore
import hik.pm.service.corerequest.base.RequestException
import hik.pm.service.hikcloud.account.AccountType
import hik.pm.service.hikcloud.account.HikCloudAccount
import hik.pm.service.isapi.error.ISAPIException
import hik.pm.service.sentinelsinstaller.data.device.DeliverStatus
import hik.pm.tool.utils.SharedPreferenceUtil
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * param must hold KEY_DEVICE_SERIAL as String, KEY_VIRTUAL_DEVICE as Boolean and
 * KEY_DEVICE_CHANNEL as Int. The non-null casts in init throw if a key is missing or holds another
 * type.
 */
class ImageSettingViewModel(param: MutableMap<*, *>) : BaseViewModel() {
    companion object

    /**
     * Holds the latest capture coroutine, so that a new captureImage call can cancel one that is
     * still active.
     */
    private var captureJob: Job? = null

    /**
     * Set only by initData. Both initData and setImageFlip use it to resolve flip-style string
     * resources, so setImageFlip must not run before initData.
     */
    private lateinit var context: Context
    val deviceSerial: String
    /**
     * When true, no ImageChannelBusiness is created and init never dereferences the device, so
     * every field gets a fixed default instead.
     */
    private val virtualDevice: Boolean

    /**
     * A value of -1 skips the camera lookup in init, which leaves devIndex empty.
     */
    var channelNo: Int
        private set
    /**
     * Null only for virtual devices. Every non-virtual path dereferences it with !!.
     */
    val imageChannelBusiness: ImageChannelBusiness?
    val device: FrontBackDevice?
    var notEncrypted: ObservableField<Boolean>
        private set
    var supportSupplementLight: ObservableField<Boolean>
        private set
    var supportWdr: ObservableField<Boolean>
        private set
    /**
     * Bound switch state for WDR. setImageWdr puts device.imageWdr back into it when the request
     * fails.
     */
    var imageWdr: ObservableBoolean
        private set
    var supportCorridor: ObservableField<Boolean>
        private set
    /**
     * Bound corridor state. It is reset from device.imageCorridor only on RequestException or a
     * generic exception, not on ISAPIException.
     */
    var imageCorridor: ObservableBoolean
        private set
    var supportFlip: ObservableField<Boolean>
        private set
    var flipStatusText: ObservableField<String>
        private set

    /**
     * The mode sent when the light is turned on from CLOSE on a white-light device. It is also the
     * fallback mode in setSupplementLight.
     */
    val fullColorMode: ObservableField<SupplementLightMode>
    /**
     * Copied from device.currentLightMode after each successful mode call. It is passed to both
     * brightness setters and decides whether Cfg or plain brightness values are shown.
     */
    var lightMode: ObservableField<SupplementLightMode>
        private set
    val supportIrLight: ObservableField<Boolean>
    val supportWhiteLight: ObservableField<Boolean>
    /**
     * True only when IR is supported and the mode is IR_LIGHT or EVENT_INTELLIGENCE.
     * updateLightEnabled recomputes it with the same formula as init.
     */
    val irLightEnabled: ObservableField<Boolean>
    /**
     * True when white light is supported and the mode is neither CLOSE nor IR_LIGHT. For example,
     * EVENT_INTELLIGENCE on a device with both lights enables both flags.
     */
    val whiteLightEnabled: ObservableField<Boolean>
    /**
     * Each light operation posts loading and then success or failure to its own event. The public
     * getters below expose these only as LiveData.
     */
    private val lightSwitchEvent = SingleLiveEvent<Resource<Boolean>>()
    private val lightModeEvent = SingleLiveEvent<Resource<Boolean>>()
    private val whiteBrightnessEvent = SingleLiveEvent<Resource<Boolean>>()
    private val irBrightnessEvent = SingleLiveEvent<Resource<Boolean>>()
    val lightSwitchLiveData: LiveData<Resource<Boolean>>
        get() = lightSwitchEvent
    val lightModeLiveData: LiveData<Resource<Boolean>>
        get() = lightModeEvent
    val whiteBrightnessLiveData: LiveData<Resource<Boolean>>
        get() = whiteBrightnessEvent
    val irBrightnessLiveData: LiveData<Resource<Boolean>>
        get() = irBrightnessEvent
    /**
     * Seeded from currentCfgIrBrightness in EVENT_INTELLIGENCE mode, otherwise from
     * currentIrBrightness. The same split is used on failure and in updateBrightness.
     */
    var irBrightness: ObservableInt
        private set
    /**
     * Both IR bounds read whiteLightMin and whiteLightMax, the same values as the white brightness
     * bounds.
     */
    val brightnessMin: ObservableInt
    val brightnessMax: ObservableInt
    var whiteBrightness: ObservableInt
        private set
    val whiteBrightnessMin: ObservableInt
    val whiteBrightnessMax: ObservableInt
    private val captureEvent = SingleLiveEvent<Resource<String>>()
    private val initEvent = SingleLiveEvent<Resource<Boolean>>()
    private val wdrEvent = SingleLiveEvent<Resource<Boolean>>()
    private val corridorEvent = SingleLiveEvent<Resource<Boolean>>()
    private val flipEvent = SingleLiveEvent<Resource<Boolean>>()
    val captureLiveData: LiveData<Resource<String>>
        get() = captureEvent
    val initLiveData: LiveData<Resource<Boolean>>
        get() = initEvent
    val wdrLiveData: LiveData<Resource<Boolean>>
        get() = wdrEvent
    val corridorLiveData: LiveData<Resource<Boolean>>
        get() = corridorEvent
    val flipLiveData: LiveData<Resource<Boolean>>
        get() = flipEvent
    /**
     * Starts false. For real devices it is set only after syncSupplementLight emits in initData,
     * or after a failed switch, and it is true for any mode except CLOSE.
     */
    var lightOn: ObservableBoolean
        private set
    private val supplementInitEvent = SingleLiveEvent<Resource<Boolean>>()
    val supplementInitLiveData: LiveData<Resource<Boolean>>
        get() = supplementInitEvent
    /**
     * Stays empty unless init finds a camera whose cameraNo equals channelNo. Every business call
     * receives it.
     */
    private var devIndex: String = ""

    init {
        deviceSerial = param["KEY_DEVICE_SERIAL"] as String
        virtualDevice = param["KEY_VIRTUAL_DEVICE"] as Boolean
        channelNo = param["KEY_DEVICE_CHANNEL"] as Int
        // There is no business object for a virtual device, so only the non-virtual branches below
        // may touch it.
        imageChannelBusiness = if (virtualDevice) null else ImageChannelBusiness(deviceSerial)
        device = FrontBackStore.instance.getDevice(deviceSerial)
        // device!! throws if the store has no device for this serial. Each non-virtual initializer
        // below relies on the device being present.
        notEncrypted = ObservableField(if (virtualDevice) true else !device!!.isEncrypt)
        supportSupplementLight = ObservableField(if (virtualDevice) true else device!!.imageCapability.isSupportSupplementLight)
        supportWdr = ObservableField(if (virtualDevice) true else device!!.imageCapability.isSupportWdr)
        imageWdr = ObservableBoolean(if (virtualDevice) false else device!!.imageWdr)
        supportCorridor = ObservableField(if (virtualDevice) true else device!!.imageCapability.isSupportCorridor)
        imageCorridor = ObservableBoolean(if (virtualDevice) false else device!!.imageCorridor)
        supportFlip = ObservableField(if (virtualDevice) true else device!!.imageCapability.isSupportFlip)
        // Real devices start with a blank label and get the localized flip name in initData.
        // Virtual devices show a fixed label.
        flipStatusText = ObservableField(if (!virtualDevice) "" else "正常")

        fullColorMode = ObservableField(if (virtualDevice) SupplementLightMode.CLOSE else device!!.imageCapability.currentFullColorMode)
        lightMode = ObservableField(if (virtualDevice) SupplementLightMode.CLOSE else device!!.currentLightMode)
        supportIrLight = ObservableField(if (virtualDevice) true else device!!.imageCapability.isSupportIrLight)
        supportWhiteLight = ObservableField(if (virtualDevice) true else device!!.imageCapability.isSupportWhiteLight)
        irLightEnabled = ObservableField(if (virtualDevice) true else device!!.imageCapability.isSupportIrLight && (device.currentLightMode == SupplementLightMode.IR_LIGHT || device.currentLightMode == SupplementLightMode.EVENT_INTELLIGENCE))
        whiteLightEnabled = ObservableField(if (virtualDevice) true else device!!.imageCapability.isSupportWhiteLight && device.currentLightMode != SupplementLightMode.CLOSE && device.currentLightMode != SupplementLightMode.IR_LIGHT)
        // Example: when imageCapability.currentLightMode is EVENT_INTELLIGENCE, the slider starts
        // at currentCfgIrBrightness; in IR_LIGHT it starts at currentIrBrightness. This mode comes
        // from imageCapability, while the enabled flags use device.currentLightMode.
        irBrightness = ObservableInt(if (virtualDevice) 0 else if (device!!.imageCapability.currentLightMode == SupplementLightMode.EVENT_INTELLIGENCE) device.imageCapability.currentCfgIrBrightness else device.imageCapability.currentIrBrightness)
        brightnessMin = ObservableInt(if (virtualDevice) 0 else device!!.imageCapability.whiteLightMin)
        brightnessMax = ObservableInt(if (virtualDevice) 0 else device!!.imageCapability.whiteLightMax)
        whiteBrightness = ObservableInt(if (virtualDevice) 0 else if (device!!.imageCapability.currentLightMode == SupplementLightMode.EVENT_INTELLIGENCE) device.imageCapability.currentCfgWhiteBrightness else device.imageCapability.currentWhiteBrightness)
        whiteBrightnessMin = ObservableInt(if (virtualDevice) 0 else device!!.imageCapability.whiteLightMin)
        whiteBrightnessMax = ObservableInt(if (virtualDevice) 0 else device!!.imageCapability.whiteLightMax)
        lightOn = ObservableBoolean(false)

        // Take the device index of the camera on the selected channel
        if (channelNo != -1) {
            // If several cameras share the number, each one overwrites devIndex in turn, so the
            // last match wins.
            device?.cameras?.filter { it.cameraNo == channelNo }?.forEach { camera ->
                devIndex = camera.devIndex
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
    }

    /**
     * For real devices this loads the channel on the IO dispatcher, then copies WDR, corridor and
     * flip from the device on the main thread and reports through initLiveData.
     */
    fun initData(context: Context) {
        this.context = context
        if (virtualDevice) {
            initEvent.value = Resource(Status.SUCCESS, true, null)
        } else {
            viewModelScope.launch {
                try {
                    // The fields read right after this come from the device object once
                    // getImageChannel has returned.
                    withContext(Dispatchers.IO) {
                        imageChannelBusiness!!.getImageChannel(channelNo, devIndex)
                    }
                    imageWdr.set(device!!.imageWdr)
                    imageCorridor.set(device.imageCorridor)
                    flipStatusText.set(context.getString(device.imageFlip.name()))
                    initEvent.value = Resource(Status.SUCCESS, true, null)
                } catch (e: ISAPIException) {
                    e.printStackTrace()
                    // ISAPI errors carry their own ErrorPair. Any other exception falls back to
                    // getErrorPair().
                    initEvent.value = Resource(Status.FAILED, null, e.errorPair!!)
                } catch (e: Exception) {
                    e.printStackTrace()
                    initEvent.value = Resource(Status.FAILED, null, getErrorPair())
                }
            }
            // launch returns at once, so this check and the sync below run without waiting for
            // getImageChannel, using the capability already stored on the device.
            if (!device!!.imageCapability.isSupportSupplementLight) return

            // Results arrive on the main thread. Only success updates supportSupplementLight,
            // lightOn and lightMode and posts supplementInitEvent; errors are only printed.
            disposables.add(imageChannelBusiness!!.syncSupplementLight(channelNo, devIndex)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(Consumer {
                        supportSupplementLight.set(device.imageCapability.isSupportSupplementLight)
                        lightOn.set(device.currentLightMode != SupplementLightMode.CLOSE)
                        lightMode.set(device.currentLightMode)
                        supplementInitEvent.value = Resource(Status.SUCCESS, true, null)
                    }, Consumer<Throwable> { it.printStackTrace() }))
        }
    }

    /**
     * Looks up a capture URL for the channel and posts it on captureLiveData; forceState is not
     * read. A success with an empty string means a virtual device, or a verification stop in which
     * notEncrypted is false.
     */
    fun captureImage(forceState: Boolean = false) {
        if (virtualDevice) {
            captureEvent.value = Resource(Status.SUCCESS, "", null)
        } else {
            // An active earlier capture is cancelled first, so its result cannot arrive after the
            // new one.
            captureJob?.let {
                if (it.isActive) {
                    it.cancel()
                }
            }
            captureJob = viewModelScope.launch {
                captureEvent.value = Resource.loading()
                // For installer accounts, verification is needed unless the cloud device is
                // Undelivered or canVideoPic is true. Example: a device missing from the
                // repository has a null deliverStatus, which is not Undelivered, and a null
                // canVideoPic defaults to false, so needVerify is true.
                if (HikCloudAccount.getAccountType() == AccountType.INSTALLER_ACCOUNT_TYPE) {
                    val cloudDevice = HikCloudDeviceRepository.instance.getDevice(deviceSerial)
                    val installerDeviceNeedVerify = cloudDevice?.deliverStatus != DeliverStatus.Undelivered && !(cloudDevice?.canVideoPic
                            ?: false)
                    if (installerDeviceNeedVerify) {
                        notEncrypted.set(false)
                        captureEvent.value = Resource(Status.SUCCESS, "", null)
                        return@launch
                    }
                } else {
                    // For other accounts, capture stops when no code is saved under the serial key
                    // and the cloud device is encrypted.
                    val smsValidCode = SharedPreferenceUtil.get(deviceSerial, "").toString()
                    if (smsValidCode.isEmpty()) {
                        val isEncrypted = device!!.cloudDevice.isEncrypt
                        if (isEncrypted) {
                            notEncrypted.set(false)
                            captureEvent.value = Resource(Status.SUCCESS, "", null)
                            return@launch
                        }
                    }
                }
                // Reached only when neither verification check stopped the coroutine.
                notEncrypted.set(true)
                try {
                    var url = ""
                    withContext(Dispatchers.IO) {
                        url = imageChannelBusiness!!.getEzvizCode(channelNo)
                        GaiaLog.debug("ImageSettingViewModel", "url=" + url)
                    }
                    captureEvent.value = Resource(Status.SUCCESS, url, null)
                } catch (e: CancellationException) {
                    throw e
                } catch (e: java.lang.Exception) {
                    // Any other failure posts a fixed message with code -1.
                    captureEvent.value = Resource(Status.FAILED, null, ErrorPair("", -1, "获取失败"))
                }
            }
        }
    }

    /**
     * setWdrShutter runs first. When it returns false the coroutine ends with no success or
     * failure posted after loading; otherwise the result of setWdr is posted.
     */
    fun setImageWdr(enabled: Boolean) {
        viewModelScope.launch {
            wdrEvent.value = Resource.loading()
            try {
                val need = imageChannelBusiness!!.setWdrShutter(channelNo, devIndex)
                if (!need) {
                    return@launch
                }
                val wdr = imageChannelBusiness!!.setWdr(enabled, channelNo, devIndex)
                wdrEvent.value = Resource(Status.SUCCESS, wdr, null)
            } catch (e: Exception) {
                e.printStackTrace()
                // Any exception, including one from setWdrShutter, puts the switch back to the
                // device's stored WDR value.
                imageWdr.set(device!!.imageWdr)
                wdrEvent.value = Resource(Status.FAILED, null, ErrorPair("", -1, "宽动态配置失败"))
            }
        }
    }

    /**
     * A RequestException or a generic exception restores imageCorridor from the device. An
     * ISAPIException only posts its error pair.
     */
    fun setImageCorridor(enabled: Boolean) {
        viewModelScope.launch {
            corridorEvent.value = Resource.loading()
            try {
                val corridor = imageChannelBusiness!!.setCorridor(enabled, channelNo, devIndex)
                corridorEvent.value = Resource(Status.SUCCESS, corridor, null)
            } catch (e: RequestException) {
                e.printStackTrace()
                imageCorridor.set(device!!.imageCorridor)
                corridorEvent.value = Resource(Status.FAILED, null, e.errorPair!!)
            } catch (e: ISAPIException) {
                e.printStackTrace()
                corridorEvent.value = Resource(Status.FAILED, null, e.errorPair!!)
            } catch (e: Exception) {
                e.printStackTrace()
                imageCorridor.set(device!!.imageCorridor)
                corridorEvent.value = Resource(Status.FAILED, null, getErrorPair())
            }
        }
    }

    /**
     * On success, RequestException or a generic exception, the label is rebuilt from
     * device.imageFlip through the stored Context. An ISAPIException leaves the label unchanged.
     */
    fun setImageFlip(style: ImageFlipStyle) {
        viewModelScope.launch {
            flipEvent.value = Resource.loading()
            try {
                val setImageFlip = imageChannelBusiness!!.setFlip(style, channelNo, devIndex)
                flipStatusText.set(context.getString(device!!.imageFlip.name()))
                flipEvent.value = Resource(Status.SUCCESS, setImageFlip, null)
            } catch (e: RequestException) {
                e.printStackTrace()
                flipStatusText.set(context.getString(device!!.imageFlip.name()))
                flipEvent.value = Resource(Status.FAILED, null, e.errorPair!!)
            } catch (e: ISAPIException) {
                e.printStackTrace()
                flipEvent.value = Resource(Status.FAILED, null, e.errorPair!!)
            } catch (e: Exception) {
                e.printStackTrace()
                flipStatusText.set(context.getString(device!!.imageFlip.name()))
                flipEvent.value = Resource(Status.FAILED, null, getErrorPair())
            }
        }
    }

    fun setSupplementLight(on: Boolean) {
        // From CLOSE: white-light support picks fullColorMode, otherwise eventIntelligence picks
        // EVENT_INTELLIGENCE, otherwise IR support picks IR_LIGHT. From any other mode, or from
        // CLOSE with none of these, it is fullColorMode. Example: mode CLOSE on a device with only
        // IR gives IR_LIGHT.
        val openMode = when {
            lightMode.get() == SupplementLightMode.CLOSE && device!!.imageCapability.isSupportWhiteLight -> fullColorMode.get()!!
            lightMode.get() == SupplementLightMode.CLOSE && device!!.imageCapability.eventIntelligence -> SupplementLightMode.EVENT_INTELLIGENCE
            lightMode.get() == SupplementLightMode.CLOSE && device!!.imageCapability.isSupportIrLight -> SupplementLightMode.IR_LIGHT
            else -> fullColorMode.get()!!
        }
        // Turning the light off sends CLOSE. Loading is posted when the request is subscribed, and
        // both subscription and results run on the main thread.
        disposables.add(imageChannelBusiness!!.setSupplementLightMode(if (on) openMode else SupplementLightMode.CLOSE, channelNo, devIndex)
                .doOnSubscribe { lightSwitchEvent.value = Resource.loading() }
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    // On success, lightMode is read back from the device and the IR and white
                    // enabled flags are recomputed.
                    lightMode.set(device!!.currentLightMode)
                    lightSwitchEvent.value = Resource(Status.SUCCESS, true, null)
                    updateLightEnabled()
                },
                        Consumer { thr: Throwable ->
                            thr.printStackTrace()
                            // After a failure, lightOn follows the device's current mode and is
                            // true for any mode except CLOSE.
                            lightOn.set(device!!.currentLightMode != SupplementLightMode.CLOSE)
                            val error: RequestException = thr as RequestException
                            lightSwitchEvent.value = Resource(Status.FAILED, null, error.errorPair)
                        }
                ))
    }

    /**
     * Sends the chosen mode, reads lightMode back on success, and then resyncs through
     * updateBrightness so that the brightness values and enabled flags follow the new mode.
     */
    fun setLightMode(mode: SupplementLightMode) {
        disposables.add(imageChannelBusiness!!.setSupplementLightMode(mode, channelNo, devIndex)
                .doOnSubscribe { lightModeEvent.value = Resource.loading() }
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    lightMode.set(device!!.currentLightMode)
                    lightModeEvent.value = Resource(Status.SUCCESS, true, null)
                    updateBrightness()
                },
                        Consumer { thr: Throwable ->
                            thr.printStackTrace()
                            val error = thr as RequestException
                            lightModeEvent.value = Resource(Status.FAILED, null, error.errorPair)
                        }
                ))
    }

    fun setWhiteBrightness(brightness: Int) {
        // The current lightMode is sent along with the requested brightness.
        val imageCapability = lightMode.get()!!
        disposables.add(imageChannelBusiness!!.setWhiteLightBrightness(brightness, imageCapability, channelNo, devIndex)
                .doOnSubscribe { whiteBrightnessEvent.value = Resource.loading() }
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    // On success the bound value takes the requested brightness. On failure it
                    // goes back to the device's Cfg value in EVENT_INTELLIGENCE, or to its current
                    // value in any other mode.
                    whiteBrightnessEvent.value = Resource(Status.SUCCESS, true, null)
                    whiteBrightness.set(brightness)
                },
                        Consumer { thr: Throwable ->
                            thr.printStackTrace()
                            if (lightMode.get() == SupplementLightMode.EVENT_INTELLIGENCE) {
                                whiteBrightness.set(device!!.imageCapability.currentCfgWhiteBrightness)
                            } else {
                                whiteBrightness.set(device!!.imageCapability.currentWhiteBrightness)
                            }
                            val error = thr as RequestException
                            whiteBrightnessEvent.value = Resource(Status.FAILED, null, error.errorPair)
                        }
                ))
    }

    fun setIrBrightness(brightness: Int) {
        // Same flow as setWhiteBrightness, applied to the IR light and its brightness fields.
        val imageCapability = lightMode.get()!!
        disposables.add(imageChannelBusiness!!.setIrLightBrightness(brightness, imageCapability, channelNo, devIndex)
                .doOnSubscribe { irBrightnessEvent.value = Resource.loading() }
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    irBrightnessEvent.value = Resource(Status.SUCCESS, true, null)
                    // The slider keeps the requested value only after the device accepts it.
                    irBrightness.set(brightness)
                },
                        Consumer { thr: Throwable ->
                            thr.printStackTrace()
                            if (lightMode.get() == SupplementLightMode.EVENT_INTELLIGENCE) {
                                irBrightness.set(device!!.imageCapability.currentCfgIrBrightness)
                            } else {
                                irBrightness.set(device!!.imageCapability.currentIrBrightness)
                            }
                            val error = thr as RequestException
                            irBrightnessEvent.value = Resource(Status.FAILED, null, error.errorPair)
                        }
                ))
    }

    /**
     * Uses the same formulas as init, read from the device's current mode and capability.
     */
    private fun updateLightEnabled() {
        irLightEnabled.set(device!!.imageCapability.isSupportIrLight && (device.currentLightMode == SupplementLightMode.IR_LIGHT || device.currentLightMode == SupplementLightMode.EVENT_INTELLIGENCE))
        whiteLightEnabled.set(device.imageCapability.isSupportWhiteLight && device.currentLightMode != SupplementLightMode.CLOSE && device.currentLightMode != SupplementLightMode.IR_LIGHT)
    }

    /**
     * Resyncs the supplement light, then refreshes the enabled flags and both brightness values.
     * setLightMode updates lightMode before calling this, so the Cfg-or-current choice follows the
     * new mode; sync errors are only printed.
     */
    private fun updateBrightness() {
        disposables.add(imageChannelBusiness!!.syncSupplementLight(channelNo, devIndex)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    updateLightEnabled()
                    if (lightMode.get() == SupplementLightMode.EVENT_INTELLIGENCE) {
                        irBrightness.set(device!!.imageCapability.currentCfgIrBrightness)
                        whiteBrightness.set(device.imageCapability.currentCfgWhiteBrightness)
                    } else {
                        irBrightness.set(device!!.imageCapability.currentIrBrightness)
                        whiteBrightness.set(device.imageCapability.currentWhiteBrightness)
                    }
                }, Consumer<Throwable> { it.printStackTrace() }))
    }
}

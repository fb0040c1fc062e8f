/*
 * Drives the storage screen of one device: it shows TF card and eMMC status and format progress
 * through bindable texts, formats either storage and polls until the device reports completion,
 * and reads or changes the record mode and plans. loadDevice must run first; outside format mode
 * it fills the lateinit device and business fields every other method uses. One-shot results go
 * out through SingleLiveEvents, Rx work collects in disposables until release(), and coroutines
 * run in viewModelScope. Each text setter calls notifyPropertyChanged with its BR id.
 */
package hik.pm.business.frontback.device.viewmodel

import hik.pm.service.coredata.frontback.entity.FrontBackDevice
import androidx.databinding.Bindable
import androidx.databinding.ObservableBoolean
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import hik.pm.business.frontback.BR
import hik.pm.business.frontback.R
import hik.pm.business.frontback.device.ktx.isCloudFeatureSupported
import hik.pm.frame.gaia.core.Gaia
import hik.pm.frame.gaia.extensions.result.Resource
import hik.pm.frame.gaia.extensions.result.Status
import hik.pm.frame.gaia.log.GaiaLog
import hik.pm.service.corebusiness.frontback.RecordBusiness
import hik.pm.service.corebusiness.universal.UniversalBusiness
import hik.pm.service.coredata.frontback.entity.MyRecordTrack
import hik.pm.service.coredata.frontback.entity.RecordMode
import hik.pm.service.coredata.frontback.entity.RecordPlan
import hik.pm.service.coredata.frontback.store.FrontBackStore
import hik.pm.service.coredata.universal.HddStatus
import hik.pm.service.corerequest.base.RequestException
import hik.pm.service.isapi.error.ISAPIException
import hik.pm.service.isapi.error.toErrorPair
import hik.pm.service.isapi.error.HttpError
import hik.pm.service.statistics.DeviceDetailStatistics
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.reactivestreams.Subscription
import java.util.ArrayList
import java.util.concurrent.TimeUnit

/**
 * Sums the tracks over all plans: plans holding 2 and 3 tracks give 5, and no plans give 0.
 */
fun FrontBackDevice.recordPlanCount(): Int {
    return recordPlans.fold(0) { init, p ->
        init + p.recordTracks.size
    }
}


class DeviceStorageViewModel : BaseObservableViewModel() {
    private lateinit var frontBackDevice: FrontBackDevice
    private lateinit var tfCardBusiness: UniversalBusiness
    private lateinit var recordBusiness: RecordBusiness
    private var subscription: Subscription? = null

    /**
     * Set by loadDevice; when true the screen shows fixed texts and loadRecordMode reports EVENT
     * without asking the device.
     */
    private var formatMode = false

    private var serialNumber = ""
    /**
     * Holds the format request and every progress poller; no onCleared here clears it, so
     * release() is what stops polling.
     */
    private val disposables = CompositeDisposable()

    internal val _hddStatusLiveData = MutableLiveData<Resource<HddStatus>>()
    val hddStatusLiveData: LiveData<Resource<HddStatus>>
        get() = _hddStatusLiveData
    private val _formatResultEvent = SingleLiveEvent<Resource<Boolean>>()
    val formatResultEvent: LiveData<Resource<Boolean>>
        get() = _formatResultEvent
    private val _recordModeEvent = SingleLiveEvent<Resource<RecordMode>>()
    val recordModeEvent: LiveData<Resource<RecordMode>>
        get() = _recordModeEvent
    private val _recordPlanEvent = SingleLiveEvent<Resource<RecordMode>>()
    val recordPlanEvent: LiveData<Resource<RecordMode>>
        get() = _recordPlanEvent
    val otherRecordEnabled = ObservableBoolean(false)
    val formatButtonEnabled = ObservableBoolean(true)

    @get:Bindable
    var formatText: String = ""
        set(value) {
            field = value
            notifyPropertyChanged(BR.formatText)
        }

    @get:Bindable
    var statusText: String = ""
        set(value) {
            field = value
            notifyPropertyChanged(BR.statusText)
        }

    @get:Bindable
    var recordEnabled: Boolean = false
        set(value) {
            field = value
            notifyPropertyChanged(BR.recordEnabled)
        }

    @get:Bindable
    var progressText: String = ""
        set(value) {
            field = value
            notifyPropertyChanged(BR.progressText)
        }

    @get:Bindable
    var descriptionText: String = ""
        set(value) {
            field = value
            notifyPropertyChanged(BR.descriptionText)
        }

    @get:Bindable
    var eventRecordEnabled: Boolean = false
        set(value) {
            field = value
            notifyPropertyChanged(BR.eventRecordEnabled)
        }

    @get:Bindable
    var trackEnabled: Boolean = false
        set(value) {
            field = value
            notifyPropertyChanged(BR.trackEnabled)
        }

    fun getSerialNumber(): String {
        return serialNumber
    }

    /**
     * A null serial fails require with IllegalArgumentException. In format mode the device and
     * business fields stay unset, so later calls that touch them throw
     * UninitializedPropertyAccessException; otherwise the device must be in FrontBackStore or the
     * !! throws.
     */
    fun loadDevice(serialNumber: String?, formatting: Boolean, formatMode: Boolean) {
        require(serialNumber != null) { "序列号不能为空" }
        this.formatMode = formatMode
        this.serialNumber = serialNumber
        if (this.formatMode) {
            formatText = Gaia.applicationContext.getString(R.string.business_fb_kFormat)
            statusText = Gaia.applicationContext.getString(R.string.business_fb_kNormalUse)
            recordEnabled = false
            eventRecordEnabled = true
            formatButtonEnabled.set(false)
            notifyChange()
            loadRecordMode()
        } else {
            frontBackDevice = FrontBackStore.instance.getDevice(this.serialNumber)!!
            tfCardBusiness = UniversalBusiness(frontBackDevice)
            recordBusiness = RecordBusiness(this.serialNumber)
            // Either update starts a progress poller when its storage reports FORMATING or the
            // formatting flag is set.
            updateHddStatus(formatting, frontBackDevice.hdd?.hddStatus)
            updateHddEmmcStatus(formatting, frontBackDevice.hddEMMC?.hddStatus)
            // recordEnabled and eventRecordEnabled are true only for UN_SUPPORT, so the button is
            // on only when both storages report UN_SUPPORT and the cloud feature is absent; only
            // when it is off is the record mode loaded.
            formatButtonEnabled.set(!isCloudFeatureSupported(this.serialNumber) && (recordEnabled && eventRecordEnabled))
            notifyChange()
            if (!formatButtonEnabled.get()) {
                loadRecordMode()
            }
        }
    }


    /**
     * @description 更新SD卡状态
     */
    private fun updateHddStatus(formatting: Boolean, hddStatus: HddStatus?) {
        // A missing status counts as UN_SUPPORT, the only status that sets recordEnabled.
        val recordStatus = hddStatus ?: HddStatus.UN_SUPPORT
        recordEnabled = (recordStatus == HddStatus.UN_SUPPORT)
        // Branch order matters: a device-reported FORMATING wins, then the caller's formatting
        // flag, which overrides UNFORMATTED and ERROR. Both formatting branches show "0%" and
        // start polling the TF card.
        when {
            recordStatus == HddStatus.FORMATING -> {
                statusText = Gaia.applicationContext.getString(R.string.business_fb_kStorageFormatting)
                formatText = "0%"
                getStorageProgress(DEV_TYPE_TF_CARD)
            }
            formatting -> {
                statusText = Gaia.applicationContext.getString(R.string.business_fb_kStorageFormatting)
                formatText = "0%"
                getStorageProgress(DEV_TYPE_TF_CARD)
            }
            recordStatus == HddStatus.UNFORMATTED -> {
                formatText = Gaia.applicationContext.getString(R.string.business_fb_kFormat)
                statusText = Gaia.applicationContext.getString(R.string.business_fb_kPleaseFormat)
            }
            recordStatus == HddStatus.ERROR -> {
                formatText = Gaia.applicationContext.getString(R.string.business_fb_kFormat)
                statusText = Gaia.applicationContext.getString(R.string.business_fb_kAbnormal)
            }
            else -> {
                formatText = Gaia.applicationContext.getString(R.string.business_fb_kFormat)
                statusText = Gaia.applicationContext.getString(R.string.business_fb_kNormalUse)
            }
        }
    }

    /**
     * @description 更新EMMC存储状态
     */
    private fun updateHddEmmcStatus(formatting: Boolean, hddStatus: HddStatus?) {
        // Same rules as updateHddStatus applied to the eMMC, writing eventRecordEnabled,
        // progressText and descriptionText.
        val hddEmmcStatus = hddStatus ?: HddStatus.UN_SUPPORT
        eventRecordEnabled = (hddEmmcStatus == HddStatus.UN_SUPPORT)
        when {
            hddEmmcStatus == HddStatus.FORMATING -> {
                descriptionText = Gaia.applicationContext.getString(R.string.business_fb_kStorageFormatting)
                progressText = "0%"
                getStorageProgress(DEV_TYPE_EMMC_CARD)
            }
            formatting -> {
                descriptionText = Gaia.applicationContext.getString(R.string.business_fb_kStorageFormatting)
                progressText = "0%"
                getStorageProgress(DEV_TYPE_EMMC_CARD)
            }
            hddEmmcStatus == HddStatus.UNFORMATTED -> {
                progressText = Gaia.applicationContext.getString(R.string.business_fb_kFormat)
                descriptionText = Gaia.applicationContext.getString(R.string.business_fb_kPleaseFormat)
            }
            hddEmmcStatus == HddStatus.ERROR -> {
                progressText = Gaia.applicationContext.getString(R.string.business_fb_kFormat)
                descriptionText = Gaia.applicationContext.getString(R.string.business_fb_kAbnormal)
            }
            else -> {
                progressText = Gaia.applicationContext.getString(R.string.business_fb_kFormat)
                descriptionText = Gaia.applicationContext.getString(R.string.business_fb_kNormalUse)
            }
        }
    }

    /**
     * Both storage types go through tfCardBusiness; once the request succeeds the progress poller
     * takes over. Only a RequestException is reported, as a FAILED formatResultEvent with its
     * errorPair.
     */
    fun formatStorage(storageType: Int) {
        disposables.add(
                tfCardBusiness.formatStorage(storageType)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(Consumer {
                            getStorageProgress(storageType)
                        }, Consumer { error ->
                    if (error is RequestException) {
                        _formatResultEvent.value = Resource(Status.FAILED, null, error.errorPair)
                    }
                })
        )
    }


    /**
     * @description 轮询存储格式化进度
     */
    internal fun getStorageProgress(storageType: Int) {
        // This container is held by disposables, so release() stops it. It is also cleared when
        // the device reports that formatting has finished.
        val progressDisposables = CompositeDisposable()
        disposables.add(progressDisposables)
        // Queries at once and then every 5 seconds, handling each result on the main thread.
        progressDisposables.add(
                Observable.interval(0, 5, TimeUnit.SECONDS)
                        .flatMap {
                            return@flatMap tfCardBusiness.queryFormatResult(storageType)
                        }
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(Consumer { queryResult ->
                            if (queryResult.result) {
                                // A successful result must carry formatStatus, or the !! throws
                                // and ends the stream through the error consumer.
                                val formatStatus = queryResult.formatStatus!!
                                val formating = formatStatus.isFormating
                                val progress = formatStatus.precent
                                GaiaLog.debug(TAG, "格式化进度==$progress, formating=$formating")
                                // Three outcomes: still formatting shows the percentage, so
                                // precent 35 gives "35%"; not formatting with progress 0 means
                                // done; not formatting with other progress changes nothing and
                                // polling continues.
                                if (formating) {
                                    when (storageType) {
                                        DEV_TYPE_TF_CARD -> {
                                            statusText = Gaia.applicationContext.getString(R.string.business_fb_kStorageFormatting)
                                            formatText = "$progress%"
                                        }
                                        DEV_TYPE_EMMC_CARD -> {
                                            descriptionText = Gaia.applicationContext.getString(R.string.business_fb_kStorageFormatting)
                                            progressText = "$progress%"
                                        }
                                    }
                                } else if (progress == 0) {
                                    GaiaLog.debug(TAG, "格式化结束")
                                    when (storageType) {
                                        DEV_TYPE_TF_CARD -> {
                                            formatText = Gaia.applicationContext.getString(R.string.business_fb_kFormat)
                                            statusText = Gaia.applicationContext.getString(R.string.business_fb_kNormalUse)
                                        }
                                        DEV_TYPE_EMMC_CARD -> {
                                            progressText = Gaia.applicationContext.getString(R.string.business_fb_kFormat)
                                            descriptionText = Gaia.applicationContext.getString(R.string.business_fb_kNormalUse)
                                        }
                                    }
                                    _formatResultEvent.value = Resource(Status.SUCCESS, true, null)
                                    // Stops only this poller; disposables keeps the emptied
                                    // container, and any other poller keeps running.
                                    progressDisposables.clear()
                                }
                            } else {
                                // A false result is only logged; the next tick queries again.
                                GaiaLog.error(TAG, "格式化状态获取失败")
                            }
                        }, Consumer {
                    // An error ends this poll stream and leaves the texts at their last values.
                    GaiaLog.error(TAG, "格式化状态获取onError")
                    it.printStackTrace()
                }))
    }

    /**
     * Outside format mode it waits for getRecordTrack on the IO dispatcher, then reads recordMode
     * from the device object, setting trackEnabled for TIMING and otherRecordEnabled for OTHER.
     * Errors use toErrorPair, replaced by the exception's own errorPair for ISAPIException.
     */
    private fun loadRecordMode() {
        if (formatMode) {
            _recordModeEvent.value = Resource(Status.SUCCESS, RecordMode.EVENT, null)
        } else {
            viewModelScope.launch {
                _recordModeEvent.value = Resource.loading()
                try {
                    withContext(Dispatchers.IO) {
                        recordBusiness.getRecordTrack()
                    }
                    val recordMode = frontBackDevice.recordMode
                    trackEnabled = (recordMode == RecordMode.TIMING)
                    otherRecordEnabled.set(recordMode == RecordMode.OTHER)
                    _recordModeEvent.value = Resource(Status.SUCCESS, recordMode, null)
                } catch (e: Exception) {
                    var error = e.toErrorPair()
                    if (e is ISAPIException) {
                        error = e.errorPair!!
                    }
                    _recordModeEvent.value = Resource(Status.FAILED, null, error)
                }
            }
        }
    }

    /**
     * Reports the chosen mode to statistics and applies it on IO: ALL_DAY and EVENT have their own
     * calls, and any other mode sends an empty plan list. Flags change only when the call returns
     * true, yet SUCCESS is emitted either way with the device's recordMode. Failures other than
     * RequestException get HttpError's pair for 1.
     */
    fun setRecordMode(mode: RecordMode) {
        viewModelScope.launch {
            _recordPlanEvent.value = Resource.loading()
            try {
                val result = withContext(Dispatchers.IO) {
                    when (mode) {
                        RecordMode.ALL_DAY -> {
                            DeviceDetailStatistics.reportRecordMode("全天录像")
                            recordBusiness.setAllDayMode()
                        }
                        RecordMode.EVENT -> {
                            DeviceDetailStatistics.reportRecordMode("事件录像")
                            recordBusiness.setEventMode()
                        }
                        else -> {
                            DeviceDetailStatistics.reportRecordMode("定时录像")
                            recordBusiness.setRecordPlan(ArrayList())
                        }
                    }
                }
                if (result) {
                    trackEnabled = (mode == RecordMode.TIMING)
                    otherRecordEnabled.set(mode == RecordMode.OTHER)
                }
                _recordPlanEvent.value = Resource(Status.SUCCESS, frontBackDevice.recordMode, null)
            } catch (e: Exception) {
                e.toErrorPair()
                val error = if(e is RequestException) e.errorPair!! else HttpError.getInstance().getErrorPair(1)
                _recordPlanEvent.value = Resource(Status.FAILED, null, error)
            }
        }
    }

    /**
     * Removes the plan at index by sending every track from recordTrackList that the plan does not
     * hold. An index outside recordPlans throws on IO and gets the generic error; success carries
     * the device's recordMode.
     */
    fun deleteRecordPlan(index: Int) {
        viewModelScope.launch  {
            _recordPlanEvent.value = Resource.loading()
            try {
                withContext(Dispatchers.IO) {
                    val tracks = ArrayList<MyRecordTrack>()
                    val plan = frontBackDevice.recordPlans[index]
                    frontBackDevice.recordTrackList.forEach {
                        if(!isTrackInPlan(it, plan)) {
                            tracks.add(it)
                        }
                    }
                    recordBusiness.setRecordPlan(tracks)
                }
                _recordPlanEvent.value = Resource(Status.SUCCESS, frontBackDevice.recordMode, null)
            } catch (e: Exception) {
                val error = if(e is RequestException) e.errorPair!! else HttpError.getInstance().getErrorPair(1)
                _recordPlanEvent.value = Resource(Status.FAILED, null, error)
            }
        }
    }

    /**
     * Returns true when recordPlans is non-empty and plan's recordTracks contain track by equals;
     * a null plan gives false.
     */
    private fun isTrackInPlan(track: MyRecordTrack, plan: RecordPlan?): Boolean {
        frontBackDevice.recordPlans.forEach {
            if(plan?.recordTracks?.contains(track) == true)  {
                return true
            }
        }
        return false
    }

    /**
     * One item per record plan, in the device's order.
     */
    fun getRecordTrackItems(): List<RecordTrackItemViewModel> {
        return frontBackDevice.recordPlans.map {
            RecordTrackItemViewModel(it)
        }
    }

    /**
     * Returns the total track count from recordPlanCount, 0 when the device has no plans.
     */
    fun getStorageType(): Int {
        return frontBackDevice.recordPlanCount()
    }

    fun release() {
        // clear, unlike dispose, leaves disposables usable, so later loadDevice or formatStorage
        // calls can add work; every poller and pending format request stops here.
        subscription?.cancel()
        disposables.clear()
    }

    companion object {
        private const val TAG = "DeviceStorageViewModel"
        /**
         * These values match the literal 1 and 2 used in StorageStatusConsumer.
         */
        private const val DEV_TYPE_TF_CARD = 1
        private const val DEV_TYPE_EMMC_CARD = 2
    }
}

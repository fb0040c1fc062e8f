/*
 * Holds the preview screen's state for one front-back IPC, picked out by the serial in the
 * parameter map, and hands it to the screen through LiveData. The device and its business objects
 * are resolved only at construction, and most request methods return early when they were not
 * resolved. Each request runs off the main thread, either as a coroutine on Dispatchers.IO or as
 * RxJava on the io scheduler, and then publishes a Resource or enum to one LiveData that the
 * screen observes. Rx subscriptions go into one CompositeDisposable that callers reach through
 * getDisposables, while coroutine work is tied to viewModelScope. Signal type and battery strength
 * are plain fields that the polling methods write and the getters read back.
 */
package hik.pm.business.augustus.video.main

import android.os.CountDownTimer
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import hik.pm.business.augustus.video.impl.PlaybackCallbackHelper
import hik.pm.business.augustus.video.manager.PlayCameraManager
import hik.pm.business.augustus.video.util.SingleLiveEvent
import hik.pm.business.frontback.api.IFrontBackApi
import hik.pm.frame.gaia.core.Gaia
import hik.pm.frame.gaia.extensions.result.Resource
import hik.pm.frame.gaia.extensions.result.Status
import hik.pm.service.cloud.device.HikCloudDeviceRepository
import hik.pm.service.cloud.device.model.safeSupportIndex
import hik.pm.service.corebusiness.frontback.EnumSdCardFormat
import hik.pm.service.corebusiness.frontback.FrontBackBusiness
import hik.pm.service.corebusiness.frontback.SettingBusiness
import hik.pm.service.coredata.frontback.entity.FrontBackDevice
import hik.pm.service.coredata.frontback.entity.SignalEnum
import hik.pm.service.coredata.frontback.store.FrontBackStore
import hik.pm.service.corerequest.base.RequestException
import hik.pm.service.ezviz.device.model.DeviceSubCategory
import hik.pm.service.isapi.error.toErrorPair
import hik.pm.service.statistics.SolarIpcStatistics
import hik.pm.widget.augustus.window.display.param.SearchFileParam
import hik.pm.widget.augustus.window.display.param.entity.AugustusEZVIZParam
import hik.pm.widget.augustus.window.display.param.entity.AugustusLocalParam
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.ticker
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import io.reactivex.schedulers.Schedulers
import java.util.ArrayList
import java.util.Calendar
import java.util.HashMap
import java.util.LinkedList

/**
 * Takes the map used to open the preview; its DEVICE_SERIAL entry must be a String.
 */
class MainViewModel(param: Map<*, *>) : ViewModel() {
    private val tag: String = "MainViewModel"
    /**
     * Cast without a check, so a missing or non-String entry throws during construction.
     */
    private val deviceSerial: String = param["DEVICE_SERIAL"] as String
    //设备是否刚唤醒（用于上报唤醒埋点信息）
    private var wakeUpPending: Boolean = true

    /**
     * Receives the SD card verdict from getStorageStatus; EXCEPTION stands for a failed query.
     */
    private val sdCardFormatStatus: MutableLiveData<EnumSdCardFormat> = MutableLiveData()

    /**
     * Posted as SUCCESS/true after each successful read in getNetworkSignal; the reading itself
     * goes to signalType.
     */
    private val networkSignalStatus: MutableLiveData<Resource<Boolean>> = MutableLiveData()
    /**
     * Set by getBatteryLevel: data is true when the battery status is zero or above, false when it
     * is negative.
     */
    private val batteryLevelStatus: MutableLiveData<Resource<Boolean>> = MutableLiveData()
    //存储网络信号的类型
    private var signalType: SignalEnum = SignalEnum.OTHER
    //电量强度
    private var signalStrength: Int = 100

    /**
     * Pair of the ICCID support flag and the flow card URL; posted only when the URL is non-empty.
     */
    private val flowCardUrlStatus: MutableLiveData<Resource<Pair<Boolean, String>>> = MutableLiveData()

    private val iccidSupportStatus: MutableLiveData<Resource<Boolean>> = MutableLiveData()

    /**
     * Follows putDeviceRouse: loading, then SUCCESS carrying the verification code, or FAILED with
     * the request error pair.
     */
    private val deviceRouseStatus:  MutableLiveData<Resource<String>> = MutableLiveData()

    /**
     * Set to SUCCESS/true when a consumption mode query emits; errors leave it unchanged.
     */
    private val switchStateStatus: MutableLiveData<Resource<Boolean>> = MutableLiveData()
    //录像文件
    private val recordFileResult: SingleLiveEvent<Resource<ArrayList<String>>> = SingleLiveEvent()

    /**
     * Filled by searchRecordFileList with the search param's record files.
     */
    private val recordFileList : MutableLiveData<LinkedList<SearchFileParam.RecordFile>> = MutableLiveData()

    private val recordFileListHolder = MutableLiveData<AugustusContents?>()

    private val timerStatus: MutableLiveData<Boolean> = MutableLiveData(true)

    /**
     * Shared by the Rx requests here and by callers through getDisposables; cycleGetSwitchState
     * nests its own CompositeDisposable inside it.
     */
    private var disposables: CompositeDisposable = CompositeDisposable()
    private var device: FrontBackDevice? = null
    private var business: FrontBackBusiness? = null
    private var settingBusiness : SettingBusiness? =null

    /**
     * Business objects are created only when the cloud repository lists the serial as a front-back
     * IPC and the local store also has it; otherwise device, business and settingBusiness stay
     * null and the guarded methods do nothing.
     */
    init {
        val cloudDevice = HikCloudDeviceRepository.instance.getDevice(deviceSerial)
        if (null != cloudDevice && cloudDevice.subCategory == DeviceSubCategory.FRONT_BACK_IPC) {
            device = FrontBackStore.instance.getDevice(deviceSerial)
            if (null != device) {
                business = FrontBackBusiness(deviceSerial)

                settingBusiness = SettingBusiness(deviceSerial)
            }
        }
    }

    fun getFrontBackDevice() = device

    fun getBusiness() = business

    fun getSdCardFormatLiveData(): LiveData<EnumSdCardFormat> {
        return sdCardFormatStatus
    }

    fun getNetworkSignalLiveData(): LiveData<Resource<Boolean>> {
        return networkSignalStatus
    }

    fun getBatteryLevelLiveData():LiveData<Resource<Boolean>> {
        return batteryLevelStatus
    }

    fun setSignalType(k: SignalEnum){
        signalType=k
    }
    fun getSignalType():SignalEnum{
        return signalType
    }
    fun setSignalStrength(l: Int){
        signalStrength=l
    }
    fun getSignalStrength():Int{
        return signalStrength
    }

    fun getFlowCardUrlLiveData(): LiveData<Resource<Pair<Boolean, String>>> {
        return flowCardUrlStatus
    }

    fun getDeviceRouseLiveData() : LiveData<Resource<String>> {
        return deviceRouseStatus
    }

    fun getSwitchStateLiveData(): LiveData<Resource<Boolean>>{
        return switchStateStatus
    }

    fun getRecordFileResultEvent() : SingleLiveEvent<Resource<ArrayList<String>>>{
        return recordFileResult
    }

    fun getRecordFileListLiveData(): LiveData<LinkedList<SearchFileParam.RecordFile>>{
        return recordFileList
    }

    fun getDisposables() = disposables


    /**
     * Asks whether the SD card needs formatting; for a solar IPC, the first call also serves as
     * the wake-up probe whose outcome and duration are reported.
     */
    fun getStorageStatus() {
        if (device == null || business == null) return
        //在协程中异步执行耗时操作
        viewModelScope.launch {
            var formatStatus: EnumSdCardFormat
            var wakeUpResult: Boolean = false
            // Taken before the request, so the reported wake cost covers the isNeedFormat round
            // trip.
            val startTime: Long = System.currentTimeMillis()
            try {
                //使用withContext将任务转移至IO线程并获取返回数据
                formatStatus = withContext(Dispatchers.IO) {
                    business!!.isNeedFormat()
                }
                wakeUpResult = true
            } catch (e: Exception) {
                // Any exception becomes EXCEPTION, so observers always get a value, and the
                // wake-up counts as failed.
                formatStatus = EnumSdCardFormat.EXCEPTION
                wakeUpResult = false
            }
            //支持太阳能ipc且是第一次进入预览页 → 设备唤醒
            if (Gaia.getApi(IFrontBackApi::class.java).isSolarEnergyIpc(device!!.getDeviceSerial()) && wakeUpPending) {
                sendWakeUpStatistics(wakeUpResult, startTime)
            }
            // Cleared whether or not statistics were sent, so later calls never report a wake-up.
            wakeUpPending = false
            Log.d(tag, "get format status:$formatStatus")
            sdCardFormatStatus.postValue(formatStatus)
        }
    }

    /**
     * 发送设备唤醒相关埋点
     */
    private fun sendWakeUpStatistics(wakeUpResult : Boolean, startTime: Long) {
        //耗时(秒)
        val spendTime = (System.currentTimeMillis() - startTime) / 1000
        // The cost is in whole seconds by integer division, e.g. 2,900 ms elapsed is reported as
        // 2.
        SolarIpcStatistics.reportWakePage("IPC预览页面")
        SolarIpcStatistics.reportWakeResult(if (wakeUpResult) "设备唤醒成功" else "设备唤醒失败")
        SolarIpcStatistics.reportWakeCost(spendTime)
    }

    //是否支持索引
    fun isIndexSupported(): Boolean{
        // With no resolved device the index check reports false.
        if(null == device) return false
        val cloudDevice = device!!.cloudDevice
        return cloudDevice.safeSupportIndex(118)
    }

    //联网转态视图显示信息
    fun getNetworkSignal(keepPolling: Boolean) {
        if(device == null || business == null) return
        //间隔5s
        val ticker = ticker(5000, 0, viewModelScope.coroutineContext)
        //执行一次 + 5次轮询
        var count = 6
        viewModelScope.launch {
            for (event in ticker) {
                // Post-decrement: ticks with count 6 down to 1 each run a read, and the seventh
                // tick sees 0 and stops, giving one immediate read plus five more 5 s apart.
                if (count-- == 0) {
                    ticker.cancel()
                    break
                }
                withContext(Dispatchers.IO) {
                    try {
                        signalType = business!!.getSignalStrength()
                        // With keepPolling false the first successful read cancels the ticker and
                        // ends the loop; a failed read skips this, so polling goes on until a read
                        // succeeds or the count runs out.
                        if(!keepPolling){
                            ticker.cancel()
                        }
                        networkSignalStatus.postValue(Resource(Status.SUCCESS, true, null))
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }

    //获取电量，失败时最多尝试3次
    fun getBatteryLevel() {
        // Up to three attempts back to back with no delay: count goes 3→2, 1, 0, and a success
        // sets retry to false and ends the loop early.
        viewModelScope.launch {
            var count = 3
            var retry = true
            do {
                count--
                try {
                    Log.d("Corwin", "getBattery:$count")
                    val deviceState = withContext(Dispatchers.IO) {
                        business!!.getDeviceStatus()
                    }
                    setSignalStrength(deviceState.battryStatus)
                    retry = false
                    Log.d("Corwin", "getBattery success")
                    if (getSignalStrength() >= 0) {
                        // setValue works here because the coroutine resumes on viewModelScope's
                        // main dispatcher after withContext returns.
                        batteryLevelStatus.value = Resource(Status.SUCCESS, true, null)
                    } else {
                        batteryLevelStatus.value = Resource(Status.SUCCESS, false, null)
                    }
                } catch (e: Exception) {
                    Log.d("Corwin", "getBattery fail")
                }
            } while (retry && count > 0)
        }
    }

    //设备是否支持SIM卡功能
    fun getSupportICCID() {
        if(device == null || business == null) return
        //在协程中异步执行耗时操作
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val isIccidSupport = device!!.deviceCap.isSupportICCID
                Log.d("MainViewModel", "设备是否支持iccid:"+isIccidSupport)
                // Devices without ICCID support return before any request, leaving
                // flowCardUrlStatus unset.
                if (!isIccidSupport){
                    //不支持直接返回
                    return@launch
                }
                //支持再执行下面逻辑
                val urlData = business!!.getFlowUrlData()
                // Always receives true here, since unsupported devices have already returned.
                SingleViewHandler.getInstance().setUrlEnabled(isIccidSupport)
                // An empty URL posts nothing and skips the template, but the ICCID is still
                // fetched.
                if (urlData.flowCardUrl.isNotEmpty()) {
                    flowCardUrlStatus.postValue(
                        Resource(Status.SUCCESS, Pair(isIccidSupport, urlData.flowCardUrl), null))
                    SingleViewHandler.getInstance().setUrlTemplate(urlData.flowCardUrl)
                }
                val iccid = business!!.getICCID()
                if (iccid.isNotEmpty()) {
                    SingleViewHandler.getInstance().setIccid(iccid)
                }
            } catch (e: Exception) {
                // A failure in the URL or ICCID request is only printed; no LiveData reports it.
                e.printStackTrace()
            }
        }
    }

    /**
     * Queries the consumption mode once; only success is published, and the empty error handler
     * swallows failures.
     */
    fun getConsumptionMode() {
        //判断设备是否支持
        if (device == null) return
        if (business == null) return
        disposables.add(
            business!!.getConsumptionModeObservable()
                .subscribeOn(Schedulers.io())//指定每个发布者或者操作符的线程
                .observeOn(AndroidSchedulers.mainThread())//切回主线程
                .subscribe({
                    switchStateStatus.value = Resource(Status.SUCCESS, true, null)
                }, {

                })
        )
    }

    //定义定时器
    lateinit var timer : CountDownTimer

    //定时查询流量开关状态
    fun cycleGetSwitchState() {
        // Polls every 1.5 s for up to 30 s; each tick subscribes anew without waiting for the
        // previous request, so several can be in flight at once.
        val switchDisposables = CompositeDisposable()
        disposables.add(switchDisposables)
        // Assigned before start, so the timer.cancel inside onTick refers to this instance; a
        // later call replaces the field.
        timer = object : CountDownTimer(30000/* 总时长 */, 1500 /* 间隔 */) {
            override fun onTick(millisUntilFinished: Long) {
                switchDisposables.add(
                    business!!.getConsumptionModeObservable()
                        .subscribeOn(Schedulers.io())//指定每个发布者或者操作符的线程
                        .observeOn(AndroidSchedulers.mainThread())//切回主线程
                        .subscribe({
                            //停止倒计时
                            timer.cancel()
                            //清空内部保存的列表
                            disposables.remove(switchDisposables)
                            switchStateStatus.value = Resource(Status.SUCCESS, true, null)
                        }, {
                        })
                )
            }

            // If 30 s pass with no success, nothing is published.
            override fun onFinish() {
            }
        }
        timer.start()
    }

    /**
     * Without a settingBusiness, meaning the device was not resolved, the code goes to
     * checkVeriCode instead of the device request.
     */
    fun putDeviceRouse(veriCode : String) {
        if (settingBusiness == null){
            checkVeriCode(veriCode)
        } else {
            disposables.add(
                settingBusiness!!.disableVideoEncryption(veriCode)
                    .subscribeOn(Schedulers.io())//指定每个发布者或者操作符的线程
                    .observeOn(AndroidSchedulers.mainThread())//切回主线程
                    .doOnSubscribe {
                        // The subscription reaches this step on the caller's thread, before
                        // subscribeOn switches threads, so setValue here needs a main-thread
                        // caller.
                        deviceRouseStatus.value = Resource.loading()
                    }
                    .subscribe({
                        deviceRouseStatus.value = Resource(Status.SUCCESS, veriCode, null)
                    }, { error ->
                        if (error is RequestException) {
                            val errorPair = error.errorPair
                            deviceRouseStatus.value = Resource(Status.FAILED, null, errorPair)
                        }
                    })
            )
        }
    }

    fun checkVeriCode(veriCode: String) {

    }

    /**
     * Requests the account devices for this serial and reports through the single-shot event:
     * loading, then the list or the error pair.
     */
    fun loadRecordFiles() {
        if(device == null || business == null) return
        val param = HashMap<String,String>()
        param["deviceSerial"] = deviceSerial
        disposables.add(
            business!!.getAccountDevices(param)
                .subscribeOn(Schedulers.io())//指定每个发布者或者操作符的线程
                .observeOn(AndroidSchedulers.mainThread())//切回主线程
                .doOnSubscribe {
                    recordFileResult.setValue(Resource.loading())
                }
                .subscribe({ arrayList ->
                    recordFileResult.setValue(Resource(Status.SUCCESS, arrayList, null))
                }, { error ->
                    val errorPair = error.toErrorPair()
                    // toErrorPair accepts any throwable, so every failure reaches observers.
                    recordFileResult.setValue(Resource(Status.FAILED, null, errorPair))
                })
        )
    }

    /**
     * 搜索录像文件
     * @param startTime 开始时间戳 毫秒
     * @param endTime 结束时间戳 毫秒
     */
    fun searchRecordFileList(startTime:Long,endTime:Long) {
        // Builds the search range from millisecond timestamps and runs it against cached camera 0
        // on IO.
        viewModelScope.launch(Dispatchers.IO) {
            val startCal = Calendar.getInstance()
            startCal.timeInMillis = startTime
            val endCal = Calendar.getInstance()
            endCal.timeInMillis = endTime
            val searchFileParam = SearchFileParam(startCal,endCal)
            // the constructor takes the search (play) time second and ends the range at its start
            searchFileParam.setEndTime(endCal)
            val callbackHelper = PlaybackCallbackHelper()
            val cameraInfo = PlayCameraManager.getInstance().findCachedCamera(0)
            // Both the local and the EZVIZ searches are given the same searchFileParam, and its
            // recordFiles are posted only after both calls return.
            callbackHelper.searchRecordFiles(AugustusLocalParam(cameraInfo.port, cameraInfo.address, cameraInfo.type, cameraInfo.streamType, cameraInfo.password), searchFileParam)
            callbackHelper.searchRecordFiles(AugustusEZVIZParam(cameraInfo.address, cameraInfo.streamType, cameraInfo.password), searchFileParam)
            recordFileList.postValue(searchFileParam.recordFiles)
        }
    }


    /**
     * Guarded like the other requests; it subscribes to removeDevice and ignores both the success
     * and the error.
     */
    fun addOrUpdate() {
        //判断设备是否支持
        if (device == null) return
        if (business == null) return
        disposables.add(
            business!!.removeDevice()
                .subscribeOn(Schedulers.io())//指定每个发布者或者操作符的线程
                .observeOn(AndroidSchedulers.mainThread())//切回主线程
                .subscribe({

                }, {

                })
        )
    }

}

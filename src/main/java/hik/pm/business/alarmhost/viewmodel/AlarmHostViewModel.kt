/*
 * Backs an alarm-host screen for one device serial: it reads the device from the shared
 * AlarmHostStore, exposes its name, icons and arming background as observable fields, and reports
 * progress through one-shot Event LiveData. Loading runs as a chain on the main thread:
 * loadAlarmHostAbility succeeds into requestSubSystems, which posts a refresh event and calls
 * loadZones, which ends in updateStatus. A failure in the first two steps stores text in message
 * and posts a finish event. Most queries read the mutable subSystemIndex, so callers set it before
 * asking about zones or arming state.
 */
package hik.pm.business.alarmhost.viewmodel

import android.content.Context
import android.text.TextUtils
import android.util.SparseArray
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import hik.pm.business.alarmhost.R
import hik.pm.business.augustus.video.api.AugustusCameraInfo
import hik.pm.business.augustus.video.api.AugustusInfo
import hik.pm.business.augustus.video.api.IAugustusVideoApi
import hik.pm.frame.gaia.core.Gaia
import hik.pm.frame.gaia.extensions.error.GaiaError
import hik.pm.service.cloud.device.HikCloudDeviceRepository
import hik.pm.service.cloud.device.model.safeSupportIndex
import hik.pm.service.corebusiness.alarmhost.area.AreaBusiness
import hik.pm.service.corebusiness.alarmhost.host.AlarmHostBusiness
import hik.pm.service.corebusiness.alarmhost.subsystem.SubSystemBusiness
import hik.pm.service.corebusiness.base.error.SentinelsException
import hik.pm.service.coredata.alarmhost.entity.AlarmHostDevice
import hik.pm.service.coredata.alarmhost.entity.SubSystem
import hik.pm.service.coredata.alarmhost.store.AlarmHostStore
import hik.pm.service.coredata.detector.Zone
import hik.pm.service.sentinelsinstaller.data.device.DeliverStatus
import hik.pm.tool.utils.LogUtil
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import kotlin.collections.ArrayList

class AlarmHostViewModel(private val deviceSerial: String) : ViewModel() {

    val deviceName: ObservableField<String> = ObservableField()
    /**
     * Index passed to getSubSystem by the arming, zone, save and status methods; it defaults to 1,
     * and callers change it to switch subsystem.
     */
    var subSystemIndex = 1
    /**
     * When true, loadZones brackets its request with LOADING and then SUCCESS or ERROR on
     * resourceLiveData and clears the flag; when false that stream stays silent.
     */
    private var loading: Boolean = false

    /**
     * Receives true after the ability or subsystem request fails, with message set first so an
     * observer can read it.
     */
    private val finishLiveData = MutableLiveData<Event<Boolean>>()
    fun getFinishLiveData(): MutableLiveData<Event<Boolean>> = finishLiveData

    /**
     * Receives true once subsystems are fetched, just before zones are requested.
     */
    private val refreshLiveData = MutableLiveData<Event<Boolean>>()
    fun getRefreshLiveData(): MutableLiveData<Event<Boolean>> = refreshLiveData

    /**
     * Carries zone state from updateStatus (RELOAD, EMPTY or SUCCESS) and from a failed zone
     * request (RELOAD followed by ERROR).
     */
    private val statusLiveData = MutableLiveData<Event<Resource<Boolean>>>()
    fun getStatusLiveData(): MutableLiveData<Event<Resource<Boolean>>> = statusLiveData

    fun setLoading(loading: Boolean) {
        this.loading = loading
    }

    fun isLoading(): Boolean {
        return loading
    }

    private val resourceLiveData = MutableLiveData<Event<Resource<Boolean>>>()
    fun getResourceLiveData(): MutableLiveData<Event<Resource<Boolean>>> = resourceLiveData

    /**
     * Text for the finish event: the last failure's description or a fixed fallback; nothing here
     * resets it.
     */
    var message: String = ""

    val deviceIcon = ObservableInt(R.mipmap.business_ah_device_wireless_alarmhost)
    val reflectionIcon = ObservableInt(R.mipmap.business_ah_device_reflection_wireless_alarmhost)
    /**
     * Starts on the disarmed image; only updateArmingBackground changes it.
     */
    private val armingBackground =
        ObservableInt(R.mipmap.business_ah_pic_dis_arming_bg)

    fun getArmingBackground(): ObservableInt {
        return armingBackground
    }

    /**
     * Captured once in init; getAlarmZones, getEnableSubSystemList and updateStatus look the
     * device up in the store again instead.
     */
    private val alarmHostDevice: AlarmHostDevice

    val deviceType: Int

    private val alarmHostBusiness: AlarmHostBusiness = AlarmHostBusiness(deviceSerial)

    private val disposables =
        CompositeDisposable()

    init {
        val alarmHostModelStore = AlarmHostModelStore.getInstance()
        // The device must already be in AlarmHostStore, since the !! below throws during
        // construction otherwise; the same object is then published to the shared
        // AlarmHostModelStore.
        alarmHostDevice = AlarmHostStore.getInstance().getDevice(deviceSerial)
        alarmHostModelStore.alarmHostDevice = alarmHostDevice
        deviceName.set(alarmHostDevice!!.deviceName)
        // Type 3 sets the same icons as the field defaults, and any type other than 0 or 1 keeps
        // those defaults.
        deviceType = alarmHostDevice.deviceType
        //图片
        if (alarmHostDevice.deviceType == 3) {
            deviceIcon.set(R.mipmap.business_ah_device_wireless_alarmhost)
            reflectionIcon.set(R.mipmap.business_ah_device_reflection_wireless_alarmhost)
        } else if (alarmHostDevice.deviceType == 0) {
            deviceIcon.set(R.mipmap.business_ah_device_alarmbox)
            reflectionIcon.set(R.mipmap.business_ah_device_reflection_alarmbox)
        } else if (alarmHostDevice.deviceType == 1) {
            deviceIcon.set(R.mipmap.business_ah_device_video_alarmhost)
            reflectionIcon.set(R.mipmap.business_ah_device_reflection_video_alarmhost)
        }
    }

    fun getCurrentDeviceName() = alarmHostDevice.deviceName

    /**
     * Call after changing subSystemIndex or the arming state; the image follows
     * isSubSystemDisarmed.
     */
    fun updateArmingBackground() {
        if (isSubSystemDisarmed()) {
            armingBackground.set(R.mipmap.business_ah_pic_dis_arming_bg)
        } else {
            armingBackground.set(R.mipmap.business_ah_pic_arming_bg)
        }
    }

    /**
     * Status 0 counts as disarmed; any other value counts as armed.
     */
    fun isSubSystemDisarmed(): Boolean {
        val subSystem = alarmHostDevice.getSubSystem(subSystemIndex)
        return subSystem.status == 0
    }

    fun getDeviceSerial(): String {
        return deviceSerial
    }

    /**
     * First step of the load chain; subscription and callbacks both run on the main thread, and
     * success continues with requestSubSystems.
     */
    fun loadAlarmHostAbility() {
        val observable = alarmHostBusiness.ability
        disposables.add(
            observable.doOnSubscribe { }
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        requestSubSystems()
                    },
                    {
                        // A SentinelsException carries a readable description; other errors fall
                        // back to a fixed text.
                        if (it is SentinelsException) {
                            message = it.error.description
                        } else {
                            message = "获取能力级失败"
                        }
                        finishLiveData.setValue(Event(true))
                    }
                )
        )
    }

    private fun requestSubSystems() {
        // The fetched list is ignored; the chain only needs completion before posting refresh and
        // loading zones.
        val subSystemBusiness = SubSystemBusiness(deviceSerial)
        disposables.add(
            subSystemBusiness.fetchSubSystems()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { _ ->
                        refreshLiveData.setValue(Event(true))
                        loadZones()
                    },
                    {
                        if (it is SentinelsException) {
                            message = it.error.description
                        } else {
                            message = "请求失败"
                        }
                        finishLiveData.setValue(Event(true))
                    })
        )
    }

    /**
     * 获取启用的子系统列表
     */
    private fun getEnableSubSystemList(): ArrayList<SubSystem> {
        val subSystemList: ArrayList<SubSystem>
        // Reads the store on every call rather than the cached device, and the !! throws if the
        // device has no enabled-subsystem list.
        val device: AlarmHostDevice = AlarmHostStore.getInstance().getDevice(deviceSerial)
        subSystemList = device.enableSubSystemList!!
        return subSystemList
    }

    /**
     * 获取可用子系统个数
     */
    fun getEnableSubSystemCount(): Int {
        return getEnableSubSystemList().size
    }

    /**
     * 获取逻辑子系统号
     * @param position 物理子系统号下标
     * @return 子系统号
     */
    fun getSubSystemNo2(position: Int): Int {
        // Maps a position in the enabled list to its subsystem number: with enabled numbers [2,
        // 5], position 1 gives 5. A position outside the list throws.
        val subSystemNo = getEnableSubSystemList()[position].subSystemNo
        return subSystemNo
    }

    fun loadZones() {
        // Only a caller that set loading first gets the LOADING event and a matching result event.
        if (loading) {
            resourceLiveData.setValue(Event(Resource.loading()))
        }

        var areaBusiness = AreaBusiness(deviceSerial)
        disposables.add(areaBusiness.getZones()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    // Success clears the flag before emitting, so a later loadZones without
                    // setLoading(true) stays quiet on resourceLiveData.
                    if (isLoading()) {
                        setLoading(false)
                        resourceLiveData.setValue(Event(Resource.success(true)))
                    }
                    // Re-evaluates the current subsystem's zones, posting RELOAD, EMPTY or
                    // SUCCESS.
                    updateStatus()
                    // Fetches the outputs linked to index 0 for logging only; the result is not
                    // used further.
                    val outputList = alarmHostDevice.getRelateOutputList(0)
                    LogUtil.verbose("'关联继电器", outputList?.toString())
                },
                {
                    if (isLoading()) {
                        setLoading(false)
                        resourceLiveData.setValue(Event(Resource.error("", null)))
                    }
                    LogUtil.log("'获取防区失败")
                    if (it is SentinelsException) {
                        // RELOAD and ERROR are set back to back on the main thread, so an active
                        // observer receives both in that order.
                        statusLiveData.setValue(Event(Resource.reload(null, null)))
                        statusLiveData.setValue(Event(Resource.error(it.error.description, null)))
                    } else {
                        // Errors other than SentinelsException take their text from the
                        // framework's current error.
                        val pair = GaiaError.getCurrentError()
                        statusLiveData.setValue(Event(Resource.reload(null, null)))
                        statusLiveData.setValue(Event(Resource.error(pair.description, null)))
                    }
                }
            )
        )
    }

    /**
     * 获取当前子系统的防区列表
     */
    fun getAlarmZones(): List<Zone> {
        // Keeps every wired zone. A wireless zone is kept only if its detectorSeq has exactly nine
        // characters and is not nine zeros, so an 8-character or an all-zero sequence is dropped.
        val alarmHostStore = AlarmHostStore.getInstance()
        val device = alarmHostStore.getDevice(deviceSerial)
        val subSystem = device.getSubSystem(subSystemIndex)
        val wirelessAddedZones = ArrayList<Zone>()
        val alarmAreaWithClone =
            subSystem.alarmAreaListWithClone
        for (zone in alarmAreaWithClone) {
            if (zone.isWired) {
                wirelessAddedZones.add(zone)
                continue
            }
            if (zone.detectorSeq.length != 9 || "000000000" == zone.detectorSeq) {
                continue
            }

            wirelessAddedZones.add(zone)
        }
        return wirelessAddedZones
    }

    fun saveSubSystem() {
        // Whatever getSubSystem returns for the current index, null included, is handed to the
        // shared model store.
        val subSystem = alarmHostDevice?.getSubSystem(subSystemIndex)
        val alarmHostModelStore = AlarmHostModelStore.getInstance()
        alarmHostModelStore.setSubSystem(subSystem)
    }

    /**
     * Takes an explicit subsystem number instead of subSystemIndex and returns true if any zone is
     * alarming, tampered or has its memory flag set; a null zone list gives false.
     */
    fun hasAlarmZone(subSystemNo: Int): Boolean {
        var subSystemAlarmZoneCount = 0
        val subSystem = alarmHostDevice.getSubSystem(subSystemNo)
        val alarmAreaWithClone =
            subSystem.alarmAreaListWithClone

        alarmAreaWithClone?.forEach {
            if (it.isAlarm || it.isTamperEvident || it.isMemoryStatus) {
                ++subSystemAlarmZoneCount
            }
        }
        return subSystemAlarmZoneCount > 0
    }

    fun updateStatus() {
        // A null device emits nothing; a missing subsystem or zone list emits RELOAD before
        // getAlarmZones would dereference them.
        val device = AlarmHostStore.getInstance().getDevice(deviceSerial)
        if (device != null) {
            val subSystem = device.getSubSystem(subSystemIndex)
            if (subSystem == null) {
                statusLiveData.setValue(Event(Resource.reload(null, null)))
                return
            }

            if (subSystem.alarmAreaListWithClone == null) {
                statusLiveData.setValue(Event(Resource.reload(null, null)))
                return
            }

            // Emptiness is judged after filtering, so a subsystem whose wireless zones all fail
            // the detectorSeq check shows EMPTY.
            if (getAlarmZones().isEmpty()) {
                statusLiveData.setValue(Event(Resource.empty(null)))
            } else {
                statusLiveData.setValue(Event(Resource.success(true)))
            }
        }
    }

    fun dispose() {
        // Uses clear rather than dispose, so the container still accepts subscriptions if loading
        // runs again.
        if (disposables.isDisposed.not()) {
            disposables.clear()
        }
    }

    fun isCloudVideoAvailable(): Boolean {
        // No cloud record gives false; an undelivered device always allows video; otherwise
        // canVideoPic decides.
        val cloudDevice =
            HikCloudDeviceRepository.getDevice(deviceSerial)
        return if (cloudDevice == null) {
            false
        } else if (cloudDevice.deliverStatus == DeliverStatus.Undelivered) {
            true
        } else {
            cloudDevice.canVideoPic
        }
    }

    fun startVideoPage(context: Context) {
        // Does nothing when no video API is registered with Gaia.
        val videoApi = Gaia.getApi(IAugustusVideoApi::class.java)
        if (videoApi == null) {
            return
        }

        val cameraList = alarmHostDevice.ezvizDevice.cameraList
        // Zero or one camera opens the single player in live mode (playType 0, no time). An empty
        // list makes buildAugustusInfo return null, so nothing opens. Two or more cameras open the
        // multi-camera page keyed by the serial.
        if (cameraList.isEmpty() || cameraList.size <= 1) {
            val infoLiveFirst = buildAugustusInfo(0, "")
            if (infoLiveFirst != null) {
                videoApi.setPlayCameras(infoLiveFirst)
                videoApi.startVideoPage(context)
            }
        } else {
            val cameras = listOf(deviceSerial)
            videoApi.setShowCameras(cameras)
            videoApi.startVideosPage(context)
        }
    }

    private fun buildAugustusInfo(
        playType: Int,
        playTime: String
    ): AugustusInfo? {
        val serial = alarmHostDevice.deviceSerial
        val cameraList = alarmHostDevice.ezvizDevice.cameraList
        if (cameraList.isEmpty()) {
            return null
        }

        val cameraInfoList = mutableListOf<AugustusCameraInfo>()
        cameraList.forEach { info ->
            val medias = SparseArray<String>()
            info.videoQualityInfos.forEach { quality ->
                medias.put(quality.videoLevel, quality.videoQualityName)
            }
            val camera = AugustusCameraInfo().apply {
                deviceSerial = serial
                deviceName = alarmHostDevice.ezvizDevice.name
                cameraNo = info.cameraNo
                cameraName = info.cameraName
                position = 0
                supportTalk = alarmHostDevice.cloudDevice.safeSupportIndex(1)
                videoLevel = info.videoLevel.videoLevel
                videoQualities = medias
            }
            cameraInfoList.add(camera)
        }

        val infoLive = AugustusInfo().apply {
            cameras = cameraInfoList
            directPlay = playType
            // Playback time is attached only for playType 1 with a non-empty time; startVideoPage
            // passes 0, so its info never carries one.
            if (playType == 1 && !TextUtils.isEmpty(playTime)) {
                playbackTime = playTime
            }
        }
        return infoLive
    }
}

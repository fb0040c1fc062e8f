/*
 * Mutable state for one device, extending EntityDevice: status, storage, signal and battery
 * levels, image and supplement light settings, recording and defence plans, and capabilities. Most
 * fields start with a default, such as an OTHER or CLOSE value or an empty list, so callers can
 * read them before they are filled. The nullable ones stay null until set.
 */
package hik.pm.service.coredata.frontback.entity

import hik.pm.service.cd.base.EntityDevice
import hik.pm.service.coredata.frontback.ezviz.DeviceCap
import hik.pm.service.coredata.universal.Storage

class FrontBackDevice : EntityDevice() {
    var deviceStatus: DeviceStatus? = null
    var isEncrypt = false
    var hdd: Storage? = null
    var hddEMMC: Storage? = null // emmc 卡
    var signalEnum: SignalEnum = SignalEnum.OTHER
    var batteryEnum: BatteryEnum = BatteryEnum.OTHER
    var deviceModel: SwitchModel = SwitchModel.SnapModel
    var deviceName = ""
    var deviceType = ""
    var version = ""
    var cameras = mutableListOf<Camera>()

    var isOnline = false
    var isSupportNvrChildDevice = false // 是否支持NVR 的子设备

    var isSupportRealPlay = true
    var imageCorridor = false
    var imageWdr = false
    var imageCapability: ImageCapability = ImageCapability() // 图像能力，比如照度、WDR 等
    var currentLightMode: SupplementLightMode = SupplementLightMode.CLOSE //当前补光策略
    var imageFlip: ImageFlipStyle = ImageFlipStyle.CLOSE//图像翻转策略
    var consumptionMode: ConsumptionMode? = null//功耗模式
    var recordTrackList: MutableList<MyRecordTrack> = mutableListOf()//录像轨迹
    var recordTrack: RecordTrack? = null//录像状态
    var recordPlans: List<RecordPlan> = ArrayList()//定时录像
    var recordMode: RecordMode = RecordMode.OTHER//录像方案
    var defencePlans: List<DefencePlan> = ArrayList()//布防时间
    var deviceCap: DeviceCap = DeviceCap()//设备能力

    /**
     * The serial comes from the inherited cloudDevice, not from any field declared here.
     */
    fun getDeviceSerial(): String {
        return cloudDevice.serialNo
    }
}

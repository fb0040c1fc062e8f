/*
 * Connects the app's front-back device features to the device stores, the setting and storage
 * screens and the video component. onDevicesUpdated pulls the cached front-back device models and
 * rebuilds FrontBackStore from them. The navigation methods then read that store to choose a
 * screen: whether a device has one camera or several, and whether the repository marks it as an
 * NVR, decides which page opens. Status queries such as SD format, power and sleep build a fresh
 * FrontBackBusiness for the serial on each call. parseAlarm fills an alarm JSON with names taken
 * from the device lookup task.
 */
package hik.pm.business.frontback.external

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.SparseArray
import android.view.View
import hik.pm.business.augustus.video.api.IAugustusVideoApi
import hik.pm.business.frontback.api.IFrontBackApi
import hik.pm.business.frontback.device.ktx.isCloudFeatureSupported
import hik.pm.business.frontback.device.ktx.isRealPlaySupported
import hik.pm.business.frontback.device.ktx.isSupportedDeviceType
import hik.pm.business.frontback.device.ui.DeviceStorageActivity
import hik.pm.business.frontback.device.ui.FrontBackSettingActivity
import hik.pm.business.frontback.device.ui.IPCSettingActivity
import hik.pm.business.frontback.device.ui.NVRIpcSettingActivity
import hik.pm.business.frontback.message.AlarmJson
import hik.pm.business.frontback.message.AlarmMsgManager
import hik.pm.frame.gaia.annotations.BindApi
import hik.pm.frame.gaia.core.Gaia
import hik.pm.frame.gaia.extensions.error.ErrorPair
import hik.pm.frame.gaia.log.GaiaLog
import hik.pm.service.cd.base.EntityDevice
import hik.pm.service.cloud.device.HikCloudDeviceRepository
import hik.pm.service.cloud.device.model.CloudDevice
import hik.pm.service.cloud.device.model.safeSupportIndex
import hik.pm.service.cloud.device.model.UiDeliverStatus
import hik.pm.service.corebusiness.frontback.EnumSdCardFormat
import hik.pm.service.corebusiness.frontback.FrontBackBusiness
import hik.pm.service.coredata.frontback.entity.Camera
import hik.pm.service.coredata.frontback.entity.FrontBackDevice
import hik.pm.service.coredata.frontback.store.FrontBackStore
import hik.pm.service.ezviz.device.model.DeviceCategory
import hik.pm.service.ezviz.device.model.DeviceModel
import hik.pm.service.ezviz.device.model.DeviceSubCategory
import hik.pm.service.ezviz.device.task.query.GetDeviceBySerialTask
import hik.pm.service.ezviz.device.task.query.GetDevicesFromCacheTask
import hik.pm.service.ezviz.image.capturer.ImageCapturer
import hik.pm.tool.taskscheduler.BaseTask
import hik.pm.tool.taskscheduler.TaskHandler
import io.reactivex.Observable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import android.util.Log

@BindApi
class FrontBackApi : IFrontBackApi {

    companion object {
        private const val TAG = "FrontBackApi"
    }

    /**
     * One lookup task is created per API object and reused by every parseAlarm call.
     */
    private val deviceBySerialTask = GetDeviceBySerialTask()

    override fun destroy() {
        GaiaLog.debug(TAG, "前后端业务组件 Destroy")
        // Clears the cache of the process-wide ImageCapturer instance, so thumbnails captured for
        // other callers are dropped too.
        ImageCapturer.getInstance().clearCache()
    }

    /**
     * This component supplies no item view, so callers always get null.
     */
    override fun getItemView(context: Context, serialNo: String): View? = null

    /**
     * Returns true only for the PART and ALL results of isNeedFormat; any other result gives
     * false. withContext moves the check onto the IO dispatcher, so the suspending caller's thread
     * is not used for it.
     */
    override suspend fun needFormatSD(deviceSerial: String): Boolean {
        Log.d(TAG, "needFormatSD:$deviceSerial")
        return withContext(Dispatchers.IO) {
            val status = FrontBackBusiness(deviceSerial).isNeedFormat()
            status == EnumSdCardFormat.PART || status == EnumSdCardFormat.ALL
        }
    }

    /**
     * Each call builds a new FrontBackBusiness for the serial and returns its observable
     * unchanged.
     */
    override fun getElectric(deviceSerial: String): Observable<Boolean> =
        FrontBackBusiness(deviceSerial).observeDeviceStatus()

    /**
     * The two overloads use different checks: this one tests only the serial through
     * isCloudFeatureSupported, while the other also passes the device type to
     * isSupportedDeviceType.
     */
    override fun isSolarEnergyIpc(deviceSerial: String): Boolean = isCloudFeatureSupported(deviceSerial)

    override fun isSolarEnergyIpc(deviceSerial: String, deviceType: String): Boolean {
        return isSupportedDeviceType(deviceSerial, deviceType)
    }

    override fun cancelDelay(deviceSerial: String): Observable<Boolean> =
        FrontBackBusiness(deviceSerial).cancelSleep()

    override fun isNeedFormat(deviceSerial: String): Observable<Boolean> =
        FrontBackBusiness(deviceSerial).observeNeedFormat()

    /**
     * The fetch runs through executeSync and is limited to DeviceCategory.FRONT_BACK. Success
     * rebuilds the store through onModelsLoaded; on error, onLoadFailed does nothing, so the store
     * keeps its previous contents.
     */
    override fun onDevicesUpdated() {
        GaiaLog.debug(TAG, "从设备管理组件中，获取前后端设备")
        TaskHandler.getInstance().executeSync(
            GetDevicesFromCacheTask(), arrayOf(DeviceCategory.FRONT_BACK),
            object : BaseTask.TaskCallback<List<DeviceModel>, ErrorPair> {
                override fun onSuccess(models: List<DeviceModel>) {
                    onModelsLoaded(models)
                }

                override fun onError(pair: ErrorPair?) {
                    onLoadFailed(pair)
                }
            })
    }

    private fun onLoadFailed(pair: ErrorPair?) {

    }

    /**
     * The store is emptied before the models are added back, so any device missing from this model
     * list is gone from the store afterwards.
     */
    private fun onModelsLoaded(models: List<DeviceModel>) {
        GaiaLog.debug(TAG, "获取前后端设备成功")
        FrontBackStore.instance.clearDevices()
        models.forEach {
            FrontBackStore.instance.addDevice(convertDevice(it))
        }
    }

    /**
     * Reuses the store's entry for the serial when there is one, otherwise starts from a new
     * FrontBackDevice, and then overwrites its fields from the model.
     */
    private fun convertDevice(model: DeviceModel): FrontBackDevice {
        val device = FrontBackStore.instance.getDevice(model.serialNo)
            ?: FrontBackDevice()
        with(device) {
            rType = EntityDevice.RType.EZVIZ
            deviceName = model.name
            deviceType = model.type
            version = model.version
            isOnline = model.isOnline
            isEncrypt = model.isEncrypt
            // If the model is not a CloudDevice, the cast throws and the exception is only
            // printed; cloudDevice and isSupportRealPlay then keep whatever the device already
            // held. Real play is marked supported for every uiStatus except Trusted.
            try {
                val cloudDevice = model as CloudDevice
                this.cloudDevice = cloudDevice
                isSupportRealPlay = cloudDevice.uiStatus != UiDeliverStatus.Trusted
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // 将云设备摄像机列表转换为前后端摄像机列表
            val cs = model.cameraList
            // isSingleCamera is true only when the model has exactly one camera. With three
            // cameras, each Camera gets false; with none, the list stays empty and the device ends
            // up with no cameras.
            val single = cs.size == 1
            val list = mutableListOf<Camera>()
            cs.forEach {
                list.add(Camera().apply {
                    isSingleCamera = single
                    deviceName = model.name
                    isOnline = model.isOnline
                    isEncrypt = model.isEncrypt
                    deviceSerialNo = it.deviceSerial
                    cameraName = it.cameraName
                    cameraNo = it.cameraNo
                    // A null cover becomes an empty string, so cameraCoverUrl is never null.
                    cameraCoverUrl = it.cameraCover ?: ""
                    isSupportTalk = model.isSupportTalk
                    // The safe cast yields null for models that are not a CloudDevice, which
                    // compares unequal to true, so fish-wide support is false for them.
                    isSupportFishWide = (model as? CloudDevice)?.safeSupportIndex(95) == true
                    videoLevel = it.videoLevel.videoLevel
                    // Maps each video level to its quality name. SparseArray.put replaces an
                    // existing key, so if two entries share a level, the later name wins.
                    val quality = SparseArray<String>()
                    it.videoQualityInfos.forEach { q ->
                        quality.put(q.videoLevel, q.videoQualityName)
                    }
                    videoQualityMap = quality
                })
            }
            // The camera list is replaced as a whole, so cameras from an earlier conversion are
            // not kept.
            this.cameras = list
        }
        return device
    }

    override fun updateDeviceName(deviceSerial: String, deviceName: String) {
        FrontBackStore.instance.updateDeviceName(deviceSerial, deviceName)
    }

    override fun startFrontBackDetailPage(context: Context, deviceSerial: String) {
        // Nothing happens for a serial the store does not hold. startFrontBackPage performs the
        // same lookup again.
        if (FrontBackStore.instance.getDevice(deviceSerial) != null) {
            startFrontBackPage(context, deviceSerial)
        }
    }

    override fun startSolarEnergyDetailPage(context: Context, deviceSerial: String) {
        // Opens the IPC settings with startActivity, so no result is delivered back to the caller.
        if (FrontBackStore.instance.getDevice(deviceSerial) != null) {
            val intent = Intent(context, IPCSettingActivity::class.java)
            intent.putExtra("KEY_DEVICE_SERIAL", deviceSerial)
            context.startActivity(intent)
        }
    }

    /**
     * Start Setting Page
     * 1. Single-head   跳转: IpcSettingPage
     * 2. multi-head
     * 2.1  独立 IPC    跳转: IpcSettingPage
     * 2.2  NVR         跳转: NVRSettingPage
     */
    override fun startSettingPage(context: Activity, deviceSerial: String, requestCode: Int) {
        // No page opens when the serial is not in the store. A device with several cameras goes to
        // the NVR page only when the repository entry's subCategory is FRONT_BACK_NVR. A null
        // repository entry, or any other subCategory, falls through to the IPC page. Zero or one
        // camera also opens the IPC page.
        FrontBackStore.instance.getDevice(deviceSerial)?.let { device ->
            if (device.cameras.size > 1) {
                // multi-head
                val deviceModel = HikCloudDeviceRepository.instance.getDevice(deviceSerial)
                if (deviceModel?.subCategory == DeviceSubCategory.FRONT_BACK_NVR) {
                    // 2.2  NVR
                    startNVRSettingPage(context, deviceSerial, requestCode)
                } else {
                    // 2.1  独立 IPC
                    val intent = Intent(context, IPCSettingActivity::class.java)
                    intent.putExtra("KEY_DEVICE_SERIAL", deviceSerial)
                    context.startActivityForResult(intent, requestCode)
                }
            } else {
                // single-head
                val intent = Intent(context, IPCSettingActivity::class.java)
                intent.putExtra("KEY_DEVICE_SERIAL", deviceSerial)
                context.startActivityForResult(intent, requestCode)
            }
        }
    }

    override fun startNVRSettingPage(
        context: Activity,
        deviceSerial: String,
        requestCode: Int
    ) {
        val intent = Intent(context, FrontBackSettingActivity::class.java)
        intent.putExtra("KEY_DEVICE_SERIAL", deviceSerial)
        // FrontBackSettingActivity receives TYPE 1 along with the serial. The result comes back to
        // the caller under requestCode.
        intent.putExtra("TYPE", 1)
        context.startActivityForResult(intent, requestCode)
    }

    override fun startNVRIPCSettingPage(
        context: Activity,
        deviceSerial: String,
        channel: Int,
        requestCode: Int
    ) {
        val intent = Intent(context, NVRIpcSettingActivity::class.java)
        intent.putExtra("KEY_DEVICE_SERIAL", deviceSerial)
        // The channel goes in as an extra next to the serial, so the activity can address a single
        // NVR channel.
        intent.putExtra("KEY_DEVICE_CHANNEL", channel)
        context.startActivityForResult(intent, requestCode)
    }

    override fun startSDPage(context: Context, deviceSerial: String) {
        // Unlike the detail pages, this one opens without checking the store. KEY_FORMATING is
        // always passed as false here.
        val intent = Intent(context, DeviceStorageActivity::class.java)
        intent.putExtra("KEY_FORMATING", false)
        intent.putExtra("KEY_DEVICE_SERIAL", deviceSerial)
        context.startActivity(intent)
    }

    /**
     * 1. single-head
     *      支持实况 跳转: VideoPage
     *      否则 跳转: IpcSettingPage
     * 2  multi-head
     * 2.1 独立 IPC
     *      跳转到视频 VideoListPage
     * 2.2 NVR
     *      跳转到 NVR 视频 NVRVideoPage
     */
    override fun startFrontBackPage(context: Context, deviceSerial: String) {
        // A serial missing from the store opens nothing. If Gaia.getApi returns null for the video
        // API, the apply block is skipped and again no page opens.
        FrontBackStore.instance.getDevice(deviceSerial)?.let { device ->
            if (device.cameras.size > 1) {
                // multi-head
                val deviceModel = HikCloudDeviceRepository.instance.getDevice(deviceSerial)
                if (deviceModel?.subCategory == DeviceSubCategory.FRONT_BACK_NVR) {
                    // 2.2 NVR
                    Gaia.getApi(IAugustusVideoApi::class.java)?.apply {
                        // setShowCameras is called before the page starts, with a list holding
                        // only this serial, so the video page shows just this device.
                        val list = ArrayList<String>()
                        list.add(deviceSerial)
                        setShowCameras(list)
                        startNVRVideoPage(context, deviceSerial)
                    }
                } else {
                    // 2.1 视频多实况列表
                    Gaia.getApi(IAugustusVideoApi::class.java)?.apply {
                        val list = ArrayList<String>()
                        list.add(deviceSerial)
                        setShowCameras(list)
                        startVideosPage(context)
                    }
                }
            } else {
                // single-head
                if (isRealPlaySupported(deviceSerial)) {
                    Gaia.getApi(IAugustusVideoApi::class.java)?.apply {
                        startVideoPage(context, deviceSerial)
                    }
                } else {
                    val intent = Intent(context, IPCSettingActivity::class.java)
                    intent.putExtra("KEY_DEVICE_SERIAL", deviceSerial)
                    context.startActivity(intent)
                }
            }
        }
    }

    override fun parseAlarm(context: Context, alarmJsonStr: String): String? {
        GaiaLog.debug(TAG, "前后端设备解析报警消息：$alarmJsonStr")
        // A null result from fromJson makes the method return null before any device lookup takes
        // place.
        val jsonObject: AlarmJson = AlarmMsgManager.fromJson(alarmJsonStr) ?: run {
            GaiaLog.warn(TAG, "传输的数据为空！")
            return null
        }
        GaiaLog.info(
            TAG, "alarmType = ${jsonObject.alarmType}, deviceSerial = ${jsonObject.deviceSerial}," +
                    " CameraNo = ${jsonObject.cameraNo}"
        )
        // An unknown device serial also yields null, so callers get either null or a fully filled
        // JSON string.
        val deviceModel = deviceBySerialTask.getDeviceBySerial(jsonObject.deviceSerial) ?: run {
            GaiaLog.warn(TAG, "未找到该设备：${jsonObject.deviceSerial}")
            return null
        }
        // The alarm gets its description, camera name and device name from the looked-up model,
        // and isSupportRealPlay is set to true whatever the device reports. The object is then
        // serialised back through AlarmMsgManager.toJson.
        jsonObject.alarmDescription = AlarmMsgManager.getAlarmTypeText(context, jsonObject.alarmType)
        val name = AlarmMsgManager.getCameraName(deviceModel, jsonObject.cameraNo)
        jsonObject.cameraName = name
        jsonObject.deviceName = deviceModel.name
        jsonObject.isSupportRealPlay = true
        return AlarmMsgManager.toJson(jsonObject)
    }

    /**
     * Opens the IPC settings for a virtual device: a fixed serial, "virtual_ipc", is sent with
     * KEY_VIRTUAL_DEVICE true and the given name, and no store lookup takes place.
     */
    override fun startVirtualSettingPage(context: Context, deviceName: String) {
        val intent = Intent(context, IPCSettingActivity::class.java)
        intent.putExtra("KEY_DEVICE_SERIAL", "virtual_ipc")
        intent.putExtra("KEY_VIRTUAL_DEVICE", true)
        intent.putExtra("KEY_DEVICE_NAME", deviceName)
        context.startActivity(intent)
    }

}

/*
 * Backs an NVR detail screen for the device whose serial comes in the constructor's parameter map.
 * On construction it looks up the cloud device, then the front-back device, and builds the
 * business object only when both exist; every network call goes through that object. Fetches run
 * on the IO dispatcher and publish Resource results on two LiveData streams, device info and
 * camera info. getBindingChannel sets the encryption flag, and updateEncryptPasswordNeeded can
 * later clear it once a password is cached under the serial.
 */
package hik.pm.business.augustus.video.main.nvr

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import hik.pm.frame.gaia.extensions.error.ErrorPair
import hik.pm.frame.gaia.extensions.result.Resource
import hik.pm.frame.gaia.extensions.result.Status
import hik.pm.service.cloud.device.HikCloudDeviceRepository
import hik.pm.service.cloud.device.model.CloudDevice
import hik.pm.service.corebusiness.frontback.FrontBackBusiness
import hik.pm.service.coredata.frontback.entity.FrontBackDevice
import hik.pm.service.coredata.frontback.entity.NVRDeviceInfo
import hik.pm.service.coredata.frontback.nvr.InputProxyChannel
import hik.pm.service.coredata.frontback.nvr.NVRCameraInfoStore
import hik.pm.service.coredata.frontback.nvr.NVRChildChannelID
import hik.pm.service.coredata.frontback.store.FrontBackStore
import hik.pm.service.isapi.error.ISAPIException
import hik.pm.tool.utils.SharedPreferenceUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class NVRDetailViewModel(param: Map<*, *>) : ViewModel() {
    /**
     * The map must hold a String under this key, otherwise the cast throws and the view model
     * cannot be built.
     */
    val deviceSerial: String = param["DEVICE_SERIAL"] as String

    /**
     * Set to true only by getBindingChannel, when the NVR reports encryption and no password is
     * cached; only updateEncryptPasswordNeeded sets it back to false.
     */
    var isEncryptPasswordNeeded = false

    private val deviceInfoLiveData = MutableLiveData<Resource<NVRDeviceInfo>>()

    private val cameraInfoLiveData = MutableLiveData<Resource<NVRCameraInfoStore>>()

    val deviceInfo: LiveData<Resource<NVRDeviceInfo>>
        get() = deviceInfoLiveData

    val cameraInfo: LiveData<Resource<NVRCameraInfoStore>>
        get() = cameraInfoLiveData

    /**
     * Replaced by getBindingChannel before the device info request, so it keeps the new list even
     * if that second request fails.
     */
    var inputProxyChannels: List<InputProxyChannel> = listOf()

    /**
     * Looked up once; when null, frontBackDevice and frontBackBusiness stay null.
     */
    val cloudDevice: CloudDevice? = HikCloudDeviceRepository.getDevice(deviceSerial)

    var frontBackDevice: FrontBackDevice? = null
        private set

    var frontBackBusiness: FrontBackBusiness? = null
        private set

    /**
     * Nested lets keep the order: the business object is created only when the store also knows
     * the device.
     */
    init {
        cloudDevice?.let {
            frontBackDevice = FrontBackStore.instance.getDevice(deviceSerial)
            frontBackDevice?.let {
                frontBackBusiness = FrontBackBusiness(deviceSerial)
            }
        }
    }

    /**
     * Updates cameras in place and reports nothing through LiveData; errors are only printed.
     */
    fun getChildChannelInfo() {
        viewModelScope.launch {
            try {
                val isSupportChildChannelID = withContext(Dispatchers.IO) {
                    frontBackBusiness?.getNVRChildAbility()
                }
                // A null result, for example when there is no business object, counts as
                // unsupported, so the child list is not fetched.
                if (isSupportChildChannelID == true) {
                    val dynamicInfoList: List<NVRChildChannelID>? = withContext(Dispatchers.IO) {
                        frontBackBusiness?.getNVRChildInfo()
                    }
                    frontBackDevice?.cameras?.forEach { it ->
                        if (dynamicInfoList != null) {
                            dynamicInfoList.forEach { child ->
                                if (child.id == it.cameraNo) {
                                    // A camera with no matching child id keeps its devIndex; if
                                    // two children share an id, the later one wins.
                                    it.devIndex = child.devIndex
                                }
                            }
                        }
                    }
                    // Set even when the child list came back null.
                    frontBackDevice?.isSupportNvrChildDevice = true
                }
            } catch (e: ISAPIException) {
                e.printStackTrace()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Posts only success or failure and never a loading state.
     */
    fun getChildInfo() {
        viewModelScope.launch {
            try {
                val childInfo = withContext(Dispatchers.IO) {
                    frontBackBusiness!!.getNVRDeviceInfo()
                }
                deviceInfoLiveData.postValue(Resource(Status.SUCCESS, childInfo, null))
            } catch (e: ISAPIException) {
                e.printStackTrace()
                // Without an error pair on the exception, it falls back to code -1 and the same
                // timeout message used for other exceptions.
                deviceInfoLiveData.postValue(Resource(Status.FAILED, null, e.errorPair ?: ErrorPair("", -1, "请求超时")))
            } catch (e: Exception) {
                e.printStackTrace()
                deviceInfoLiveData.postValue(
                    Resource(
                        Status.FAILED,
                        null,
                        ErrorPair("", -1, "请求超时")
                    )
                )
            }
        }
    }

    fun getBindingChannel() {
        viewModelScope.launch {
            // Set directly because launch starts on the main thread, so observers see loading
            // before any request starts.
            cameraInfoLiveData .value = Resource.getLoading()
            try {
                // The two requests run one after the other; if either throws, no success value is
                // set.
                inputProxyChannels = withContext(Dispatchers.IO) {
                    frontBackBusiness!!.getNVRBindingChannel()
                }
                val childInfo = withContext(Dispatchers.IO) {
                    frontBackBusiness!!.getNVRDeviceInfo()
                }
                // isEncrypt 1 表示该nvr下有ipc进行了加密 && 未缓存过ipc密码
                isEncryptPasswordNeeded = childInfo.isEncrypt == 1 && SharedPreferenceUtil.get(deviceSerial, "").isEmpty()
                val cameraInfoStore = NVRCameraInfoStore(childInfo, inputProxyChannels)
                // Set directly because withContext returns to the main dispatcher; the catch
                // blocks post instead.
                cameraInfoLiveData.value = Resource(Status.SUCCESS, cameraInfoStore, null)
            } catch (e: ISAPIException) {
                e.printStackTrace()
                cameraInfoLiveData.postValue(Resource(Status.FAILED, null, e.errorPair!!))
            } catch (e: Exception) {
                e.printStackTrace()
                cameraInfoLiveData.postValue(
                    Resource(
                        Status.FAILED,
                        null,
                        ErrorPair("", -1, "请求超时")
                    )
                )
            }
        }
    }

    /**
     * Can only clear the flag; a missing cached password leaves it as it was.
     */
    fun updateEncryptPasswordNeeded() {
        if (SharedPreferenceUtil.get(deviceSerial, "").isNotEmpty()) {
            isEncryptPasswordNeeded = false
        }

    }

    fun getDeviceName(): String {
        // Reads the store on each call rather than the cached frontBackDevice, and returns an
        // empty string when the device is absent.
        return FrontBackStore.instance.getDevice(deviceSerial)?.deviceName ?: ""
    }


}

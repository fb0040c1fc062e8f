/*
 * Loads and edits one project and its devices for the project detail screen, and reports every
 * result to the UI through event fields. Remote calls go through one SentinelsInstallerBusiness
 * instance, and each subscription is kept in the inherited disposables. A success is posted as
 * Resource.success, a RequestException is posted as Resource.failed with its error, and any other
 * error posts nothing. Device lists are built from the current
 * HikCloudDeviceRepository.getDevices() snapshot each time they are asked for, except
 * deviceListLiveData, which is filled by the interactor when refreshDeviceList runs.
 */
package hik.pm.business.sinstaller.ui.project.viewmodel

import androidx.lifecycle.LiveData
import hik.pm.frame.gaia.extensions.result.Resource
import hik.pm.frame.gaia.extensions.result.Status
import hik.pm.service.cloud.device.HikCloudDeviceRepository
import hik.pm.service.cloud.device.domain.GetDeviceListInteractor
import hik.pm.service.cloud.device.domain.TransformLiveDataInteractor
import hik.pm.service.cloud.device.domain.transformLiveData
import hik.pm.service.cloud.device.model.CloudDevice
import hik.pm.service.cloud.device.model.UiDeliverStatus
import hik.pm.service.corerequest.base.RequestException
import hik.pm.service.ezviz.device.model.DeviceCategory
import hik.pm.service.ezviz.device.model.DeviceSubCategory
import hik.pm.service.sentinelsinstaller.base.BaseViewModel
import hik.pm.service.sentinelsinstaller.base.SingleLiveEvent
import hik.pm.service.sentinelsinstaller.business.project.SentinelsInstallerBusiness
import hik.pm.service.sentinelsinstaller.data.device.DeviceTrust
import hik.pm.service.sentinelsinstaller.data.device.Source
import hik.pm.service.sentinelsinstaller.data.device.TrustStatus
import hik.pm.service.sentinelsinstaller.data.project.ProjectInfo
import hik.pm.service.sentinelsinstaller.data.project.ShareData

class ProjectDetailViewModel : BaseViewModel() {
    private val projectInfoEvent = SingleLiveEvent<ProjectInfo>()
    val projectDetailEvent = SingleLiveEvent<Resource<ProjectInfo?>>()
    val deleteProjectEvent = SingleLiveEvent<Resource<Boolean?>>()
    val modifyResultEvent = SingleLiveEvent<Resource<Boolean?>>()
    val deviceTrustEvent = SingleLiveEvent<Resource<DeviceTrust?>>()
    val projectLockedEvent = SingleLiveEvent<Resource<Boolean?>>()
    val undeliveredDeviceEvent = SingleLiveEvent<List<DeviceItemViewModel>>()
    val excludedDeviceEvent = SingleLiveEvent<List<DeviceItemViewModel>>()
    /**
     * The writable source is private and deviceListItemEvent exposes it as read-only LiveData, so
     * only updateDeviceLists can post list items.
     */
    private val deviceListItemEventSource = SingleLiveEvent<List<DeviceListItemViewModel>>()
    val deviceListItemEvent: LiveData<List<DeviceListItemViewModel>>
        get() = deviceListItemEventSource
    /**
     * This is internal rather than private because ShareDataConsumer and ShareDataErrorConsumer
     * post to it from outside the class, while observers use the read-only shareDataEvent.
     */
    internal val shareDataEventSource = SingleLiveEvent<Resource<ShareData?>>()
    val shareDataEvent: LiveData<Resource<ShareData?>>
        get() = shareDataEventSource
    private val business = SentinelsInstallerBusiness()
    // keeps merged devices and every device that is not undelivered
    private val getDeviceListInteractor: TransformLiveDataInteractor<Unit, List<CloudDevice>, List<DeviceItemViewModel>> =
            GetDeviceListInteractor()
                    .transformLiveData { list ->
                        list.filter { it.isMerged || it.uiStatus != UiDeliverStatus.Undelivered }
                                .map { it.toDeviceItemViewModel() }
                    }
    /**
     * Emits the filtered, mapped device list each time refreshDeviceList calls execute on the
     * interactor.
     */
    val deviceListLiveData = getDeviceListInteractor.liveData()
    /**
     * isDeviceAllowed checks a Trusted device's subCategory against this array; for a device in
     * any other status the array is not consulted.
     */
    private val deviceSubCategories = arrayOf(DeviceSubCategory.AXIOM_HUB_ALARM_HOST_SUB,
            DeviceSubCategory.AXIOM_HYBRID_ALARM_HOST_SUB,
            DeviceSubCategory.COMBUSTIBLE_GAS_DETECTOR,
            DeviceSubCategory.VIDEO_SMOKE_DETECTOR,
            DeviceSubCategory.ANXIAO_INTELLIGENT_CAMERA,
            DeviceSubCategory.SWITCH_SUB,
            DeviceSubCategory.WIRELESSBRIGE_SUB,
            DeviceSubCategory.FRONT_BACK_IPC,
            DeviceSubCategory.FRONT_BACK_NVR,
            DeviceSubCategory.FRONT_BACK_DVR,
            DeviceSubCategory.AP,
            DeviceSubCategory.AC)

    fun loadProjectDetail(params: Map<String, String>) {
        // A missing "id" key gives null, which does not match, so such a call goes to the network
        // branch.
        if (params["id"] == "virtual_project_id") {
            //虚拟项目，使用虚拟数据
            projectDetailEvent.value = Resource.success(
                    ProjectInfo("3372126543",
                            "示例园区",
                            "示例省示例市示例区示例园区",
                            "别墅安防体验项目",
                            "",
                            "8",
                            "6" , "100****0000",
                            "2020-05-08T14:00:00.000+0800", "",
                            0, "", 1)
            )
        } else {
            // The result may be null because the event type is ProjectInfo?, and it is passed on
            // unchanged.
            disposables.add(business.queryProjectInfo(params)
                    .subscribe({ projectInfo ->
                        projectDetailEvent.value = Resource.success(projectInfo)
                    }, { error ->
                        if (error is RequestException) {
                            // An error of any other type is dropped here, so observers get no
                            // event for that request.
                            projectDetailEvent.value = Resource.failed(error.error)
                        }
                    }))
        }
    }

    /**
     * With the default false, refreshDeviceList() starts a fetch, while refreshDeviceList(true)
     * does nothing at all.
     */
    fun refreshDeviceList(refresh: Boolean = false) {
        if (!refresh) {
            getDeviceListInteractor.execute(Unit)
        }
    }

    /**
     * Checks whether any switch device exists that is not untrusted.
     */
    fun hasSwitchDevice(): Boolean {
        val devices = HikCloudDeviceRepository.getDevices()
        // An empty repository gives false, as does one that has only Untrusted switches.
        return devices.any { it.category == DeviceCategory.SWITCH && it.uiStatus != UiDeliverStatus.Untrusted }
    }

    /**
     * Checks whether the device is merged and not untrusted.
     */
    fun isMergedAndNotUntrusted(device: CloudDevice): Boolean {
        return device.isMerged && device.uiStatus != UiDeliverStatus.Untrusted
    }

    /**
     * Trusted devices are allowed only for the listed sub categories,
     * all other devices are allowed.
     */
    fun isDeviceAllowed(device: CloudDevice): Boolean {
        // For example, a Trusted device whose subCategory is AP gives true, a Trusted device of a
        // subcategory not in the array gives false, and an Untrusted device of any subcategory
        // gives true.
        return if (device.uiStatus == UiDeliverStatus.Trusted) {
            deviceSubCategories.contains(device.subCategory)
        } else {
            true
        }
    }

    /**
     * The Boolean state is posted as a success even when it is false; only a RequestException
     * produces a failed event.
     */
    fun deleteProject(params: Map<String, String>) {
        disposables.add(business.deleteProject(params)
                .subscribe({ state ->
                    deleteProjectEvent.value = Resource.success(state)
                }, { error ->
                    if (error is RequestException) {
                        deleteProjectEvent.value = Resource.failed(error.error)
                    }
                }))
    }

    /**
     * Saves a device's remark (serial, type, project and remark in [params]).
     */
    fun updateRemark(params: Map<String, String>) {
        disposables.add(business.updateDeviceInfo(params)
                .subscribe({ state ->
                    modifyResultEvent.value = Resource.success(state)
                }, { error ->
                    if (error is RequestException) {
                        modifyResultEvent.value = Resource.failed(error.error)
                    }
                }))
    }

    /**
     * This follows the same success and RequestException pattern as the other loaders, posting to
     * deviceTrustEvent.
     */
    fun loadDeviceTrust(params: Map<String, String>) {
        disposables.add(business.queryDeviceTrust(params)
                .subscribe({ deviceTrust ->
                    deviceTrustEvent.value = Resource.success(deviceTrust)
                }, { error ->
                    if (error is RequestException) {
                        deviceTrustEvent.value = Resource.failed(error.error)
                    }
                }))
    }

    /**
     * The locked flag is posted as a success as it arrives, and may be null.
     */
    fun loadProjectLocked(params: Map<String, String>) {
        disposables.add(business.isProjectLocked(params)
                .subscribe({ isLocked ->
                    projectLockedEvent.value = Resource.success(isLocked)
                }, { error ->
                    if (error is RequestException) {
                        projectLockedEvent.value = Resource.failed(error.error)
                    }
                }))
    }

    /**
     *  Publishes the undelivered devices and the list items of all devices.
     */
    fun updateDeviceLists() {
        // This keeps every Undelivered device whether or not it is merged, so a merged Undelivered
        // device also passes the filter used by the interactor and by excludeDeviceBySerial.
        undeliveredDeviceEvent.value = HikCloudDeviceRepository.getDevices()
                .filter {
                    val uiStatus = it.uiStatus
                    uiStatus == UiDeliverStatus.Undelivered
                }
                .map {
                    it.toDeviceItemViewModel()
                }
        // The repository is read a second time, and every device is mapped with no filtering.
        deviceListItemEventSource.value = HikCloudDeviceRepository.getDevices()
                .map { device -> device.toDeviceListItemViewModel() }
    }

    fun excludeDeviceBySerial(serialNo: String) {
        // This applies the same merged-or-not-Undelivered filter as getDeviceListInteractor, then
        // removes every device with the given serial; if no serial matches, nothing is removed.
        excludedDeviceEvent.value = HikCloudDeviceRepository.getDevices()
                .filter {
                    it.isMerged || it.uiStatus != UiDeliverStatus.Undelivered
                }
                .filter { it.serialNo != serialNo }
                .map { it.toDeviceItemViewModel() }
    }

    /**
     *  Requests a sync for the trusted, unmerged end user devices of the project.
     */
    fun requestSyncData(devices: List<DeviceItemViewModel>, projectId: String) {
        // For example, of three items (one merged, one untrusted, and one trusted unmerged item
        // from an EndUser source), only the third item's serial is kept.
        val deviceSerials = devices
                .filter { !it.deviceModel.isMerged && it.deviceModel.trustStatus == TrustStatus.Trusted && it.deviceModel.source == Source.EndUser }
                .map { it.deviceSerial }
                .let { ArrayList<String>(it) }

        // An empty selection sends no request.
        if (deviceSerials.isNotEmpty()) {
            val params = HashMap<String, Any>()
            params["projectId"] = projectId
            params["deviceSerials"] = deviceSerials
            // Both callbacks are empty, so neither the result nor any error reaches the UI.
            disposables.add(business.updateProject(params)
                    .subscribe({}, {}))
        }
    }
}

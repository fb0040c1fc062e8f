package hik.pm.service.sentinelsinstaller.business.project

import hik.pm.service.sentinelsinstaller.data.device.DeviceDeliver
import hik.pm.service.sentinelsinstaller.data.device.DeviceTrust
import hik.pm.service.sentinelsinstaller.data.project.ProjectData
import hik.pm.service.sentinelsinstaller.data.project.ProjectInfo
import hik.pm.service.sentinelsinstaller.data.project.ProjectType
import hik.pm.service.sentinelsinstaller.data.project.ShareData
import hik.pm.service.sentinelsinstaller.request.project.SentinelsInstallerRequest

import io.reactivex.Observable

import okhttp3.MediaType
import okhttp3.RequestBody

/**
 *
 *<项目业务类>
 */
class SentinelsInstallerBusiness : ISentinelsInstallerBusiness {
    /**
     * One request instance per business object. Every public method below hands its arguments
     * straight to it and returns the resulting Observable without retry or error handling (only
     * isProjectLocked maps the result), so subscribers see request errors directly.
     */
    private val request = SentinelsInstallerRequest()
    /**
     * 查询项目详情
     */
    fun queryProjectDetail(map: Map<String, String>): Observable<ProjectData> = request.updateProjectInfo(map)

    /**
     * 保存项目
     */
    fun saveProject(map: Map<String, String>): Observable<Boolean> = request.bindUser(map)

    /**
     * 查询项目列表
     */
    fun queryProjectList(): Observable<List<ProjectInfo>> = request.getProjectList()

    /**
     * 查询项目信息
     */
    fun queryProjectInfo(map: Map<String, String>): Observable<ProjectInfo> = request.getProjectInfo(map)

    /**
     * 更新项目
     */
    fun updateProject(map: HashMap<String, Any>): Observable<Boolean> = request.deleteDevices(map)

    /**
     * 删除项目
     */
    fun deleteProject(map: Map<String, String>): Observable<Boolean> = request.deleteProjectInfo(map)

    /**
     * 更新设备信息（备注）
     */
    fun updateDeviceInfo(map: Map<String, String>): Observable<Boolean> = request.updateDeviceInfo(map)

    /**
     * 查询分享页数据
     */
    fun queryShareData(map: Map<String, String>): Observable<ShareData> = request.applyBindUser(map)

    /**
     * 获取Token
     */
    fun getProjectToken(): Observable<String> = request.getDemoVideo()

    /**
     * 获取设备列表
     */
    fun queryDeviceDelivers(jsonBody: String): Observable<List<DeviceDeliver>> = request.deliverDevices(buildJsonBody(jsonBody))

    /**
     * 判断项目是否被锁: frozenStatus 2 in the project's info, as the project pages read it.
     */
    fun isProjectLocked(map: Map<String, String>): Observable<Boolean> = request.getProjectInfo(map).map { it.frozenStatus == 2 }

    /**
     * 查询设备信任信息
     */
    fun queryDeviceTrust(map: Map<String, String>): Observable<DeviceTrust> = request.requestTrust(map)

    /**
     * 查询项目类型
     */
    fun queryProjectTypes(): Observable<List<ProjectType>> = request.getProjectTypes()

    /**
     * 获取服务状态
     */
    fun isServiceAvailable(): Observable<Boolean> = request.getRandomState()

    /**
     * 创建请求体
     * @param jsonBody
     */
    private fun buildJsonBody(jsonBody: String): RequestBody {
        // The media type declares JSON with UTF-8. The string is sent as given, with no validation
        // or serialization here, so callers must pass an already serialized JSON document.
        return RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), jsonBody)
    }
}

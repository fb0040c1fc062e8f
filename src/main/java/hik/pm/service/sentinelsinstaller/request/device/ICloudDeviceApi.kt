/*
 * Declares the cloud project and device endpoints as Retrofit suspend functions. Each one sends
 * its parameter object as the POST body and returns the converted response. Callers reach them
 * through the shared api instance in the companion, which is built from the CloudManger helper of
 * RetrofitFactory. Paths use the b/, c/ and config/ prefixes, all resolved against that helper's
 * base URL. Two upgrade-log calls take the same parameter type but post to different paths, and
 * several calls return Boolean? so a missing result can come back as null.
 */
package hik.pm.service.sentinelsinstaller.request.device

import hik.pm.service.isapi.api.RetrofitFactory
import hik.pm.service.isapi.api.RetrofitType
import hik.pm.service.sentinelsinstaller.data.Page
import hik.pm.service.sentinelsinstaller.data.device.DeviceEntity
import hik.pm.service.sentinelsinstaller.data.param.AddDeviceToProjectParam
import hik.pm.service.sentinelsinstaller.data.param.CheckSupportParam
import hik.pm.service.sentinelsinstaller.data.param.DeleteDeviceFromProjectParam
import hik.pm.service.sentinelsinstaller.data.param.GetPagedListParam
import hik.pm.service.sentinelsinstaller.data.param.ProjectIdParam
import hik.pm.service.sentinelsinstaller.data.param.UpdateDeviceInfoParam
import hik.pm.service.sentinelsinstaller.data.param.UploadUpgradeLogParam
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * 云端设备接口
 */
interface ICloudDeviceApi {

    /**
     * 为项目添加设备
     */
    @POST("b/project/v1/device/add")
    suspend fun addDevice(@Body addParam: AddDeviceToProjectParam): DeviceEntity

    /**
     * 为项目删除设备
     */
    @POST("b/project/v1/device/delete")
    suspend fun deleteDevice(@Body deleteParam: DeleteDeviceFromProjectParam): Boolean?

    /**
     * 列出项目内所有设备
     */
    @POST("b/project/v1/device/list")
    suspend fun listDevices(@Body listParam: ProjectIdParam): List<DeviceEntity>

    /**
     * 更新设备信息
     */
    @POST("b/project/v1/deviceInfo/update")
    suspend fun updateDeviceInfo(@Body infoParam: UpdateDeviceInfoParam): Boolean?

    /**
     * 升级提交
     */
    @POST("b/operatelog/v1/device/versionUpgrade")
    suspend fun uploadUpgradeLog(@Body infoParam: UploadUpgradeLogParam): Boolean

    /**
     * 获取设备分页数据
     */
    @POST("c/device/v1/listPage")
    suspend fun getPagedDeviceList(@Body param: GetPagedListParam): Page<DeviceEntity>

    /**
     * 上报升级操作日志
     */
    @POST("c/device/v1/versionUpgrade")
    suspend fun uploadDeviceUpgradeLog(@Body param: UploadUpgradeLogParam): Boolean

    /**
     * 检查是否支持
     */
    @POST("config/v1/isapi/checkSupport")
    suspend fun checkSupport(@Body param: CheckSupportParam): Boolean?

    companion object {
        // The val is assigned once, when the companion is first initialized, and the same service
        // instance is shared by every caller.
        val api: ICloudDeviceApi = RetrofitFactory.createHelper(RetrofitType.CloudManger)
            .createService(ICloudDeviceApi::class.java)
    }
}

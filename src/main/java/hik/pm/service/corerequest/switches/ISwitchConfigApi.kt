/*
 * Retrofit declarations for switch configuration actions. Each call is routed by the
 * EZO-DeviceSerial header and returns the raw String response.
 */
package hik.pm.service.corerequest.switches

import io.reactivex.Observable

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.PUT

interface ISwitchConfigApi {
    /**
     * 重启设备
     */
    @PUT("ISAPI/System/reboot")
    fun reboot(@Header("EZO-DeviceSerial")deviceSerial: String): Observable<Response<String>>

    /**
     * 配置端口是否启动
     */
    @PUT("ISAPI/Transfers/Switches/portCfg/portControl")
    fun setPortControl(@Header("EZO-DeviceSerial")deviceSerial: String,
                       @Body body: String): Observable<Response<String>>

    /**
     * 获取设备端口的配置能力
     */
    @GET("ISAPI/Transfers/Switches/portCfg/portControl/capabilities")
    fun getPortControlCap(@Header("EZO-DeviceSerial")deviceSerial: String): Observable<Response<String>>
}

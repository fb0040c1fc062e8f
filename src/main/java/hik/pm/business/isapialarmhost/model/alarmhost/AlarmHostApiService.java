package hik.pm.business.isapialarmhost.model.alarmhost;

import io.reactivex.Observable;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Header;

/**
 * 描述：报警主机 API service
 */

public interface AlarmHostApiService {
    /**
     * 获取报警主机设备能力
     *
     * @param deviceSerial 设备序列号
     */
    @GET("ISAPI/SecurityCP/capabilities")
    Observable<Response<String>> getCapabilities(@Header("EZO-DeviceSerial") String deviceSerial);

    /**
     * 获取报警主机配置能力
     *
     * @param deviceSerial 设备序列号
     * @return 报警主机配置能力
     */
    @GET("ISAPI/SecurityCP/Configuration/capabilities")
    Observable<Response<String>> getConfigurationCapabilities(@Header("EZO-DeviceSerial") String deviceSerial);

    /**
     * 获取报警主机设备状态
     *
     * @param deviceSerial 设备序列号
     */
    @GET("ISAPI/SecurityCP/status/host")
    Observable<Response<String>> getHostStatus(@Header("EZO-DeviceSerial") String deviceSerial);
}

package hik.pm.business.isapialarmhost.model.area;

import io.reactivex.Observable;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.PUT;
import retrofit2.http.Path;

/**
 * 防区相关接口
 */

public interface AreaApiService {
    //获取防区
    @GET("ISAPI/SecurityCP/Configuration/zones")
    Observable<Response<String>> getZones(@Header("EZO-DeviceSerial") String SerialNo);

    //获取防区状态
    @GET("ISAPI/SecurityCP/status/zones")
    Observable<Response<String>> getZoneStatus(@Header("EZO-DeviceSerial") String serialNo);

    //获取防区能力
    @GET("ISAPI/SecurityCP/Configuration/zones/capabilities")
    Observable<Response<String>> getZoneCapabilities(@Header("EZO-DeviceSerial") String SerialNo);

    //更新防区配置
    @PUT("ISAPI/SecurityCP/Configuration/zones/{ID}")
    Observable<Response<String>> updateZone(@Header("EZO-DeviceSerial") String SerialNo,@Path("ID") int zoneID,@Body String body);
}

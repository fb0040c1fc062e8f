package hik.pm.service.corerequest.frontback.detection;

import io.reactivex.Observable;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * 动检设置Api
 */

public interface IMotionDetectionApiService {
    /**
     * 获取动检设置信息接口
     *
     * @param serialNo  设备序列号
     * @param id        通道号
     * @param dev_index 设备索引
     */
    @GET("ISAPI/System/Video/inputs/channels/{id}/MotionDetection")
    Observable<Response<String>> getMotionDetection(@Header("EZO-DeviceSerial") String serialNo, @Path("id") int id, @Query("devIndex") String dev_index);

    /**
     * 设置动检设置信息接口
     *
     * @param serialNo  设备序列号
     * @param id        通道号
     * @param xmlString 新的设置
     */
    @PUT("ISAPI/System/Video/inputs/channels/{id}/MotionDetection")
    Observable<Response<String>> setMotionDetection(@Header("EZO-DeviceSerial") String serialNo, @Path("id") int id, @Body String xmlString);
}

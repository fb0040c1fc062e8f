/*
 * Retrofit endpoint that fetches a device's network interface list as raw response text, with the
 * device serial passed in a header.
 */
package hik.pm.service.corerequest.universal.ip;

import io.reactivex.Observable;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Header;

public interface IpInfoApiService {

    /**
     * 获取网络接口列表
     * @return Observable<Response<String>>
     */
    @GET("ISAPI/System/Network/interfaces")
    Observable<Response<String>> getNetworkInterfaces(@Header("EZO-DeviceSerial") String serialNo);
}

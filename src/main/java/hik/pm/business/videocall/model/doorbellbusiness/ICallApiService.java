/*
 * Declares the Retrofit endpoints for reading the intercom call status and for sending a call
 * signal; both name the target device through the EZO-DeviceSerial header.
 */
package hik.pm.business.videocall.model.doorbellbusiness;

import io.reactivex.Observable;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.PUT;

/**
 * 通过http请求，获取可视对讲呼叫状态.
 */
public interface ICallApiService {
    @GET("ISAPI/VideoIntercom/callStatus?format=json")
    Observable<Response<String>> getCallStatus(@Header("EZO-DeviceSerial") String deviceSerial);

    /**
     * The body goes out as a ready-made String; no conversion is done here.
     */
    @PUT("ISAPI/VideoIntercom/callSignal?format=json\r\n")
    Observable<Response<String>> sendCallSignal(@Header("EZO-DeviceSerial") String deviceSerial, @Body String body);

}

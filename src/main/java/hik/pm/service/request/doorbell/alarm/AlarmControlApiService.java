package hik.pm.service.request.doorbell.alarm;

import io.reactivex.Observable;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.PUT;

/**
 * Retrofit endpoints for a doorbell's arming state over the ISAPI relay; the EZO-DeviceSerial
 * header selects the device.
 */
public interface AlarmControlApiService {

    @GET("ISAPI/VideoIntercom/ArmingStatus")
    Observable<Response<String>> getArmingStatus(@Header("EZO-DeviceSerial") String deviceSerial);

    @PUT("ISAPI/VideoIntercom/ArmingStatus")
    Observable<Response<String>> setArmingStatus(@Header("EZO-DeviceSerial") String deviceSerial,
                                                 @Body String request);
}

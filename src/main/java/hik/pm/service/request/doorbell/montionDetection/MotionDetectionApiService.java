/*
 * Declares the Retrofit endpoints that read and write a video input channel's MotionDetection
 * settings. The channel is addressed by the device serial header and the channel number in the
 * path.
 */
package hik.pm.service.request.doorbell.montionDetection;

import io.reactivex.Observable;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.PUT;
import retrofit2.http.Path;

public interface MotionDetectionApiService {

    @GET("ISAPI/System/Video/inputs/channels/{id}/MotionDetection")
    Observable<Response<String>> getMotionDetection(@Header("EZO-DeviceSerial") String deviceSerial,
                                                    @Path("id") int id);

    /**
     * MotionDetectionRequest sends both its sensitivity update and its detection-area update to
     * this one endpoint.
     */
    @PUT("ISAPI/System/Video/inputs/channels/{id}/MotionDetection\r\n")
    Observable<Response<String>> setMotionDetection(@Header("EZO-DeviceSerial") String deviceSerial,
                                                    @Path("id") int id,
                                                    @Body String request);

}

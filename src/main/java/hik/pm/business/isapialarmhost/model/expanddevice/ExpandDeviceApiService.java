/*
 * Declares Retrofit endpoints for reading and updating alarm-host expansion devices under the
 * ISAPI SecurityCP paths: output modules, outputs, wireless sirens, repeaters and remote controls,
 * plus a status query and a current-add query for remote controls. Every method sends the device
 * serial in the EZO-DeviceSerial header. Each returns an RxJava Observable of the raw Response
 * with a String body, so the caller checks the HTTP status and parses the text itself.
 */
package hik.pm.business.isapialarmhost.model.expanddevice;

import io.reactivex.Observable;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.PUT;
import retrofit2.http.Path;

public interface ExpandDeviceApiService {
    @GET("ISAPI/SecurityCP/Configuration/outputModules")
    Observable<Response<String>> getOutputModules(@Header("EZO-DeviceSerial") String serialNo);

    /**
     * The {ID} path segment is filled from id. The body is sent as a prebuilt String, so the
     * caller serializes the update before calling.
     */
    @PUT("ISAPI/SecurityCP/Configuration/outputModules/{ID}")
    Observable<Response<String>> updateOutputModule(@Header("EZO-DeviceSerial") String serialNo,
                                                    @Path("ID") int id, @Body String requestBody);

    @GET("ISAPI/SecurityCP/Configuration/outputs")
    Observable<Response<String>> getOutputs(@Header("EZO-DeviceSerial") String serialNo);

    @PUT("ISAPI/SecurityCP/Configuration/wirelessSiren/{id}")
    Observable<Response<String>> updateWirelessSiren(@Header("EZO-DeviceSerial") String serialNo,
                                                     @Path("id") int id, @Body String requestBody);

    @GET("ISAPI/SecurityCP/Configuration/wirelessSiren")
    Observable<Response<String>> getWirelessSiren(@Header("EZO-DeviceSerial") String serialNo);

    @PUT("ISAPI/SecurityCP/Configuration/repeaters/{id}")
    Observable<Response<String>> updateWirelessRepeater(@Header("EZO-DeviceSerial") String serialNo,
                                                        @Path("id") int id, @Body String requestBody);

    @GET("ISAPI/SecurityCP/Configuration/repeaters")
    Observable<Response<String>> getWirelessRepeaters(@Header("EZO-DeviceSerial") String serialNo);

    @PUT("ISAPI/SecurityCP/Configuration/remoteCtrl/{id}")
    Observable<Response<String>> updateRemoteControl(@Header("EZO-DeviceSerial") String serialNo,
                                                     @Path("id") int id, @Body String requestBody);

    @GET("ISAPI/SecurityCP/Configuration/remoteCtrl")
    Observable<Response<String>> getRemoteControl(@Header("EZO-DeviceSerial") String serialNo);

    /**
     * Unlike the per-type getters and setters, this status call takes no device id.
     */
    @GET("ISAPI/SecurityCP/status/exDevStatus")
    Observable<Response<String>> getExpandDeviceStatus(@Header("EZO-DeviceSerial") String serialNo);

    @GET("ISAPI/SecurityCP/Configuration/remoteCtrl/currentAdd")
    Observable<Response<String>> getCurrentRemoteAddress(@Header("EZO-DeviceSerial") String serialNo);
}

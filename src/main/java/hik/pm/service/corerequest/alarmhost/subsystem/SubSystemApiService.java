/*
 * Retrofit declarations for the alarm host's ISAPI subsystem endpoints; every call sends the
 * target device serial in the EZO-DeviceSerial header and yields the raw HTTP response with a
 * string body, which SubSystemISAPIRequest parses into a Map.
 */
package hik.pm.service.corerequest.alarmhost.subsystem;

import io.reactivex.Observable;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface SubSystemApiService {

    /**
     * Fetches the times of all subsystems in one reply; SubSystemISAPIRequest reads them from a
     * top-level List of SubSysTime objects.
     */
    @GET("ISAPI/SecurityCP/Configuration/subSysTime")
    Observable<Response<String>> getSubSysTime(@Header("EZO-DeviceSerial") String deviceSerial);

    @PUT("ISAPI/SecurityCP/control/disarm/{subSystemNo}")
    Observable<Response<String>> disarm(@Header("EZO-DeviceSerial") String deviceSerial,
                                        @Path("subSystemNo") int subSystemNo);

    /**
     * Retrofit appends ways as a query parameter and leaves it off the URL when it is null.
     */
    @PUT("ISAPI/SecurityCP/control/arm/{subSystemNo}")
    Observable<Response<String>> arm(@Header("EZO-DeviceSerial") String deviceSerial,
                                     @Path("subSystemNo") int subSystemNo,
                                     @Query("ways") String ways);

    /**
     * Unlike the path variants, the body variants carry no subsystem number in the URL; the
     * caller's string is the whole request body.
     */
    @PUT("ISAPI/SecurityCP/control/arm")
    Observable<Response<String>> armWithBody(@Header("EZO-DeviceSerial") String deviceSerial,
                                             @Body String armBody);

    @PUT("ISAPI/SecurityCP/control/clearAlarm/{subSystemNo}")
    Observable<Response<String>> clearAlarm(@Header("EZO-DeviceSerial") String deviceSerial,
                                            @Path("subSystemNo") int subSystemNo);

    /**
     * The time arrives already serialised to JSON by SubSystemISAPIRequest.setSubSystemTime.
     */
    @PUT("ISAPI/SecurityCP/Configuration/subSysTime/{subSystemNo}")
    Observable<Response<String>> setSubSysTime(@Header("EZO-DeviceSerial") String deviceSerial,
                                               @Path("subSystemNo") int subSystemNo,
                                               @Body String time);

    @PUT("ISAPI/SecurityCP/control/disarm")
    Observable<Response<String>> disarmWithBody(@Header("EZO-DeviceSerial") String deviceSerial,
                                                @Body String disarmBody);
}

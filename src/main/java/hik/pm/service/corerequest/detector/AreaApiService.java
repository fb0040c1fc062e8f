/*
 * Declares the Retrofit calls for the device's zone endpoints under ISAPI/SecurityCP, which
 * AreaISAPIRequest uses. Each call sends the device serial in the EZO-DeviceSerial header and
 * returns the raw body as an Observable of Response<String>, so callers must parse the body
 * themselves. {ID} takes the zone number.
 */
package hik.pm.service.corerequest.detector;

import io.reactivex.Observable;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.PUT;
import retrofit2.http.Path;

public interface AreaApiService {


    @GET("ISAPI/SecurityCP/Configuration/zones/capabilities")
    Observable<Response<String>> getZoneCapabilities(@Header("EZO-DeviceSerial") String serial);

    @GET("ISAPI/SecurityCP/Configuration/zones/{ID}")
    Observable<Response<String>> getZone(@Header("EZO-DeviceSerial") String serial, @Path("ID") int zoneNo);

    @PUT("ISAPI/SecurityCP/Configuration/zones/{ID}")
    Observable<Response<String>> putZone(@Header("EZO-DeviceSerial") String serial, @Path("ID") int zoneno, @Body String body);

    @GET("ISAPI/SecurityCP/Configuration/zones")
    Observable<Response<String>> getZones(@Header("EZO-DeviceSerial") String serial);

    /**
     * Bypass and bypassRecover are PUT requests to control paths and carry no body; the zone is
     * chosen only by the {ID} path value.
     */
    @PUT("ISAPI/SecurityCP/control/bypass/{ID}")
    Observable<Response<String>> bypassZone(@Header("EZO-DeviceSerial") String serial, @Path("ID") int zoneno);

    @GET("ISAPI/SecurityCP/status/zones")
    Observable<Response<String>> getZoneStatuses(@Header("EZO-DeviceSerial") String serial);

    @PUT("ISAPI/SecurityCP/control/bypassRecover/{ID}")
    Observable<Response<String>> recoverZoneBypass(@Header("EZO-DeviceSerial") String serial, @Path("ID") int zoneno);
}

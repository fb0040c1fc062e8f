/*
 * Declares the Retrofit endpoints for an alarm host's remote-control configuration. One GET
 * returns the whole list and one PUT writes a single entry by id; each call names its device
 * through the EZO-DeviceSerial header.
 */
package hik.pm.business.alarmhost.model.business.expanddevice;

import io.reactivex.Observable;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.PUT;
import retrofit2.http.Path;

public interface ExpandDeviceApiService {

    @GET("ISAPI/SecurityCP/Configuration/remoteCtrl")
    Observable<Response<String>> getRemoteCtrl(@Header("EZO-DeviceSerial") String deviceSerial);

    @PUT("ISAPI/SecurityCP/Configuration/remoteCtrl/{id}")
    Observable<Response<String>> updateRemoteCtrl(@Header("EZO-DeviceSerial") String deviceSerial, @Path("id") int deviceId, @Body String remoteCtrlXml);
}

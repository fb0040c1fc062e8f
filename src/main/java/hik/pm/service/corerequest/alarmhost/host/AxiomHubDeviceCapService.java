/*
 * Retrofit interface with a single GET of the device's system capabilities, addressed by serial in
 * the EZO-DeviceSerial header.
 */
package hik.pm.service.corerequest.alarmhost.host;

import io.reactivex.Observable;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Header;

public interface AxiomHubDeviceCapService {
    @GET("ISAPI/System/capabilities")
    Observable<Response<String>> getSystemCapabilities(@Header("EZO-DeviceSerial") String deviceSerial);
}

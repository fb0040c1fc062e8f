/*
 * Declares the Retrofit endpoints that read and write a device's audio input and output channel
 * settings. Every call puts the device serial in the EZO-DeviceSerial header and the channel
 * number in the path. GETs return the raw XML body as a Response<String>, and PUTs send an XML
 * string that the caller has already built.
 */
package hik.pm.service.request.doorbell.audio;

import io.reactivex.Observable;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.PUT;
import retrofit2.http.Path;

public interface AudioApiService {

    @GET("ISAPI/System/Audio/AudioIn/channels/{id}")
    Observable<Response<String>> getAudioIn(@Header("EZO-DeviceSerial") String deviceSerial,
                                            @Path("id") int id);

    /**
     * The body is the serialized AudioIn that AudioRequest builds around a single volume entry.
     */
    @PUT("ISAPI/System/Audio/AudioIn/channels/{id}\r\n")
    Observable<Response<String>> setAudioIn(@Header("EZO-DeviceSerial") String deviceSerial,
                                            @Path("id") int id,
                                            @Body String request);

    @GET("ISAPI/System/Audio/AudioOut/channels/{id}")
    Observable<Response<String>> getAudioOut(@Header("EZO-DeviceSerial") String deviceSerial,
                                            @Path("id") int id);

    @PUT("ISAPI/System/Audio/AudioOut/channels/{id}\r\n")
    Observable<Response<String>> setAudioOut(@Header("EZO-DeviceSerial") String deviceSerial,
                                            @Path("id") int id,
                                            @Body String request);

}

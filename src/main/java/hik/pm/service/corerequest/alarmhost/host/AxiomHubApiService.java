/*
 * Retrofit interface for the alarm host's ISAPI SecurityCP endpoints plus a reboot call. Each
 * method sends the target device's serial in the EZO-DeviceSerial header and returns an RxJava
 * Observable of the raw Response<String>. The caller therefore checks the status and parses the
 * body text itself. Request bodies are passed as ready-made strings. Paths are relative, so
 * Retrofit resolves them against the base URL of the instance that created the service.
 */
package hik.pm.service.corerequest.alarmhost.host;

import io.reactivex.Observable;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.PUT;
import retrofit2.http.Path;

public interface AxiomHubApiService {
    @GET("ISAPI/SecurityCP/capabilities")
    Observable<Response<String>> getSecurityCpCapabilities(@Header("EZO-DeviceSerial") String deviceSerial);

    /**
     * The card id fills the {id} segment, e.g. cardId 5 becomes
     * ISAPI/SecurityCP/Configuration/card/5.
     */
    @DELETE("ISAPI/SecurityCP/Configuration/card/{id}")
    Observable<Response<String>> deleteCard(@Header("EZO-DeviceSerial") String deviceSerial,
                                            @Path("id") int cardId);
    @PUT("ISAPI/SecurityCP/Configuration/card/{id}")
    Observable<Response<String>> updateCard(@Header("EZO-DeviceSerial") String deviceSerial,
                                            @Path("id") int cardId,
                                            @Body String body);
    /**
     * A literal "card/mode" path, separate from the {id} form used by updateCard.
     */
    @PUT("ISAPI/SecurityCP/Configuration/card/mode")
    Observable<Response<String>> setCardMode(@Header("EZO-DeviceSerial") String deviceSerial,
                                             @Body String body);
    @GET("ISAPI/SecurityCP/Configuration/capabilities")
    Observable<Response<String>> getConfigCapabilities(@Header("EZO-DeviceSerial") String deviceSerial);
    /**
     * Same pattern as the card calls: the module id goes in the path and the new settings in the
     * string body.
     */
    @PUT("ISAPI/SecurityCP/Configuration/extensionModule/{id}")
    Observable<Response<String>> updateExtensionModule(@Header("EZO-DeviceSerial") String deviceSerial,
                                                       @Path("id") int id,
                                                       @Body String body);
    @PUT("ISAPI/SecurityCP/Configuration/systemManage")
    Observable<Response<String>> setSystemManage(@Header("EZO-DeviceSerial") String deviceSerial,
                                                 @Body String body);
    @GET("ISAPI/SecurityCP/Configuration/systemManage/capabilities")
    Observable<Response<String>> getSystemManageCapabilities(@Header("EZO-DeviceSerial") String deviceSerial);
    @PUT("ISAPI/SecurityCP/Configuration/registerMode")
    Observable<Response<String>> setRegisterMode(@Header("EZO-DeviceSerial") String deviceSerial,
                                                 @Body String body);

    /**
     * Host status is the source that parseDeviceStatus reads "CommuniStatus" and "BatteryList"
     * from.
     */
    @GET("ISAPI/SecurityCP/status/host")
    Observable<Response<String>> getHostStatus(@Header("EZO-DeviceSerial") String deviceSerial);
    @GET("ISAPI/SecurityCP/Configuration/subSys")
    Observable<Response<String>> getSubSystems(@Header("EZO-DeviceSerial") String deviceSerial);
    @GET("ISAPI/SecurityCP/Configuration/card")
    Observable<Response<String>> getCards(@Header("EZO-DeviceSerial") String deviceSerial);
    @GET("ISAPI/SecurityCP/Configuration/card/currentAdd")
    Observable<Response<String>> getCurrentAddCard(@Header("EZO-DeviceSerial") String deviceSerial);
    @GET("ISAPI/SecurityCP/Configuration/card/capabilities")
    Observable<Response<String>> getCardCapabilities(@Header("EZO-DeviceSerial") String deviceSerial);
    /**
     * The asynchronous card-add query that parseCardCap reports as supported when the card
     * capabilities list "currentAddAsyn".
     */
    @GET("ISAPI/SecurityCP/Configuration/card/currentAddAsyn")
    Observable<Response<String>> getCurrentAddAsyn(@Header("EZO-DeviceSerial") String deviceSerial);
    @GET("ISAPI/SecurityCP/Configuration/card/mode/capabilities")
    Observable<Response<String>> getCardModeCapabilities(@Header("EZO-DeviceSerial") String deviceSerial);
    @GET("ISAPI/SecurityCP/Configuration/extensionModule")
    Observable<Response<String>> getExtensionModules(@Header("EZO-DeviceSerial") String deviceSerial);
    @GET("ISAPI/SecurityCP/Configuration/extensionModule/capabilities")
    Observable<Response<String>> getExtensionModuleCapabilities(@Header("EZO-DeviceSerial") String deviceSerial);
    @GET("ISAPI/SecurityCP/Configuration/systemManage")
    Observable<Response<String>> getSystemManage(@Header("EZO-DeviceSerial") String deviceSerial);
    @GET("ISAPI/SecurityCP/Configuration/registerMode")
    Observable<Response<String>> getRegisterMode(@Header("EZO-DeviceSerial") String deviceSerial);
    @GET("ISAPI/SecurityCP/Configuration/registerMode/capabilities")
    Observable<Response<String>> getRegisterModeCapabilities(@Header("EZO-DeviceSerial") String deviceSerial);

    /**
     * Declared as PUT without a body parameter, so only the header and path are supplied.
     */
    @PUT("ISAPI/System/reboot")
    Observable<Response<String>> reboot(@Header("EZO-DeviceSerial") String deviceSerial);
}

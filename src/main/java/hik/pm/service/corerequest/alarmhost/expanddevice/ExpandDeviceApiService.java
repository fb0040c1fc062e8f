/*
 * Declares Retrofit endpoints for reading and changing an alarm host's expansion devices over
 * ISAPI: wireless repeaters, remote controls, card readers, keypads, the module lock, wireless
 * outputs, output modules and sirens, plus the expansion device status. Every method puts the
 * target device's serial in the EZO-DeviceSerial header. Every method returns an RxJava Observable
 * of the raw Response with a String body, so checking the HTTP status and parsing the payload are
 * left to the caller. Write methods take their body as a ready-made String, and per-item methods
 * fill the path placeholder from an int id.
 */
package hik.pm.service.corerequest.alarmhost.expanddevice;

import io.reactivex.Observable;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.PUT;
import retrofit2.http.Path;

/**
 * Retrofit builds the implementation from these annotations; with an RxJava call adapter each
 * returned Observable performs its request when it is subscribed, so a call that is never
 * subscribed sends nothing.
 */
public interface ExpandDeviceApiService {

    //////////////////////////无线中继器//////////////////////////
    @GET("ISAPI/SecurityCP/Configuration/repeaters")
    Observable<Response<String>> getRepeaters(@Header("EZO-DeviceSerial") String deviceSerial);

    /**
     * The int id replaces {id} in the path, so id 2 targets repeaters/2; the body string is sent
     * unchanged, so the caller must supply the whole payload the device expects.
     */
    @PUT("ISAPI/SecurityCP/Configuration/repeaters/{id}")
    Observable<Response<String>> setRepeater(@Header("EZO-DeviceSerial") String deviceSerial, @Path(value = "id") int id, @Body String body);

    //////////////////////////无线遥控器//////////////////////////
    @GET("ISAPI/SecurityCP/Configuration/remoteCtrl")
    Observable<Response<String>> getRemoteControls(@Header("EZO-DeviceSerial") String deviceSerial);

    /**
     * Config a Remote controller.
     *
     * @param id The controller ID
     * @return Response of Remote controller configuration
     */
    @PUT("ISAPI/SecurityCP/Configuration/remoteCtrl/{id}")
    Observable<Response<String>> setRemoteControl(@Header("EZO-DeviceSerial") String deviceSerial, @Path(value = "id") int id, @Body String body);

    /**
     * Sends no body; only the header and the id in the path select which remote control is
     * removed, so id 5 reaches remoteCtrl/5.
     */
    @DELETE("ISAPI/SecurityCP/Configuration/remoteCtrl/{id}")
    Observable<Response<String>> deleteRemoteControl(@Header("EZO-DeviceSerial") String deviceSerial, @Path(value = "id") int id);

    /**
     * Acts on the remote-control mode as a whole, so it takes no id; the matching capability query
     * is getRemoteControlModeCapabilities.
     */
    @PUT("ISAPI/SecurityCP/Configuration/remoteCtrl/mode")
    Observable<Response<String>> setRemoteControlMode(@Header("EZO-DeviceSerial") String deviceSerial, @Body String body);

    @GET("ISAPI/SecurityCP/Configuration/remoteCtrl/capabilities")
    Observable<Response<String>> getRemoteControlCapabilities(@Header("EZO-DeviceSerial") String deviceSerial);

    /**
     * Reads the currentAddAsyn resource; each subscription issues a new GET, so polling it
     * repeatedly means subscribing again.
     */
    @GET("ISAPI/SecurityCP/Configuration/remoteCtrl/currentAddAsyn")
    Observable<Response<String>> getCurrentAddingRemoteControl(@Header("EZO-DeviceSerial") String deviceSerial);

    @GET("ISAPI/SecurityCP/Configuration/remoteCtrl/mode/capabilities")
    Observable<Response<String>> getRemoteControlModeCapabilities(@Header("EZO-DeviceSerial") String deviceSerial);

    //////////////////////////门禁卡读卡器//////////////////////////
    @GET("ISAPI/SecurityCP/Configuration/cardReader")
    Observable<Response<String>> getCardReaders(@Header("EZO-DeviceSerial") String deviceSerial);

    @GET("ISAPI/SecurityCP/Configuration/cardReader/capabilities")
    Observable<Response<String>> getCardReaderCapabilities(@Header("EZO-DeviceSerial") String deviceSerial);

    /**
     * Uses the same id-in-path, raw-body pattern as setRepeater, here for card readers.
     */
    @PUT("ISAPI/SecurityCP/Configuration/cardReader/{id}")
    Observable<Response<String>> setCardReader(@Header("EZO-DeviceSerial") String deviceSerial, @Path(value = "id") int id, @Body String body);

    //////////////////////////扩展设备//////////////////////////
    @GET("ISAPI/SecurityCP/status/exDevStatus")
    Observable<Response<String>> getExpandDeviceStatus(@Header("EZO-DeviceSerial") String deviceSerial);

    /***************************************键盘模块***************************************/
    @GET("ISAPI/SecurityCP/Configuration/keypad")
    Observable<Response<String>> getKeypads(@Header("EZO-DeviceSerial") String deviceSerial);

    @GET("ISAPI/SecurityCP/Configuration/keypad/capabilities")
    Observable<Response<String>> getKeypadCapabilities(@Header("EZO-DeviceSerial") String deviceSerial);

    @PUT("ISAPI/SecurityCP/Configuration/keypad/{id}")
    Observable<Response<String>> setKeypad(@Header("EZO-DeviceSerial") String deviceSerial, @Path(value = "id") int id, @Body String body);

    /***************************************键盘模块***************************************/

    //////////////////////////模块锁//////////////////////////
    @GET("ISAPI/System/moduleLock/config")
    Observable<Response<String>> getModuleLock(@Header("EZO-DeviceSerial") String deviceSerial);

    /**
     * Shares its path with getModuleLock, so only the HTTP verb separates reading from writing;
     * the lock config takes no id.
     */
    @PUT("ISAPI/System/moduleLock/config")
    Observable<Response<String>> setModuleLock(@Header("EZO-DeviceSerial") String deviceSerial, @Body String body);

    @GET("ISAPI/System/moduleLock/config/capabilities")
    Observable<Response<String>> getModuleLockCapabilities(@Header("EZO-DeviceSerial") String deviceSerial);

    /***************************************无线输出***************************************/
    @GET("ISAPI/SecurityCP/Configuration/outputs")
    Observable<Response<String>> getOutputs(@Header("EZO-DeviceSerial") String deviceSerial);

    @GET("ISAPI/SecurityCP/Configuration/outputs/capabilities")
    Observable<Response<String>> getOutputCapabilities(@Header("EZO-DeviceSerial") String deviceSerial);

    @PUT("ISAPI/SecurityCP/Configuration/outputs/{ID}")
    Observable<Response<String>> setOutput(@Header("EZO-DeviceSerial") String deviceSerial, @Path(value = "ID") int id, @Body String body);
    /***************************************无线输出***************************************/

    /***************************************输出扩展模块***************************************/
    @GET("ISAPI/SecurityCP/Configuration/outputModules")
    Observable<Response<String>> getOutputModules(@Header("EZO-DeviceSerial") String deviceSerial);

    @GET("ISAPI/SecurityCP/Configuration/outputModules/capabilities")
    Observable<Response<String>> getOutputModuleCapabilities(@Header("EZO-DeviceSerial") String deviceSerial);

    @PUT("ISAPI/SecurityCP/Configuration/outputModules/{ID}")
    Observable<Response<String>> setOutputModule(@Header("EZO-DeviceSerial") String deviceSerial, @Path(value = "ID") int id, @Body String body);

    /**
     * Lives under control/outputs rather than Configuration/outputs, so it reaches a different
     * resource from setOutput even for the same id.
     */
    @PUT("ISAPI/SecurityCP/control/outputs/{id}")
    Observable<Response<String>> controlOutput(@Header("EZO-DeviceSerial") String deviceSerial, @Path(value = "id") int id, @Body String body);

    /***************************************输出扩展模块***************************************/

    /***************************************无线报警声光***************************************/
    @GET("ISAPI/SecurityCP/Configuration/wirelessSiren")
    Observable<Response<String>> getWirelessSiren(@Header("EZO-DeviceSerial") String deviceSerial);

    @GET("ISAPI/SecurityCP/Configuration/wirelessSiren/capabilities")
    Observable<Response<String>> getWirelessSirenCapabilities(@Header("EZO-DeviceSerial") String deviceSerial);

    @PUT("ISAPI/SecurityCP/Configuration/wirelessSiren/{id}")
    Observable<Response<String>> setWirelessSiren(@Header("EZO-DeviceSerial") String deviceSerial, @Path(value = "id") int id, @Body String body);

    /**
     * Like controlOutput, this PUT goes to the control/ branch for a siren id, separate from the
     * Configuration/ path used by setWirelessSiren.
     */
    @PUT("ISAPI/SecurityCP/control/siren/{id}")
    Observable<Response<String>> controlSiren(@Header("EZO-DeviceSerial") String deviceSerial, @Path(value = "id") int id, @Body String body);
    /***************************************无线报警声光***************************************/
}

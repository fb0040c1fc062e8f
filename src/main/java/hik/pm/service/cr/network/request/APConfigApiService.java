/*
 * Retrofit endpoints for setting up a device through its access point: capability and
 * activation-status queries, activation, portal authentication, the challenge and session-login
 * exchange, security capability lookup, and wireless setup. Paths under PreNetwork ask for JSON
 * through format=json, while the ISAPI paths carry no format query. Login takes its body as a
 * prebuilt String and returns the whole Response, so the caller sees the status and headers as
 * well as the body text. The wireless setup and security capability calls take a session
 * identifier in the Cookie header.
 */
package hik.pm.service.cr.network.request;

import hik.pm.service.cd.network.entity.APSecurityInfo;
import hik.pm.service.cd.network.entity.ActivateInfo;
import hik.pm.service.cd.network.entity.ActivateStatus;
import hik.pm.service.cd.network.entity.Challenge;
import hik.pm.service.cd.network.entity.PortalAuth;
import hik.pm.service.cd.network.entity.PublicKey;
import hik.pm.service.cd.network.entity.SecurityCap;
import hik.pm.service.cd.network.entity.SessionLoginCap;
import hik.pm.service.cd.network.entity.WifiConfigParam;
import hik.pm.service.cd.network.entity.Wireless;
import hik.pm.service.isapi.entity.ResponseStatus;
import hik.pm.service.isapi.entity.XmlResponseStatus;

import io.reactivex.Observable;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;

/**
 * Each method returns an Observable, so no request is sent until it is subscribed to. Encrypted
 * wireless settings are signalled through the security and iv query parameters rather than the
 * body, while setWifiConfig passes only iv.
 */
public interface APConfigApiService {

    /**
     * iSecurity Session与简单安全能力查询
     * @return Observable<SessionLoginCap>
     */
    @GET("ISAPI/Security/sessionLogin/capabilities")
    Observable<SessionLoginCap> getSessionLoginCap();

    /**
     * 激活
     * @return Observable<XmlResponseStatus>
     */
    @PUT("ISAPI/System/activate")
    Observable<XmlResponseStatus> activate(@Body ActivateInfo activateInfo);

    /**
     * 免激活通道认证
     * @return Observable<ResponseStatus>
     */
    @PUT("PreNetwork/AccessPoint/PortalAuth?format=json")
    Observable<ResponseStatus> portalAuth(@Body PortalAuth portalAuth);

    /**
     * Post challenge请求从设备端获取到自己的key
     * @return Observable<Challenge>
     */
    @POST("ISAPI/Security/challenge")
    Observable<Challenge> postChallenge(@Body PublicKey publicKey);

    /**
     * Post sessionLogin请求使用challenge提供的key进行登录
     * @return Observable<Response<String>>
     */
    @POST("ISAPI/Security/sessionLogin")
    Observable<Response<String>> login(@Body String publicKey);

    /**
     * 配置无线网络
     *
     * @param security 是否加密传输
     * @param iv       加密向量
     * @return Observable<XmlResponseStatus>
     */
    @PUT("ISAPI/System/Network/interfaces/1/wireless")
    Observable<XmlResponseStatus> setWirelessConfig(@Header("Cookie") String sessionID,
                                                    @Query("security") int security,
                                                    @Query("iv") String iv,
                                                    @Body Wireless wireless);


    /**
     * 简单配置无线网络
     * @param iv 加密向量
     * @return Observable<ResponseStatus>
     */
    @PUT("PreNetwork/WifiConfig?format=json")
    Observable<ResponseStatus> setWifiConfig(@Query("iv") String iv, @Body WifiConfigParam wifiConfig);

    /**
     *
     * @return Observable<APSecurityInfo>
     */
    @GET("PreNetwork/SecurityAndAccessPoint?format=json")
    Observable<APSecurityInfo> getApSecurityInfo();

    /**
     * 查询支持的加密传输类型
     * @return Observable<SecurityCap>
     */
    @GET("ISAPI/Security/capabilities")
    Observable<SecurityCap> getSecurityCap(@Header("Cookie") String sessionID);


    /**
     * 获取设备是否激活成功
     * @return Observable<ActivateStatus>
     */
    @GET("SDK/activateStatus")
    Observable<ActivateStatus> getActivateStatus();
}

package hik.pm.service.getui.push.getui.model;

import hik.pm.service.getui.push.getui.model.entity.RegisterPushJson;

import io.reactivex.Flowable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Both calls are form-encoded POSTs to paths relative to the base URL. They send the same five
 * fields and return the same response type.
 */
public interface RegisterGetuiPush {
    /**
     * 注册个推
     *
     * @param userName   用户名
     * @param clientType 设备类型
     * @param token      CID
     * @param sessionId  会话
     * @param appKey     应用标识
     */
    @POST("api/push/getui/sdk/register")
    @FormUrlEncoded
    Flowable<RegisterPushJson> register(@Field("username") String userName, @Field("clientType") int clientType,
                                        @Field("token") String token, @Field("sessionId") String sessionId, @Field("appKey") String appKey);

    /**
     * 注销个推
     *
     * @param userName   用户名
     * @param clientType 设备类型
     * @param token      CID
     * @param sessionId  会话
     * @param appKey     应用标识
     */
    @POST("api/push/getui/sdk/unregister")
    @FormUrlEncoded
    Flowable<RegisterPushJson> unregister(@Field("username") String userName, @Field("clientType") int clientType,
                                          @Field("token") String token, @Field("sessionId") String sessionId, @Field("appKey") String appKey);
}

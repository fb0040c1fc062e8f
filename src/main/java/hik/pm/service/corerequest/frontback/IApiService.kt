/*
 * Retrofit interface for two device-config endpoints, each a suspend call that returns the reply
 * body as a raw String; the PUT sends form fields and the GET sends query parameters.
 */
package hik.pm.service.corerequest.frontback

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Query

/**
 * 返回内容都为string
 *
 */
interface IApiService {
    /**
     * Form-encoded PUT, so channelNo and enable travel as their decimal text, for example enable 1
     * becomes "1".
     */
    @PUT("api/deviceconfig/toB/v3/devconfig/v1/defence")
    @FormUrlEncoded
    suspend fun setTimerDefence(
        @Field("accessToken") accessToken: String,
        @Field("deviceSerial") deviceSerial: String,
        @Field("channelNo") channelNo: Int,
        @Field("enable") enable: Int,
        @Field("timerDefenceQos") timerDefenceQos: String
    ): String

    @GET("api/deviceconfig/toB/v3/devconfig/v2/base/plan")
    suspend fun getTimingPlan(
        @Query("accessToken") accessToken: String,
        @Query("deviceSerial") deviceSerial: String,
        @Query("channelNo") channelNo: Int,
        @Query("timingPlanType") timingPlanType: Int,
        //是否将所有的计划合并在一起请求，true – 合并，false – 不合并
        @Query("mergeEnable") mergeEnable: Boolean
    ): String
}

/*
 * Declares the Retrofit endpoints for reading and accepting agreement lists. getInstance builds
 * the service from the CloudManger helper. Each query posts a map body and emits a list of
 * Agreement, and each submit posts a UserAgreementParam and emits Unit.
 */
package hik.pm.service.sentinelsinstaller.request.userInfo

import hik.pm.service.isapi.api.RetrofitFactory
import hik.pm.service.isapi.api.RetrofitType
import hik.pm.service.sentinelsinstaller.data.param.UserAgreementParam
import hik.pm.service.sentinelsinstaller.data.user.Agreement
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.POST

interface IUserInfoApi{

    companion object{
        /**
         * This calls createService on every invocation, and nothing here keeps the result, so
         * callers get a service per request.
         */
        fun getInstance(): IUserInfoApi{
            return RetrofitFactory.createHelper(RetrofitType.CloudManger).createService(IUserInfoApi::class.java)
        }
    }

    //获取隐私协议和条款列表
    @POST("agreement/v2/user/getAllAgreement")
    fun getAllAgreements(@Body param: HashMap<String,Any>): Observable<List<Agreement>>

    //查询隐私协议和条款列表-普通用户
    @POST("c/agreement/v2/user/getAgreement")
    fun getConAgreements(@Body param: HashMap<String,Any>): Observable<List<Agreement>>

    //查询隐私协议和条款列表-安装工
    @POST("b/agreement/v2/user/getAgreement")
    fun getInstallerAgreements(@Body param: HashMap<String,Any>): Observable<List<Agreement>>

    //普通用户提交隐私协议和条款列表
    @POST("c/agreement/v1/user/agreement")
    fun postUserAgreement(@Body param: UserAgreementParam): Observable<Unit>

    //安装工提交隐私协议和条款列表
    @POST("b/agreement/v1/user/agreement")
    fun postInstallerAgreement(@Body param: UserAgreementParam): Observable<Unit>
}

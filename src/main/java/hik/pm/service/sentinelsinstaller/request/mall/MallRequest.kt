/*
 * Wraps each IMallApi endpoint in a function that builds the body map from its arguments, fetches
 * the service through IMallApi.getMallApi and pipes the result through handle or handleError, so
 * failures arrive as RequestException. Only registerB2b and getLastCompanyAudit switch delivery to
 * the Android main thread here; the other functions leave threading to their callers. No function
 * subscribes, so nothing is sent until the caller does.
 */
package hik.pm.service.sentinelsinstaller.request.mall

import hik.pm.service.sentinelsinstaller.data.user.CodeData
import hik.pm.service.sentinelsinstaller.data.user.ProjectApplyData
import hik.pm.service.sentinelsinstaller.data.user.UserDean
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import okhttp3.MultipartBody
import okhttp3.RequestBody
import java.util.HashMap

/** 商城请求 */
object MallRequest {

    /**
     * 发送验证码
     */
    fun sendSmsCode(mobile: String): Observable<CodeData> {
        // A new map is built for each call, and its keys must match the server's field names.
        val map = HashMap<String, String>()
        map["mobile"] = mobile
        return IMallApi.getMallApi()
            .sendMessage(map)
            .handle()
    }

    /**
     * 登录 by 登录验证码
     */
    fun loginByCode(mobile: String, code: String): Observable<UserDean> {
        val map = HashMap<String, String>()
        map["mobile"] = mobile
        map["code"] = code
        return IMallApi.getMallApi()
            .loginByCode(map)
            .handle()
    }

    /**
     * 注册并登录
     */
    fun loginByRegister(uuid: String, pwd: String): Observable<UserDean> {
        // Register-login and forgot-password login send uuid together with pwd, not the mobile
        // number.
        val map = HashMap<String, String>()
        map["uuid"] = uuid
        map["pwd"] = pwd
        return IMallApi.getMallApi()
            .loginByRegister(map)
            .handle()
    }

    /**
     * 登录 by 密码
     */
    fun loginByPassword(mobile: String, pwd: String): Observable<UserDean> {
        val map = HashMap<String, String>()
        map["mobile"] = mobile
        map["pwd"] = pwd
        return IMallApi.getMallApi()
            .loginByPassword(map)
            .handle()
    }

    /**
     * 登录 by 忘记密码
     */
    fun loginByForgotPassword(uuid: String, pwd: String): Observable<UserDean> {
        val map = HashMap<String, String>()
        map["uuid"] = uuid
        map["pwd"] = pwd
        return IMallApi.getMallApi().loginByForgotPassword(map)
            .handle()
    }

    /**
     * 校验短信验证码
     */
    fun validateSmsCode(uuid: String, code: String): Observable<Any> {
        // Validation also identifies the user by uuid, with the code entered by the user.
        val map = HashMap<String, String>()
        map["uuid"] = uuid
        map["code"] = code
        return IMallApi.getMallApi().validateSms(map)
            .handle()
    }

    /**
     * 企业认证信息上传
     */
    fun registerB2b(body: HashMap<String, RequestBody>, images: List<MultipartBody.Part>): Observable<ProjectApplyData> {
        // The caller builds the form parts and image parts, and they are passed through unchanged.
        // handle runs before observeOn, so both results and mapped errors are delivered on the
        // main thread.
        return IMallApi.getMallApi().registerB2b(body, images)
            .handle()
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 重置密码
     */
    fun updatePassword(mobile: String, oldPwd: String, newPwd: String): Maybe<Any> {
        // The map carries mobile plus old and new passwords. The endpoint returns Maybe, so
        // handleError is used in place of handle.
        val map = HashMap<String, String>()
        map["mobile"] = mobile
        map["oldPwd"] = oldPwd
        map["newPwd"] = newPwd
        return IMallApi.getMallApi().updatePassword(map)
            .handleError()
    }

    /**
     * 获取企业状态
     */
    fun getLastCompanyAudit(): Observable<ProjectApplyData> {
        // The request sends no parameters, and as with registerB2b, mapped errors and results
        // arrive on the main thread.
        return IMallApi.getMallApi().getLastCompanyAudit()
            .handle()
            .observeOn(AndroidSchedulers.mainThread())
    }
}

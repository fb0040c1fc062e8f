/*
 * Builds the agreement queries and submits. Each query puts a "types" list of UserAgreementType
 * codes into a map, posts it through IUserInfoApi and passes the stream through handle(). Each
 * submit forwards its param unchanged.
 */
package hik.pm.service.sentinelsinstaller.request.userInfo

import hik.pm.service.sentinelsinstaller.data.param.UserAgreementParam
import hik.pm.service.sentinelsinstaller.data.user.Agreement
import hik.pm.service.sentinelsinstaller.request.handle
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlin.jvm.JvmStatic

object UserInfoRequest  {

    //获取条款和协议列表（普通用户）
   @JvmStatic
   fun getEndUserAgreements() : Observable<List<Agreement>> {
       // Example: the body becomes {"types": [5, 6]} and goes to the ordinary-user (c/) endpoint.
       val map = HashMap<String,Any>()
       val list = arrayListOf<Any>()
           list.add(UserAgreementType.ENDUSER_PRIVACY_AGREEMENT.code)
           list.add(UserAgreementType.ENDUSER_LICENSE_AGREEMENT.code)
           map.put("types",list)
       return IUserInfoApi.getInstance().getConAgreements(map).handle()

    }

    //获取条款和协议列表（安装工）
    @JvmStatic
    fun getInstallerAgreements(): Observable<List<Agreement>> {
       // This has the same shape as the end-user query, but the codes are [3, 4] and it goes to
       // the installer (b/) endpoint.
       val map = HashMap<String,Any>()
       val list = arrayListOf<Any>()
           list.add(UserAgreementType.INSTALLER_PRIVACY_AGREEMENT.code)
           list.add(UserAgreementType.INSTALLER_LICENSE_AGREEMENT.code)
       map.put("types",list)
       return IUserInfoApi.getInstance().getInstallerAgreements(map).handle()
    }

    //提交条款和协议列表（普通用户）
    @JvmStatic
    fun postUserAgreement(param: UserAgreementParam): Observable<Unit> {
       return IUserInfoApi.getInstance().postUserAgreement(param).handle()
    }

    //提交条款和协议列表（安装工）
    @JvmStatic
    fun postInstallerAgreement(param: UserAgreementParam): Observable<Unit> {
       return IUserInfoApi.getInstance().postInstallerAgreement(param).handle()

    }


    //获取条款和协议列表（安装工-新人必读）
    @JvmStatic
    fun getInstallerProjectAgreements(): Observable<List<Agreement>> {
       // The body is {"userType": "1", "types": [3, 4, 7]}, with userType sent as a string, and it
       // goes to the getAll endpoint. This is the only method here that moves delivery to the
       // Android main thread, so the others deliver on whatever thread handle() leaves them on.
       val map = HashMap<String,Any>()
       val list = arrayListOf<Any>()
           list.add(UserAgreementType.INSTALLER_PRIVACY_AGREEMENT.code)
           list.add(UserAgreementType.INSTALLER_LICENSE_AGREEMENT.code)
           list.add(UserAgreementType.INSTALLER_LICENSE_SHOP_AGREEMENT.code)
           map.put("userType","1")
           map.put("types",list)
       return IUserInfoApi.getInstance().getAllAgreements(map).handle().observeOn(AndroidSchedulers.mainThread())

    }
 }

/*
 * Exposes JS-callable helpers under the name SMRNGeneralModule: the cloud account token, closing
 * the current activity, and error-text lookups for ISAPI sub-status codes and Ezviz codes. Each
 * lookup returns its result through the supplied callback.
 */
package hik.pm.service.reactnative.alarm

import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import hik.pm.service.corerequest.alarmhost.error.AlarmHostRequestError
import hik.pm.service.corerequest.alarmhost.error.SubStatusCodeEnum
import hik.pm.service.ezviz.sdkextensions.error.EzvizSdkError
import hik.pm.service.hikcloud.account.HikCloudAccount

open class SMRNGeneralModule(reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {
    @ReactMethod
    fun getAccessToken( deviceSerial:String,callback: Callback){
        callback.invoke(HikCloudAccount.accountToken)
    }

    @ReactMethod
    fun goBack(){
        // If no activity is attached, currentActivity is null and the call does nothing.
        currentActivity?.finish()
    }


    override fun getName(): String {
        return "SMRNGeneralModule"
    }

    @ReactMethod
    fun getISAPIErrorDescErrorCode(errorCode:String, subErrorCode:String, callback: Callback) {
        // The sub-code string is mapped to a SubStatusCodeEnum, and the message for that enum is
        // sent back through the callback.
        var subStatusEnum = SubStatusCodeEnum.getCodeByKey(subErrorCode)
        var shortDesc = AlarmHostRequestError.getInstance().getMessage(subStatusEnum)
        callback.invoke(shortDesc)
    }
    @ReactMethod
    fun getEZErrorDescErrorCode(errorCode:String,callback: Callback){
        // The code is shifted by 100000 before lookup, so "2003" is looked up as 102003. A
        // non-numeric string makes parseInt throw a NumberFormatException.
        val errorCode = Integer.parseInt(errorCode)+100000
        callback.invoke(EzvizSdkError.getInstance().getMessage(errorCode))
    }
}

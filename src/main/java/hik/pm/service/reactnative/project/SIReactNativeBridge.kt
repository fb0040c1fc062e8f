/*
 * Lets the Project JS code leave the React Native screen. An empty or missing message just
 * finishes the activity. A non-empty message goes to the subclass's exitToInstaller.
 */
package hik.pm.service.reactnative.project

import android.text.TextUtils
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod

class SIReactNativeBridge(
        applicationContext: ReactApplicationContext
) : ReactContextBaseJavaModule(applicationContext) {
    override fun getName(): String {
        return "SIReactNativeBridge"
    }

    @ReactMethod
    fun SIExitToNativeInstaller(message:String?){
        if(message.isNullOrEmpty()){
            currentActivity?.finish()
        }else{
            // If the current activity is not an RnProjectActivity, a non-empty message is dropped
            // and the activity stays open.
            if (currentActivity is RnProjectActivity){
                (currentActivity as RnProjectActivity).exitToInstaller(message)
            }

        }
    }
}

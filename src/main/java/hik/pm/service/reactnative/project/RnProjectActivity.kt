/*
 * Base activity for the React Native component "Project". Its delegate passes the intent's
 * "initialName" extra as a launch option. It also supplies one host shared across every instance
 * through the companion object. Subclasses implement exitToInstaller, which SIReactNativeBridge
 * calls.
 */
package hik.pm.service.reactnative.project

import android.content.Context
import android.os.Bundle
import com.facebook.react.ReactActivity
import com.facebook.react.ReactActivityDelegate
import com.facebook.react.ReactNativeHost

abstract class RnProjectActivity : ReactActivity() {
    /**
     * Reading mContext before onCreate has run throws an UninitializedPropertyAccessException.
     */
    lateinit var mContext: Context

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mContext = this
    }

    override fun getMainComponentName(): String {
        return "Project"
    }

    override fun createReactActivityDelegate(): ReactActivityDelegate {
        //重写 ReactActivityDelegate 实现getLaunchOptions()用于传递初始参数以选择适当的 Initial Page
        return ProjectDelegate(this, mainComponentName)
    }

    /**
     * SIReactNativeBridge calls this only with a non-empty message, and only while this activity
     * is the current one.
     */
    abstract fun exitToInstaller(string: String)

    companion object {
        // Because this is a companion field, the first host created is reused by all later
        // activities for the life of the process.
        private var projectHost: ReactNativeHost? = null
    }

    inner class ProjectDelegate(activity: ReactActivity, mainComponentName: String) : ReactActivityDelegate(activity, mainComponentName) {

        override fun getLaunchOptions(): Bundle? {
            val initialName = intent.getStringExtra("initialName")
            val bundle = Bundle()
            bundle.putString("initialName", initialName)
            return bundle
        }

        override fun getReactNativeHost(): ReactNativeHost {
            return projectHost ?: ProjectReactNativeHost(application).also { projectHost = it }
        }
    }
}

package hik.pm.business.frontback.webconfig

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import com.videogo.openapi.EzvizAPI

/**
 * The device's web configuration in a WebView: its ISAPI requests go through
 * [RemoteConfigWebViewClient] to the cloud relay with the device's serial and token.
 */
class IPCRemoteConfigActivity : AppCompatActivity() {

    companion object {
        private const val KEY_SITE_DEVICE = "KEY_SITE_DEVICE"

        @JvmStatic
        fun start(activity: Activity, device: SiteDeviceModel) {
            activity.startActivity(Intent(activity, IPCRemoteConfigActivity::class.java).putExtra(KEY_SITE_DEVICE, device))
        }
    }

    private lateinit var webViewClient: RemoteConfigWebViewClient

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val device = intent.getSerializableExtra(KEY_SITE_DEVICE) as SiteDeviceModel
        val webView = WebView(this)
        setContentView(webView)
        webView.settings.javaScriptEnabled = true
        webViewClient = RemoteConfigWebViewClient(webView)
        webViewClient.setOnDialogBackPressedListener { finish() }
        // The relay's address: the API server and the path the device's token belongs to.
        val serverAddress = EzvizAPI.getInstance().serverUrl.trimEnd('/') + device.port
        webViewClient.configureEzvizDevice(device.account ?: "", device.name, -1, serverAddress, device)
        webView.webViewClient = webViewClient
        webView.loadUrl(serverAddress + "ISAPI/System/deviceInfo")
    }

    override fun onDestroy() {
        webViewClient.releaseLoadingDialog()
        super.onDestroy()
    }
}

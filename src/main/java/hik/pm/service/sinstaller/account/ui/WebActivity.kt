/*
 * Shows a web page under a title bar. onCreate reads the web_url and web_title extras, initTitle
 * writes the title and makes the back icon finish, and initWebView loads the URL with JavaScript
 * off, keeping every followed link inside the same WebView. onDestroy destroys the WebView before
 * the activity's own teardown.
 */
package hik.pm.service.sinstaller.account.ui

import android.os.Bundle
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.TextView
import hik.pm.service.sinstaller.account.R
import hik.pm.service.sinstaller.account.base.BaseActivity

class WebActivity:BaseActivity() {

    private var url : String = ""
    private var title : String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.service_sia_activity_web)

        val extras = intent.extras
        // Missing extras become the text "null", because toString is called on a nullable String.
        url = extras?.getString("web_url").toString()
        title = extras?.getString("web_title").toString()

        initTitle()
        initWebView()

    }

    // 初始化标题
    private fun initTitle(){
        findViewById<View>(R.id.web_title).findViewById<TextView>(R.id.title_text).text = title
        findViewById<View>(R.id.web_title).findViewById<ImageView>(R.id.title_back).setOnClickListener{
            finish()
        }
    }

    private fun initWebView(){
        findViewById<WebView>(R.id.web_view).isLongClickable = true
        // Returning true consumes the long press, so no selection or context menu starts.
        findViewById<WebView>(R.id.web_view).setOnLongClickListener(View.OnLongClickListener { true })// 禁止长按事件
        val webSettings : WebSettings = findViewById<WebView>(R.id.web_view).settings
        webSettings.javaScriptEnabled = false


        findViewById<WebView>(R.id.web_view).webViewClient = object : WebViewClient() {
            // Loads every link in this WebView and returns true, so navigation never hands off to
            // another app.
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                //使用WebView加载显示url
                findViewById<WebView>(R.id.web_view).loadUrl(url)
                return true
            }
        }

        findViewById<WebView>(R.id.web_view).loadUrl(url)
    }

    override fun onDestroy() {
        // Called before super.onDestroy, while the view can still be found in the layout.
        findViewById<WebView>(R.id.web_view).destroy()
        super.onDestroy()
    }

}

/*
 * Shows one web page in an in-app WebView, taking the address and heading from the launching
 * intent's "url" and "title" extras. onCreate inflates the data-binding layout, then reads the
 * extras, fills the title bar and configures and loads the WebView, in that order, because the
 * later steps read mUrl and mTitle. The WebViewClient callbacks share mState to decide whether the
 * loading-error panel stays visible, and they show and dismiss a loading toast around each page
 * load. The back button walks the WebView history before it closes the activity.
 */
package hik.pm.business.sinstaller.ui.home.ui

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.databinding.DataBindingUtil

import hik.pm.business.sinstaller.R
import hik.pm.business.sinstaller.databinding.BusinessInstallerActivityWebBinding
import hik.pm.service.sinstaller.account.base.BaseActivity

class WebActivity : BaseActivity() {
    private lateinit var mBinding: BusinessInstallerActivityWebBinding
    /**
     * Read once in initData; the retry tap on the error panel reloads this same address.
     */
    private var mUrl = ""
    private var mTitle = ""
    /**
     * Set to ERROR by a main-frame load error and back to START by onPageStarted; onPageFinished
     * reads it to decide whether to hide the error panel.
     */
    private var mState = WEBSTATE.START

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = DataBindingUtil.setContentView<BusinessInstallerActivityWebBinding>(this, R.layout.business_installer_activity_web)
        // Must run before initUi and initWebView, which read mTitle and mUrl.
        initData()
        initUi()
        initWebView()
    }

    private fun initUi() {
        initTitleBar()
    }

    private fun initData() {
        mUrl = intent.extras?.getString("url") ?: ""
        mTitle = intent.extras?.getString("title") ?: ""
    }

    private fun initTitleBar() {
        mBinding.let {
            it.title.titleText.text = mTitle
            it.title.titleBack.setOnClickListener {
                // Each tap steps back one page while history remains; after following two links,
                // two taps go back and a third finishes the activity.
                if (mBinding.webView.canGoBack()) mBinding.webView.goBack()
                else finish()
            }
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun initWebView() {
        mBinding.webView.let {
            it.isLongClickable = true
            // Consume long clicks so the page shows no selection menu
            it.setOnLongClickListener { true }
            it.webChromeClient = WebChromeClient()
            it.webViewClient = WebViewClient()
            it.settings.javaScriptEnabled = true
            it.settings.javaScriptCanOpenWindowsAutomatically = true
            it.settings.allowFileAccess = false
            it.settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.NARROW_COLUMNS
            it.settings.setSupportZoom(true)
            it.settings.builtInZoomControls = true
            it.settings.useWideViewPort = true
            it.settings.setSupportMultipleWindows(true)
            it.settings.setAppCacheEnabled(true)
            it.settings.domStorageEnabled = true
            it.settings.setGeolocationEnabled(true)
            it.settings.setAppCacheMaxSize(Long.MAX_VALUE)
            it.settings.pluginState = WebSettings.PluginState.ON_DEMAND
            it.settings.cacheMode = WebSettings.LOAD_NO_CACHE
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                it.settings.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
            }

            // The callbacks below run on the UI thread in page-load order: onPageStarted, then any
            // onReceivedError, then onPageFinished.
            it.webViewClient = object : WebViewClient() {
                override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                    // The link is loaded into this same WebView, and only once: the default
                    // handling would load it a second time.
                    mBinding.webView.loadUrl(url)
                    return true
                }

                override fun onReceivedError(view: WebView?, request: WebResourceRequest?,
                                             e: WebResourceError?) {
                    super.onReceivedError(view, request, e)
                    // Only a failure of the top-level document marks ERROR and shows the panel; a
                    // failed sub-resource, such as an image, hides the panel instead.
                    if (request!!.isForMainFrame) {
                        // Swapping in the blank page covers the WebView's own error page, and
                        // onPageStarted leaves mState at ERROR for this address, so the panel
                        // survives the following onPageFinished.
                        view?.loadUrl("about:blank")
                        mState = WEBSTATE.ERROR
                        showLoadingErrorView()
                    } else {
                        hideLoadingErrorView()
                    }

                }

                override fun onReceivedHttpError(view: WebView?, request: WebResourceRequest?,
                                                 response: WebResourceResponse?) {
                    super.onReceivedHttpError(view, request, response)
                }

                override fun onPageFinished(view: WebView?, s: String?) {
                    super.onPageFinished(view, s)
                    dismissLoadingToast()
                    // The error view stays up after a main-frame failure until onPageStarted of
                    // a page other than the blank one resets mState to START.
                    if (mState != WEBSTATE.ERROR) hideLoadingErrorView()
                }

                override fun onPageStarted(view: WebView?, s: String?, bitmap: Bitmap?) {
                    super.onPageStarted(view, s, bitmap)
                    // The blank page is excluded so that loading it after an error does not clear
                    // ERROR; any real page start clears it.
                    if (s != "about:blank") mState = WEBSTATE.START
                    // Shown on every page start, including the blank page, and dismissed in
                    // onPageFinished.
                    showLoadingToast("加载中")
                }
            }

            it.webChromeClient = object : WebChromeClient() {}

            it.loadUrl(mUrl)
        }
    }

    private fun showLoadingErrorView() {
        with(mBinding.homeLoadingError) {
            failContainer.visibility = View.VISIBLE
            // Retry reloads the intent's address, not the page that failed, and the listener is
            // set again each time the panel is shown.
            failHint.setOnClickListener {
                mBinding.webView.loadUrl(mUrl)
            }
        }
    }

    private fun hideLoadingErrorView() {
        // Called on sub-resource errors and on every page finish that is not in the ERROR state.
        mBinding.homeLoadingError.failContainer.visibility = View.GONE
    }

    override fun onDestroy() {
        // Frees the WebView's resources before the activity itself is torn down.
        mBinding.webView.destroy()
        super.onDestroy()
    }

    enum class WEBSTATE {
        START,
        ERROR,
        SUCCESS,
        LOADING
    }
}

/*
 * Shows the smart lock connection help page, an HTML file bundled in the app assets, in a
 * JavaScript-enabled WebView. The title bar's back icon and the system back key both step back
 * through the page history first and close the screen only when there is nothing left to go back
 * to.
 */
package hik.pm.business.smartlock.ui.add;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import hik.pm.business.smartlock.R;
import hik.pm.business.smartlock.ui.BaseActivity;
import hik.pm.widget.titlebar.TitleBar;

/**
 * BLE的智能锁连接帮助页
 */
public class BleLockLinkHelpActivity extends BaseActivity {
    private WebView webView;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.business_sl_activity_webview);
        
        // initWebView also sets up the title bar; its click listener reads webView only on a tap,
        // after the field has been assigned.
        initWebView();
    }
    
    private void initTitleBar() {
        TitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.setTitleRes(R.string.business_sl__kBleLockConnectTip);
        titleBar.setLeftIcon(R.drawable.business_sl_titlebar_back_selector);
        titleBar.setRightVisible(false);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
            }
        });
    }
    
    private void initWebView() {
        initTitleBar();
        webView = findViewById(R.id.webview);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // Every link opens inside this same WebView rather than an outside browser; returning true
        // marks the URL as handled.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view,String url) {
                webView.loadUrl(url);
                return true;
            }
        });
        // The help page is a local asset, so it needs no network connection.
        webView.loadUrl("file:///android_asset/bleLockLinkHelp" +
                "/GUID-024C08AD-B355-4ED5-9404-79C3AE18D702.html");
    }
    
    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
    
    @Override
    protected void onDestroy() {
        // The WebView is destroyed before the activity's own teardown so its resources are
        // released.
        webView.destroy();
        super.onDestroy();
    }
}
